/*
 * As bound account 10001, taps bt_open_shop on the 我的 tab and confirms the AlertDialog it raises.
 * It then waits for the tab to show the shop closed and checks that the stored account now has
 * bindStatus 2.
 */
package com.hs.cloudscancode.mine;

import static com.hs.cloudscancode.mine.MineHome.mine;
import static com.hs.cloudscancode.mine.MineHome.mineText;
import static com.hs.cloudscancode.mine.MineHome.openMine;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.State;
import standin.StandIn;
import standin.Ui;

@RunWith(RobolectricTestRunner.class)
public class MineCloseShopTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void confirmingCloseUnbindsTheTrain() {
        MainActivity main = openMine("10001");
        mine(main).findViewById(R.id.bt_open_shop).performClick();
        // The tap doesn't unbind at once. It raises a confirm dialog, which ShadowDialog returns
        // as the latest dialog.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The button label going back to 开店 marks the close reply as applied. The ride status and
        // train name are read only after it.
        Ui.waitUntil(() -> "开店".equals(mineText(main, R.id.bt_open_shop)));
        assertEquals("未出乘", mineText(main, R.id.tv_ride_status));
        assertEquals("未绑定", mineText(main, R.id.tv_train_name));
        assertEquals(2, State.num(StandIn.start().state().account("10001"), "bindStatus"));
    }
}
