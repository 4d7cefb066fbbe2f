/*
 * Checks that voiding a transfer is refused when the receiver has already confirmed it after the
 * sender opened its detail. The data behind the open detail screen is changed, then the void
 * button is tapped and confirmed. The refusal must leave the screen open and the plan's
 * documentStatus unchanged.
 */
package com.hs.cloudscancode.turnmeal;

import static com.hs.cloudscancode.turnmeal.OmsScreens.count;
import static com.hs.cloudscancode.turnmeal.OmsScreens.fromGrid;
import static com.hs.cloudscancode.turnmeal.OmsScreens.openTransfer;
import static com.hs.cloudscancode.turnmeal.OmsScreens.waitToast;
import static com.hs.cloudscancode.turnmeal.OmsScreens.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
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
public class TurnMealVoidRefusedTest {

    @Before
    public void setUp() {
        StandIn.reset();
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void voidIsRefusedOnceTheReceiverHasConfirmed() {
        // Logs in as the user who is the sender of DB0001, so the detail screen offers the void
        // action.
        Session.login("10002");
        TurnMealListActivity list = Robolectric.buildActivity(TurnMealListActivity.class, fromGrid()).setup().get();
        Ui.waitUntil(() -> count(list, R.id.rv) == 1);
        TurnMealDetailActivity detail = openTransfer(list, "DB0001");

        // meanwhile the receiver takes the goods in
        JsonObject plan = StandIn.start().state().find("outstorePlans", "documentNo", "DB0001");
        plan.addProperty("businessStatus", 1);
        detail.findViewById(R.id.bt_confirm).performClick();
        // Confirms the dialog that the void button raises before any request is sent.
        yes();

        waitToast("单据已完成");
        // On refusal the detail screen stays open and documentStatus remains 0, not voided.
        assertFalse(detail.isFinishing());
        assertEquals(0, State.num(plan, "documentStatus"));
    }
}
