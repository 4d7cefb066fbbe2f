/*
 * Runs the filter flow from the orders tab: open FilterActivity, pick a state in the AlertDialog,
 * type a phone number and search. The FilterResultActivity that opens must list only the matching
 * order. The test then opens that order's details and checks the basic info screen. Each follow
 * call takes the activity the previous screen started, so the steps must run in this order.
 */
package com.hs.cloudscancode.orders;

import static com.hs.cloudscancode.orders.Screens.count;
import static com.hs.cloudscancode.orders.Screens.text;
import static com.hs.cloudscancode.Session.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.ui.activity.FilterActivity;
import com.hs.cloudscancode.ui.activity.FilterResultActivity;
import com.hs.cloudscancode.ui.activity.MainActivity;
import com.hs.cloudscancode.ui.activity.OrderBasicInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandIn;
import standin.Ui;

/** 筛选: FilterActivity (from the orders tab) → FilterResultActivity with the chosen fields. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    @Before
    public void setUp() {
        StandIn.reset();
        Session.login("10001");
        // The orders tab is set to step "0" before MainActivity exists.
        Screens.orderTab("0");
    }

    @Test
    public void filterByStateAndPhoneListsTheMatchingOrders() {
        // A fee of 200 on DD0002 is set before any screen loads, so the result row shows it.
        StandIn.start().state().find("orders", "orderId", 2).addProperty("orderDispatchFee", 200);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_filter).performClick();
        // follow yields the FilterActivity that the filter button started from main.
        FilterActivity filter = follow(main, FilterActivity.class);

        filter.findViewById(R.id.tv_filter_state).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        picker.getListView().performItemClick(null, 0, 0); // 待接单
        // The positive button applies the row chosen above; the field only reads 待接单 once that has
        // run, hence the wait.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitUntil(() -> "待接单".equals(((EditText) filter.findViewById(R.id.tv_filter_state)).getText().toString()));
        ((EditText) filter.findViewById(R.id.tv_filter_phone)).setText("13900000002");
        filter.findViewById(R.id.tv_filter_phone).performClick(); // a tap on the typed field keeps it
        filter.findViewById(R.id.btn_search).performClick();

        FilterResultActivity result = follow(filter, FilterResultActivity.class);
        // Only DD0002 matches both 待接单 and phone 13900000002, so the result list has exactly one
        // row.
        Ui.waitUntil(() -> count(result) == 1);
        assertNotNull(Screens.row(result, "DD0002"));
        // The 200 set above is shown divided by 100: "￥ 2.0".
        assertEquals("￥ 2.0", text(Screens.row(result, "DD0002"), R.id.tv_delivery_fee_show)); // the fee comes in fen

        // 详情 opens the order's basic info, as on the orders tab
        Screens.row(result, "DD0002").findViewById(R.id.tv_xiangqing).performClick();
        OrderBasicInfoActivity info = follow(result, OrderBasicInfoActivity.class);
        // The details screen lists one row for the order before its header fields are read.
        Ui.waitUntil(() -> count(info) == 1);
        assertEquals("DD0002", text(info.getWindow().getDecorView(), R.id.tv_order_number));
    }
}
