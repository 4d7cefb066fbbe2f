/*
 * Works through the 乘务餐 screen for account 10001. The two pending crew-meal orders are delivered
 * one by one, and each tap shrinks meal_list by one. The meal_complete tab then lists three
 * orders. After the 我的 tab is pulled to refresh, the bottom badge must read 3 and the 乘务餐 entry's
 * dot must no longer be visible.
 */
package com.hs.cloudscancode.mine;

import static com.hs.cloudscancode.mine.MineHome.clickFunction;
import static com.hs.cloudscancode.mine.MineHome.function;
import static com.hs.cloudscancode.mine.MineHome.mine;
import static com.hs.cloudscancode.mine.MineHome.openMine;
import static com.hs.cloudscancode.Session.follow;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.ui.activity.MainActivity;
import com.hs.cloudscancode.ui.cateringmeal.CateringMealActivity;
import com.hs.view.pulltorefresh.PullToRefreshScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.State;
import standin.StandIn;
import standin.Ui;

@RunWith(RobolectricTestRunner.class)
public class MineCrewMealDeliverTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void deliveringACrewMealMovesItToDone() {
        MainActivity main = openMine("10001");
        clickFunction(main, "乘务餐");
        CateringMealActivity a = follow(main, CateringMealActivity.class);
        RecyclerView list = a.findViewById(R.id.meal_list);
        // Orders load asynchronously, so the adapter count is awaited before any holder is read.
        Ui.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Idling lets the RecyclerView lay out its children; before layout,
        // findViewHolderForAdapterPosition can return null.
        Ui.idle();
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("CM0001", ((TextView) first.itemView.findViewById(R.id.tv_order_number)).getText().toString());

        first.itemView.findViewById(R.id.btn_recevice_order).performClick();
        Ui.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The first delivery is stored on the order with childId 1 as childOrderStep 6.
        assertEquals(6, State.num(StandIn.start().state().find("crewOrders", "childId", 1), "childOrderStep"));
        Ui.idle();
        // After the first delivery the list is rebuilt, so after another idle position 0 holds the
        // second order and its holder is fetched afresh.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_recevice_order).performClick();
        Ui.waitUntil(() -> list.getAdapter().getItemCount() == 0);

        a.findViewById(R.id.meal_complete).performClick();
        // The same meal_list is reused for the done tab, so its count moves from 0 to 3.
        Ui.waitUntil(() -> list.getAdapter().getItemCount() == 3);

        // pulled down, the 我的 tab drops the 乘务餐 dot and its share of the bottom badge (2 refunds + 1 transfer left)
        ((PullToRefreshScrollView) mine(main).findViewById(R.id.pull_refresh_scrollview)).setRefreshing();
        // tv_mine_num lives on MainActivity, outside the 我的 fragment, which is why it is looked up
        // on main.
        TextView badge = main.findViewById(R.id.tv_mine_num);
        Ui.waitUntil(() -> "3".equals(badge.getText().toString())
                && function(main, "乘务餐").findViewById(R.id.tv_hint_count).getVisibility() != View.VISIBLE);
    }
}
