/*
 * Checks the order management tab of MainActivity against the orders held by StandIn: listing by
 * step with counts and badges, accepting, refusing and delivering from a row, the new-order alert
 * and receiver, and the order basic info screen. Each test gets fresh state and a logged-in
 * session from setUp, may edit orders through order() before or after open(), then clicks views
 * and waits for the screen to catch up. Outcomes are read both from the shown text and from the
 * order records, whose orderStep changes after each action.
 */
package com.hs.cloudscancode.orders;

import static com.hs.cloudscancode.orders.Screens.count;
import static com.hs.cloudscancode.Session.follow;
import static com.hs.cloudscancode.orders.Screens.row;
import static com.hs.cloudscancode.orders.Screens.text;
import static com.hs.cloudscancode.orders.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hs.cloudscancode.NewOrderReceiver;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.model.entity.OrderGoodsList;
import com.hs.cloudscancode.ui.activity.MainActivity;
import com.hs.cloudscancode.ui.activity.OrderBasicInfoActivity;
import com.minonor.dto.db.CacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import standin.StandIn;
import standin.State;
import standin.Ui;

/** 订单管理 tab (Fragment1_new in MainActivity): lists, counts, row actions, new-order alert, basic info. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    private State state;
    /**
     * Set only by open(); shown() and row lookups need it, so open() must run first.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        StandIn.reset();
        state = StandIn.start().state();
        Session.login("10001");
        Screens.orderTab("0");
    }

    /**
     * Returns the live record, so addProperty changes what later requests see.
     */
    private JsonObject order(int id) {
        return state.find("orders", "orderId", id);
    }

    /**
     * Reads a TextView of the home screen by view id.
     */
    private String shown(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Opens the home screen and waits for the list of the remembered tab and the badges. */
    private void open(int rows) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Also waits for the badge, which fills after the list.
        Ui.waitUntil(() -> count(main) == rows && main.findViewById(R.id.tv_order_num).isShown());
    }

    @Test
    public void listsByStepWithCountsBadgesHeaderAndRideDate() {
        open(2);
        assertNotNull(row(main, "DD0002"));
        assertNotNull(row(main, "DD0001"));
        // Step counts 2, 1 and 1 add up to the 4 shown on the order badge.
        assertEquals("2", shown(R.id.count1));
        assertEquals("1", shown(R.id.count2));
        assertEquals("1", shown(R.id.count3));
        assertEquals("4", shown(R.id.tv_order_num));
        // refunds to handle + OMS transfers + crew meals to deliver
        Ui.waitUntil(() -> "5".equals(shown(R.id.tv_mine_num)));
        // Header text comes from the crew's train data and loads after the list.
        Ui.waitUntil(() -> "前八节".equals(shown(R.id.btn_chose)));
        assertEquals("K101", shown(R.id.tv_train));
        // The ride date is cached in the background, so the test waits for it before comparing
        // with today.
        Ui.waitUntil(() -> CacheManager.queryRideDate("张三") != null);
        assertEquals(State.today(), CacheManager.queryRideDate("张三").getRideDate());

        // Switching to the fourth step tab replaces the list with DD0005 and DD0006.
        main.findViewById(R.id.layout4).performClick();
        Ui.waitUntil(() -> row(main, "DD0006") != null);
        assertNotNull(row(main, "DD0005"));
        assertEquals(2, count(main));
    }

    @Test
    public void subsidyShowsInYuan() {
        order(1).addProperty("subsidyAmount", 500);
        open(2);
        // Subsidy is stored in fen: 500 becomes "￥ 5.0".
        assertEquals("￥ 5.0", text(row(main, "DD0001"), R.id.tv_preferential));
    }

    @Test
    public void acceptMovesTheOrderToDelivery() {
        open(2);
        row(main, "DD0001").findViewById(R.id.btn_recevice_order).performClick();
        waitToast("接单成功");
        // Accepting sets step 5; the first count drops 2 to 1 and the second rises 1 to 2.
        assertEquals(5, State.num(order(1), "orderStep"));
        Ui.waitUntil(() -> count(main) == 1 && "2".equals(shown(R.id.count2)));
        assertNull(row(main, "DD0001"));
        assertEquals("1", shown(R.id.count1));
    }

    @Test
    public void refuseRefundsTheOrder() {
        open(2);
        row(main, "DD0002").findViewById(R.id.bt_cancel).performClick();
        waitToast("操作成功");
        // Refusing sets step 7 and takes the row out of the first list.
        assertEquals(7, State.num(order(2), "orderStep"));
        Ui.waitUntil(() -> count(main) == 1 && "1".equals(shown(R.id.count1)));
        assertNull(row(main, "DD0002"));
    }

    @Test
    public void refusedAcceptShowsTheMessageAndKeepsTheRow() {
        open(2);
        // Changed after the list loaded, so the accept request meets a step it no longer accepts.
        order(1).addProperty("orderStep", 6); // taken care of elsewhere meanwhile
        row(main, "DD0001").findViewById(R.id.btn_recevice_order).performClick();
        waitToast("订单状态已变更，请刷新后重试");
        // The row stays because a refused request does not reload the list.
        assertEquals(2, count(main));
        assertNotNull(row(main, "DD0001"));
    }

    @Test
    public void deliverFromTheDeliveryStepList() {
        // Remembering tab "1" makes open() show the delivery-step list, which holds only DD0003.
        Screens.orderTab("1");
        open(1);
        TextView deliver = row(main, "DD0003").findViewById(R.id.btn_recevice_order);
        assertEquals("配送", deliver.getText().toString());
        deliver.performClick();
        waitToast("配送成功");
        // Delivery moves the order from step 5 to step 3, so the third count goes 1 to 2.
        assertEquals(3, State.num(order(3), "orderStep"));
        Ui.waitUntil(() -> count(main) == 0 && "2".equals(shown(R.id.count3)));
    }

    @Test
    public void pendingOrdersRaiseTheNewOrderAlertUntilNoneAreLeft() {
        open(2);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The alert uses notification id 2 and is raised while pending orders are listed.
        Ui.waitUntil(() -> shadowOf(nm).getNotification(2) != null);
        assertEquals("您有新订单啦", shadowOf(shadowOf(nm).getNotification(2)).getContentTitle());
        assertTrue(hasOrderReceiver());

        order(1).addProperty("orderStep", 5);
        order(2).addProperty("orderStep", 5);
        // Reloading the pending list with no orders left clears the alert and unregisters the
        // receiver.
        main.findViewById(R.id.layout1).performClick();
        Ui.waitUntil(() -> count(main) == 0 && shadowOf(nm).getAllNotifications().isEmpty());
        assertTrue(!hasOrderReceiver());
    }

    /**
     * True when a NewOrderReceiver is registered for the "NewOrderReceiver" action.
     */
    private static boolean hasOrderReceiver() {
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof NewOrderReceiver && w.intentFilter.hasAction("NewOrderReceiver")) return true;
        }
        return false;
    }

    @Test
    public void rowDetailsOpenTheOrderBasicInfo() {
        open(2);
        row(main, "DD0001").findViewById(R.id.tv_xiangqing).performClick();
        // Picks up the activity started by the click so its views can be checked.
        OrderBasicInfoActivity info = follow(main, OrderBasicInfoActivity.class);
        Ui.waitUntil(() -> count(info) == 2);
        // Runs before reading views from the decor view.
        Screens.layout(info);
        assertEquals("DD0001", text(info.getWindow().getDecorView(), R.id.tv_order_number));
        assertEquals("待接单", text(info.getWindow().getDecorView(), R.id.tv_order_status));
        assertEquals("3车12A", text(info.getWindow().getDecorView(), R.id.tv_seat));
        // Total 7.0 differs from paid 6.0, so the two fields are told apart.
        assertEquals("￥ 7.0", text(info.getWindow().getDecorView(), R.id.tv_allpay));
        assertEquals("￥ 6.0", text(info.getWindow().getDecorView(), R.id.tv_pay));
        assertEquals("矿泉水", ((OrderGoodsList) Screens.rows(info).getItem(0)).ogComGoodsName);
    }
}
