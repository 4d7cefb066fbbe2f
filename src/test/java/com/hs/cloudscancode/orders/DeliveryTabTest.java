/*
 * Drives the delivery tab of the home screen against the state held by StandIn: carriage chips
 * filter the delivery list, delivering an order changes its step, and a button opens the
 * statistics dialog. Each test builds a fresh MainActivity on top of the session and remembered
 * tab set in setUp. Edits to orders in state made before a screen is opened or refreshed show up
 * in what that screen later lists.
 */
package com.hs.cloudscancode.orders;

import static com.hs.cloudscancode.orders.Screens.item;
import static com.hs.cloudscancode.orders.Screens.text;
import static com.hs.cloudscancode.orders.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.ui.activity.MainActivity;
import com.hs.cloudscancode.view.dialog.DistributionStatisticsDialog;
import com.minonor.dto.response.DistributionStatisticsRES;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.StandIn;
import standin.State;
import standin.Ui;

/** 待配送 tab: carriage chips, the delivery list by carriage, deliver, and the statistics dialog. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryTabTest {

    /**
     * Order records from StandIn; tests edit them to change what the screens load.
     */
    private State state;

    @Before
    public void setUp() {
        // Clears earlier state so each test starts from the same orders.
        StandIn.reset();
        state = StandIn.start().state();
        Session.login("10001");
        Screens.orderTab("0");
    }

    @Test
    public void chipsFilterTheDeliveryListDeliverAndStatistics() {
        // Moving order 4 to step 5 gives the delivery list two orders in two carriages.
        state.find("orders", "orderId", 4).addProperty("orderStep", 5); // carriage 7 besides DD0003 in carriage 3
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView cars = main.findViewById(R.id.car_list);
        RecyclerView orders = main.findViewById(R.id.delivery_order_list);
        main.findViewById(R.id.layout2).performClick();
        // Three chips are "全部" plus carriages 3 and 7; both waits are needed because chips and
        // list fill separately.
        Ui.waitUntil(() -> cars.getAdapter().getItemCount() == 3 && orders.getAdapter().getItemCount() == 2);
        assertEquals("全部", text(item(main, cars, 0), R.id.car_num));
        // The "全部" chip counts both step-5 orders.
        assertEquals("2", text(item(main, cars, 0), R.id.car_hint_count));
        assertEquals("7", text(item(main, cars, 2), R.id.car_num));

        // Choosing the carriage-7 chip narrows the list to that carriage's order.
        item(main, cars, 2).performClick();
        Ui.waitUntil(() -> orders.getAdapter().getItemCount() == 1);
        assertEquals("DD0004", text(item(main, orders, 0), R.id.tv_order_number));

        item(main, orders, 0).findViewById(R.id.order_delivery).performClick();
        waitToast("配送成功");
        // Delivering moves order 4 from step 5 to step 3.
        assertEquals(3, State.num(state.find("orders", "orderId", 4), "orderStep"));
        // With no step-5 order left in carriage 7, its chip disappears and the list shows only
        // DD0003.
        Ui.waitUntil(() -> cars.getAdapter().getItemCount() == 2 && orders.getAdapter().getItemCount() == 1
                && "DD0003".equals(text(item(main, orders, 0), R.id.tv_order_number)));
        assertEquals("￥ 4.0", text(item(main, orders, 0), R.id.tv_account)); // 实付款 is what was paid, not the total

        main.findViewById(R.id.be_delivery).performClick();
        Ui.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DistributionStatisticsDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView goods = dialog.findViewById(R.id.goods);
        @SuppressWarnings("unchecked")
        List<DistributionStatisticsRES> shown = ((BaseQuickAdapter<DistributionStatisticsRES, ?>) goods.getAdapter()).getData();
        assertEquals(1, shown.size());
        assertEquals("矿泉水", shown.get(0).getOgComGoodsName());
        // Quantity 2 is the summed goods for the orders still waiting for delivery.
        assertEquals(2, shown.get(0).getOgShopGoodsNum());
    }

    @Test
    public void backFromGoodsTheOrdersTabShowsThePlainListAgain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The remembered tab "0" first lists two orders.
        Ui.waitUntil(() -> Screens.count(main) == 2);
        main.findViewById(R.id.layout2).performClick();
        RecyclerView orders = main.findViewById(R.id.delivery_order_list);
        Ui.waitUntil(() -> orders.getAdapter().getItemCount() == 1);
        main.findViewById(R.id.tab_goods).performClick();
        // Changed while the goods tab is showing, so only a fresh fetch on return can list it.
        state.find("orders", "orderId", 3).addProperty("orderStep", 4); // a new order to accept meanwhile
        main.findViewById(R.id.tab_order).performClick();
        // Three rows prove the list was loaded again rather than restored.
        Ui.waitUntil(() -> Screens.count(main) == 3);
        assertTrue(main.findViewById(R.id.pull_refresh_list).isShown());
        // The delivery layout must be hidden once the plain list is back.
        assertFalse(main.findViewById(R.id.layout_delivery_order).isShown());
        assertNotNull(Screens.row(main, "DD0003"));
    }
}
