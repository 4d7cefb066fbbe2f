/*
 * Covers opening a shop on locomotive 3201, which another account already holds. As account 10002
 * it opens OpenShopInfoActivity with the scanned code in the "result" extra, picks a train and
 * confirms. The info screen then finishes and AlreadyBindDialogActivity shows the holder's type,
 * name and phone. Tapping appeal opens AppealDialogActivity, whose confirm stores a complaint that
 * is read back from StandIn's state along with the account's bindStatus.
 */
package com.hs.cloudscancode.mine;

import static com.hs.cloudscancode.Session.follow;
import static com.hs.cloudscancode.mine.MineScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.ui.activity.AlreadyBindDialogActivity;
import com.hs.cloudscancode.ui.activity.AppealDialogActivity;
import com.hs.cloudscancode.ui.activity.OpenShopInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.State;
import standin.StandIn;
import standin.Ui;

@RunWith(RobolectricTestRunner.class)
public class MineBindConflictTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void aLocomotiveHeldByAnotherShowsWhoHoldsItAndTheAppealIsFiled() {
        Session.login("10002");
        // as the 我的 tab starts it after scanning 3201, the locomotive 张三 (10001) is bound to
        OpenShopInfoActivity info = Robolectric.buildActivity(OpenShopInfoActivity.class,
                new Intent().putExtra("result", "3201")).setup().get();
        info.findViewById(R.id.tv_train_choose).performClick();
        Intent trainIntent = shadowOf(info).getNextStartedActivity();
        // The started picker is never run. Its result is fed straight back with request code 10004
        // and trainName "K102 大". From that one string the complaint below ends up with
        // partnerName "K102" and carriage "2".
        shadowOf(info).receiveResult(trainIntent, 10004, new Intent().putExtra("trainName", "K102 大"));
        info.findViewById(R.id.bt_confrim_open_shop).performClick();
        // The info screen finishing is the sign that the bind reply arrived. Only after it is the
        // next screen followed.
        Ui.waitUntil(info::isFinishing);

        AlreadyBindDialogActivity bound = follow(info, AlreadyBindDialogActivity.class);
        assertEquals("车体", text(bound, R.id.tv_bind_styp));
        assertEquals("张三", text(bound, R.id.tv_bind_name));
        assertEquals("13800000001", text(bound, R.id.tv_bind_phone));
        // The appeal screen is started from the dialog, so follow is called on bound, not on info.
        bound.findViewById(R.id.tv_bind_appeal).performClick();

        AppealDialogActivity appeal = follow(bound, AppealDialogActivity.class);
        assertEquals("3201", text(appeal, R.id.tv_appeal_type_content));
        // The appeal names the logged-in account 10002 (李四), not the holder 张三 shown on the
        // dialog.
        assertEquals("李四", text(appeal, R.id.tv_appeal_name));
        appeal.findViewById(R.id.bt_appeal_confrim).performClick();
        Ui.waitUntil(appeal::isFinishing);

        // The first stored complaint is taken, so this expects the appeal to be the only one after
        // the reset.
        JsonObject complaint = StandIn.start().state().list("complaints").get(0).getAsJsonObject();
        assertEquals("10002", State.str(complaint, "accountId"));
        assertEquals("3201", State.str(complaint, "locomotiveCode"));
        assertEquals("K102", State.str(complaint, "partnerName"));
        assertEquals("2", State.str(complaint, "carriage"));
        // The account keeps bindStatus 2 after the appeal. MineCloseShopTest shows 2 as 未绑定, while
        // the bind in MineOpenShopTest stores 1.
        assertTrue(StandIn.start().state().account("10002").get("bindStatus").getAsInt() == 2);
    }
}
