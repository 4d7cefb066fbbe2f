/*
 * The receiver of a pending meal transfer confirms it. The test opens the transfer from the list,
 * checks its goods line and buttons, and continues to the acceptance screen. There it sets the
 * ride date to today through the date picker and saves. It then checks that StandIn stored the new
 * status and in-duty date, and that the still-open list shows the transfer as done.
 */
package com.hs.cloudscancode.turnmeal;

import static com.hs.cloudscancode.turnmeal.OmsScreens.count;
import static com.hs.cloudscancode.Session.follow;
import static com.hs.cloudscancode.turnmeal.OmsScreens.fromGrid;
import static com.hs.cloudscancode.turnmeal.OmsScreens.item;
import static com.hs.cloudscancode.turnmeal.OmsScreens.openTransfer;
import static com.hs.cloudscancode.turnmeal.OmsScreens.text;
import static com.hs.cloudscancode.turnmeal.OmsScreens.waitToast;
import static com.hs.cloudscancode.turnmeal.OmsScreens.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.gson.JsonObject;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.TurnMeal.activity.TurnMealActivity;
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
public class TurnMealConfirmTest {

    @Before
    public void setUp() {
        StandIn.reset();
        // This test has no closeAll, so sticky EventBus events are cleared here before anything is
        // opened.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void receiverConfirmsWithItsRideDate() {
        Session.login("10001");
        TurnMealListActivity list = Robolectric.buildActivity(TurnMealListActivity.class, fromGrid()).setup().get();
        Ui.waitUntil(() -> count(list, R.id.rv) == 1);
        // The single transfer starts out awaiting receipt, which is the state the confirm button
        // acts on.
        assertEquals("待确认收货", text(item(list, R.id.rv, 0), R.id.tv_status));

        TurnMealDetailActivity detail = openTransfer(list, "DB0001");
        // The cancel button is also offered while the transfer awaits receipt.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bt_cancel).getVisibility());
        assertEquals("矿泉水", text(item(detail, R.id.rv_detail, 0), R.id.tv_shop_name));
        assertEquals("3", text(item(detail, R.id.rv_detail, 0), R.id.tv_num));
        // For a receiver, the confirm button reads as confirming receipt, and tapping it opens the
        // acceptance screen instead of saving straight away.
        assertEquals("确认收货", text(detail, R.id.bt_confirm));
        detail.findViewById(R.id.bt_confirm).performClick();

        TurnMealActivity accept = follow(detail, TurnMealActivity.class);
        assertEquals("张三", text(accept, R.id.tv_name));
        assertEquals("同意转餐", text(accept, R.id.bt_save));
        accept.findViewById(R.id.tv_ride_date).performClick();
        yes(); // the date picker, on today
        // The picker opens on today, so accepting it without a change must write today's date.
        assertEquals(State.today(), text(accept, R.id.tv_ride_date));
        accept.findViewById(R.id.bt_save).performClick();

        waitToast("操作成功");
        assertTrue(accept.isFinishing());
        JsonObject plan = StandIn.start().state().find("outstorePlans", "documentNo", "DB0001");
        // The stored plan's businessStatus becomes 1 and its inDutyDate takes the chosen ride
        // date.
        assertEquals(1, State.num(plan, "businessStatus"));
        assertEquals(State.today(), State.str(plan, "inDutyDate"));
        // Saving starts TurnMealListActivity again, and the open list then reloads and shows the
        // completed status.
        assertEquals(TurnMealListActivity.class.getName(), shadowOf(accept).getNextStartedActivity().getComponent().getClassName());
        Ui.waitUntil(() -> "已完成".equals(text(item(list, R.id.rv, 0), R.id.tv_status)));
    }
}
