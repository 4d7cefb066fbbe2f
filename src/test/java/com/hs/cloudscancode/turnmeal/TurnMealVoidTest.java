/*
 * Checks that the sender can void a transfer still awaiting the receiver. The test opens DB0001
 * from the list and verifies the sender and receiver names and the single void button. It confirms
 * the void, then expects the detail to close, the stored plan to be marked void and the reused
 * list to refresh its status.
 */
package com.hs.cloudscancode.turnmeal;

import static com.hs.cloudscancode.turnmeal.OmsScreens.count;
import static com.hs.cloudscancode.turnmeal.OmsScreens.fromGrid;
import static com.hs.cloudscancode.turnmeal.OmsScreens.item;
import static com.hs.cloudscancode.turnmeal.OmsScreens.openTransfer;
import static com.hs.cloudscancode.turnmeal.OmsScreens.text;
import static com.hs.cloudscancode.turnmeal.OmsScreens.waitToast;
import static com.hs.cloudscancode.turnmeal.OmsScreens.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.TurnMeal.activity.TurnMealDetailActivity;
import com.hs.cloudscancode.TurnMeal.activity.TurnMealListActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.State;
import standin.StandIn;
import standin.Ui;

@RunWith(RobolectricTestRunner.class)
public class TurnMealVoidTest {

    @Before
    public void setUp() {
        StandIn.reset();
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void senderVoidsAPendingTransfer() {
        // Logged in as the sender, so the list row shows the status for waiting on the other side.
        Session.login("10002");
        TurnMealListActivity list = Robolectric.buildActivity(TurnMealListActivity.class, fromGrid()).setup().get();
        Ui.waitUntil(() -> count(list, R.id.rv) == 1);
        assertEquals("待对方确认收货", text(item(list, R.id.rv, 0), R.id.tv_status));

        TurnMealDetailActivity detail = openTransfer(list, "DB0001");
        assertEquals("李四", text(detail, R.id.tv_out_name));
        assertEquals("张三", text(detail, R.id.tv_receive_name));
        // For the sender only one action is offered: the cancel button is gone and the confirm
        // button carries the void label.
        assertEquals(View.GONE, detail.findViewById(R.id.bt_cancel).getVisibility());
        assertEquals("作废", text(detail, R.id.bt_confirm));
        detail.findViewById(R.id.bt_confirm).performClick();
        yes();

        waitToast("操作成功");
        // A successful void finishes the detail screen, unlike the refused case.
        assertTrue(detail.isFinishing());
        // documentStatus goes from 0 to 1 on the stored plan.
        assertEquals(1, State.num(StandIn.start().state().find("outstorePlans", "documentNo", "DB0001"), "documentStatus"));
        // The list is refreshed asynchronously after the detail closes, so its first row's status
        // is polled until it shows the voided text.
        Ui.waitUntil(() -> "已作废".equals(text(item(list, R.id.rv, 0), R.id.tv_status)));
    }
}
