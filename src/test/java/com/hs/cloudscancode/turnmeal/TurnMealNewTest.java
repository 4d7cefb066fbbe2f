/*
 * Drives the whole new-transfer flow on the screens and then checks both the saved data and the
 * refreshed list. The test starts on the transfer list and opens the new-transfer form. It picks a
 * receiver through the chooser screen, then adds goods on the goods screen and saves. Two private
 * helpers stand in for the user's taps: one runs the receiver chooser, the other clicks a goods
 * row's plus button. The list activity built at the start stays the same instance throughout, so
 * its later refresh is observed on that object.
 */
package com.hs.cloudscancode.turnmeal;

import static com.hs.cloudscancode.turnmeal.OmsScreens.count;
import static com.hs.cloudscancode.Session.follow;
import static com.hs.cloudscancode.turnmeal.OmsScreens.fromGrid;
import static com.hs.cloudscancode.turnmeal.OmsScreens.item;
import static com.hs.cloudscancode.turnmeal.OmsScreens.layout;
import static com.hs.cloudscancode.turnmeal.OmsScreens.text;
import static com.hs.cloudscancode.turnmeal.OmsScreens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.TurnMeal.activity.TurnMealActivity;
import com.hs.cloudscancode.TurnMeal.activity.TurnMealListActivity;
import com.hs.cloudscancode.roomandcold.activity.WareHouseChooseActivity;
import com.hs.cloudscancode.ui.activity.GoodListsActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import standin.State;
import standin.StandIn;
import standin.Ui;

@RunWith(RobolectricTestRunner.class)
public class TurnMealNewTest {

    @Before
    public void setUp() {
        // Clears the data StandIn serves and any sticky EventBus events, since both outlive a
        // single test and would otherwise leak one test's plans or events into the next activity
        // that registers.
        StandIn.reset();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Picks the receiver on the manager chooser by typing a name and tapping the first suggestion. */
    private static void chooseReceiver(TurnMealActivity turn, String name) {
        turn.findViewById(R.id.tv_name).performClick();
        // The form opens the chooser for a result, so the request is taken from the shadow rather
        // than from getNextStartedActivity.
        ShadowActivity.IntentForResult asked = shadowOf(turn).getNextStartedActivityForResult();
        assertEquals(WareHouseChooseActivity.class.getName(), asked.intent.getComponent().getClassName());
        // Built from the very intent the form sent, so the chooser sees the same extras it would
        // get on a device.
        WareHouseChooseActivity chooser = Robolectric.buildActivity(WareHouseChooseActivity.class, asked.intent).setup().get();
        ((EditText) chooser.findViewById(R.id.et_name)).setText(name);
        // The suggestion popup appears only after the typed text has been handled asynchronously,
        // so the popup field is polled until it is non-null and showing.
        Ui.waitUntil(() -> {
            PopupWindow p = ReflectionHelpers.getField(chooser, "mPopupWindow");
            return p != null && p.isShowing();
        });
        // The popup's content is not attached to a laid-out window, so it is measured and laid out
        // by hand at 720 wide; without this the RecyclerView has bound no rows and
        // findViewHolderForAdapterPosition(0) would return null.
        View pop = ReflectionHelpers.<PopupWindow>getField(chooser, "mPopupWindow").getContentView();
        pop.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        pop.layout(0, 0, 720, pop.getMeasuredHeight());
        ((RecyclerView) pop.findViewById(R.id.rv_room_pop)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a suggestion must set a result and finish the chooser; Robolectric does not
        // route that result back on its own.
        assertTrue(chooser.isFinishing());
        // Hands the chooser's result code and data to the form, as the system would on return,
        // which fills in the receiver field.
        shadowOf(turn).receiveResult(asked.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    /** Taps + on the goods row of that name n times. */
    private static void add(GoodListsActivity goods, String name, int n) {
        // Lays the goods screen out first so the ListView creates child rows; only rows currently
        // created as children are searched, so a name below the visible area is not found.
        layout(goods);
        ListView lv = goods.findViewById(R.id.sticky_lv);
        for (int i = 0; i < lv.getChildCount(); i++) {
            View row = lv.getChildAt(i);
            // Rows without a name view, such as section headers, are skipped.
            if (row.findViewById(R.id.name) != null && name.equals(text(row, R.id.name))) {
                for (int k = 0; k < n; k++) row.findViewById(R.id.add).performClick();
                return;
            }
        }
        // Fails loudly rather than silently adding nothing when no created row carries that name.
        throw new AssertionError("no goods row " + name);
    }

    @Test
    public void newTransferIsSavedAndListedAsAwaitingTheReceiver() {
        // The logged-in user here is the one later stored as the sender, with outManagerId 1.
        Session.login("10001");
        TurnMealListActivity list = Robolectric.buildActivity(TurnMealListActivity.class, fromGrid()).setup().get();
        // Before anything is saved the list holds exactly one existing transfer, shown with the
        // receiving-side pending status.
        Ui.waitUntil(() -> count(list, R.id.rv) == 1);
        assertEquals("待确认收货", text(item(list, R.id.rv, 0), R.id.tv_status));

        list.findViewById(R.id.bt_turn_meal).performClick();
        TurnMealActivity turn = follow(list, TurnMealActivity.class);
        // The ride date is filled in asynchronously, so the form is ready once it shows today's
        // date.
        Ui.waitUntil(() -> State.today().equals(text(turn, R.id.tv_ride_date)));
        chooseReceiver(turn, "李四");
        assertEquals("李四", text(turn, R.id.tv_name));

        turn.findViewById(R.id.bt_save).performClick();
        GoodListsActivity goods = follow(turn, GoodListsActivity.class);
        Ui.waitUntil(() -> ((ListView) goods.findViewById(R.id.sticky_lv)).getAdapter().getCount() > 0);
        add(goods, "矿泉水", 2);
        add(goods, "牛肉饭", 1);
        goods.findViewById(R.id.bt_save).performClick();
        waitToast("操作成功");

        // A newly saved plan is appended, so the last entry of outstorePlans is the one this test
        // created.
        JsonArray plans = StandIn.start().state().list("outstorePlans");
        JsonObject plan = plans.get(plans.size() - 1).getAsJsonObject();
        // Sender 1 is the logged-in user and receiver 2 is the person picked in the chooser.
        assertEquals(1, State.num(plan, "outManagerId"));
        assertEquals(2, State.num(plan, "inManagerId"));
        assertEquals(State.today(), State.str(plan, "outDutyDate"));
        // The total is 2 + 1 = 3 taps across the two goods, and goodsList holds one entry per
        // distinct good rather than per tap.
        assertEquals(3, State.num(plan, "totalNum"));
        assertEquals(2, plan.getAsJsonArray("goodsList").size());

        // back on the list (reused), refreshed: the sender waits for the other side
        assertEquals(TurnMealListActivity.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());
        // The reused list refreshes from 1 to 2 entries, and the new transfer sorts first at
        // position 0.
        Ui.waitUntil(() -> count(list, R.id.rv) == 2);
        View sent = item(list, R.id.rv, 0);
        assertEquals("待对方确认收货", text(sent, R.id.tv_status));
        assertEquals("李四", text(sent, R.id.tv_receive));
        assertEquals("3", text(sent, R.id.tv_num));
    }
}
