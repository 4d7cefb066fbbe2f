/*
 * Drives the edit path of a pending room-stock plan from the hub's awaiting-stock list through its
 * detail, the prefilled header screen, the goods picker and the confirm screen, and then runs the
 * header and goods steps a second time from the confirm screen. Each screen is reached with
 * follow, so every tap must have just started the next screen or the test fails at once. The final
 * assertions read StandIn's state to show that the existing plan was changed in place and that no
 * new plan number was created.
 */
package com.hs.cloudscancode.roomandcold;

import static com.hs.cloudscancode.roomandcold.RoomScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.roomandcold.activity.AwaitStockDetailActivity;
import com.hs.cloudscancode.roomandcold.activity.PickingDetailActivity;
import com.hs.cloudscancode.roomandcold.activity.PickingInforActivity;
import com.hs.cloudscancode.roomandcold.activity.RoomAndColdActivity;
import com.hs.cloudscancode.ui.activity.GoodListsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.State;
import standin.StandIn;
import standin.Ui;

@RunWith(RobolectricTestRunner.class)
public class EditPlanTest {

    @Before
    public void setUp() {
        // Resetting before the login makes every test start from the same stored plans, which the
        // row counts and quantities below depend on.
        StandIn.reset();
        Session.login("10001");
    }

    @After
    public void tearDown() {
        // closeAll destroys every screen opened through RoomScreens and clears sticky EventBus
        // events, so no screen or event from this test reaches the next one.
        closeAll();
    }

    @Test
    public void editChangesTheGoodsOfThePendingPlan() {
        // Type 1 opens the hub with one pending plan. The wait is needed because the list fills
        // from a request after the screen is set up.
        RoomAndColdActivity hub = hub(1);
        RecyclerView stock = list(hub.mAwaitStockFragment);
        Ui.waitUntil(() -> rows(stock) == 1);

        row(stock, "DB0004").performClick();
        AwaitStockDetailActivity detail = follow(hub, AwaitStockDetailActivity.class);
        ListView lines = detail.findViewById(R.id.lv);
        Ui.waitUntil(() -> lines.getAdapter().getCount() == 1);
        assertEquals("北京配送中心", text(detail, R.id.tv_warehouse));
        // The detail shows the train name joined to its half suffix, while the header screen below
        // shows the name alone; both read the same plan.
        assertEquals("K101小", text(detail, R.id.tv_train));
        // 9 is the quantity of the plan's only goods line. Two taps are added below, so the
        // expected total becomes 9 + 2 = 11.
        assertEquals("9", text(line(lines, 0), R.id.tv_shop_num));

        // 修改: the header and the goods come back filled in
        detail.findViewById(R.id.tv_change).performClick();
        PickingInforActivity info = follow(detail, PickingInforActivity.class);
        assertEquals("北京配送中心", text(info, R.id.tv_warehouse));
        assertEquals("K101", text(info, R.id.tv_train));
        assertEquals("济南", text(info, R.id.tv_station));
        assertEquals("10:58", text(info, R.id.tv_depart_time));
        info.findViewById(R.id.bt_next).performClick();

        GoodListsActivity goods = follow(info, GoodListsActivity.class);
        // Waiting for 9 proves the picker was loaded with the plan's existing goods before any
        // tap. Without the wait, addGoods could count from zero.
        Ui.waitUntil(() -> "9".equals(text(goods, R.id.tv_num)));
        addGoods(goods, "牛肉饭", 2);
        goods.findViewById(R.id.bt_save).performClick();

        PickingDetailActivity confirm = follow(goods, PickingDetailActivity.class);
        // The confirm screen totals the lines: the 9 carried over plus the 2 added gives 11.
        assertEquals("11", text(confirm, R.id.tv_all_num));

        // 修改 on the confirm screen: back to the header, then through again, still the same plan
        confirm.findViewById(R.id.iv_change).performClick();
        PickingInforActivity again = follow(confirm, PickingInforActivity.class);
        assertEquals("北京配送中心", text(again, R.id.tv_warehouse));
        again.findViewById(R.id.bt_next).performClick();
        GoodListsActivity goods2 = follow(again, GoodListsActivity.class);
        // Seeing 11 on the second pass shows that the first edit survived the trip back to the
        // header. Saving unchanged must therefore still store 11.
        Ui.waitUntil(() -> "11".equals(text(goods2, R.id.tv_num)));
        goods2.findViewById(R.id.bt_save).performClick();
        follow(goods2, PickingDetailActivity.class).findViewById(R.id.bt_confirm).performClick();
        waitToast("操作成功");

        // Both the plan total and its first line read 11, so the edit replaced the quantity rather
        // than adding another line. DB0005 is the number a new plan gets in RoomPickingTest, and
        // its absence shows that no second plan was made.
        JsonObject plan = StandIn.start().state().find("outstorePlans", "documentNo", "DB0004");
        assertEquals(11, State.num(plan, "totalNum"));
        assertEquals(11, State.num(plan.getAsJsonArray("goodsList").get(0).getAsJsonObject(), "skuNum"));
        assertEquals(3, State.num(plan, "outstoreId"));
        assertNull(StandIn.start().state().find("outstorePlans", "documentNo", "DB0005"));
    }
}
