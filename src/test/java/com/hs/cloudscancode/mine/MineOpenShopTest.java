/*
 * Follows opening a shop end to end for unbound account 10002. bt_open_shop starts
 * MipcaActivityCapture, where the typed code 3305 comes back with result code 4, and MainActivity
 * then starts OpenShopInfoActivity. There a train is chosen through TrainChooseActivity, ll_later
 * is ticked, and confirm stores the binding on the account. The 我的 tab, still open, then shows the
 * shop as open.
 */
package com.hs.cloudscancode.mine;

import static com.hs.cloudscancode.mine.MineHome.mine;
import static com.hs.cloudscancode.mine.MineHome.mineText;
import static com.hs.cloudscancode.mine.MineHome.openMine;
import static com.hs.cloudscancode.Session.follow;
import static com.hs.cloudscancode.mine.MineScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.ui.activity.MainActivity;
import com.hs.cloudscancode.ui.activity.MipcaActivityCapture;
import com.hs.cloudscancode.ui.activity.OpenShopInfoActivity;
import com.hs.cloudscancode.ui.activity.TrainChooseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.State;
import standin.StandIn;
import standin.Ui;

@RunWith(RobolectricTestRunner.class)
public class MineOpenShopTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void scanningALocomotiveAndChoosingTrainAndCarriageBindsTheShop() {
        MainActivity main = openMine("10002");
        mine(main).findViewById(R.id.bt_open_shop).performClick();

        // the scan screen: the code is typed, and goes back to the 我的 tab
        ShadowActivity.IntentForResult scanIntent = shadowOf(main).peekNextStartedActivityForResult();
        MipcaActivityCapture scan = follow(main, MipcaActivityCapture.class);
        ((EditText) scan.findViewById(R.id.et_code)).setText("3305");
        scan.findViewById(R.id.bt_code_confirm).performClick();
        // Result code 4 is what the code confirm produces. The same value goes to main unchanged.
        assertEquals(4, shadowOf(scan).getResultCode());
        // Robolectric doesn't pass a finished screen's result back by itself, so the scan screen's
        // code and intent are given to main by hand.
        shadowOf(main).receiveResult(scanIntent.intent, 4, shadowOf(scan).getResultIntent());

        OpenShopInfoActivity info = follow(main, OpenShopInfoActivity.class);
        assertEquals("3305", text(info, R.id.tv_car_body));
        info.findViewById(R.id.tv_train_choose).performClick();
        Intent trainIntent = shadowOf(info).peekNextStartedActivity();
        TrainChooseActivity trains = follow(info, TrainChooseActivity.class);
        // getIntExtra defaults to 0, so a 2 shows that the info screen really passed isBind when
        // it started the picker.
        assertEquals(2, trains.getIntent().getIntExtra("isBind", 0));
        ((EditText) trains.findViewById(R.id.et_train)).setText("K102");
        trains.findViewById(R.id.tv_confirm).performClick();
        // The picker's own result code and intent are passed on, so the K102 shown next comes from
        // what TrainChooseActivity returned.
        shadowOf(info).receiveResult(trainIntent, shadowOf(trains).getResultCode(), shadowOf(trains).getResultIntent());
        assertEquals("K102", text(info, R.id.tv_train_choose));

        info.findViewById(R.id.ll_later).performClick();
        // The selected state of iv_later is the visible sign that the ll_later tap registered
        // before confirming.
        assertTrue(info.findViewById(R.id.iv_later).isSelected());
        info.findViewById(R.id.bt_confrim_open_shop).performClick();
        Ui.waitUntil(info::isFinishing);

        // The account is read back only once the info screen has finished, so these values are
        // what the confirm stored.
        JsonObject me = StandIn.start().state().account("10002");
        assertEquals(1, State.num(me, "bindStatus"));
        assertEquals("K102", State.str(me, "partnerName"));
        assertEquals("2", State.str(me, "carriage"));
        assertEquals("3305", State.str(me, "locomotiveCode"));
        // the 我的 tab hears of it and shows the open shop
        Ui.waitUntil(() -> "关店".equals(mineText(main, R.id.bt_open_shop)));
        assertEquals("出乘中", mineText(main, R.id.tv_ride_status));
        assertEquals("K102", mineText(main, R.id.tv_train_name));
    }
}
