/*
 * Opens the settlement screen for account 10002, whose day is already settled. It checks that the
 * screen shows the stored header, totals and goods without allowing edits: the refund button and
 * the add buttons are hidden. The category buttons swap which goods lv lists, and each list is
 * checked by one row.
 */
package com.hs.cloudscancode.billing;

import static com.hs.cloudscancode.billing.BillingScreens.row;
import static com.hs.cloudscancode.billing.BillingScreens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.refund.activity.RefundActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.State;
import standin.StandIn;
import standin.Ui;

@RunWith(RobolectricTestRunner.class)
public class RefundViewTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void settledDayIsShownReadOnly() {
        Session.login("10002");
        // as Fragment6's grid starts it
        RefundActivity a = Robolectric.buildActivity(RefundActivity.class,
                new Intent().putExtra("type", 1).putExtra("location", 1)).setup().get();
        // Waits for the scroll area to turn visible, the sign that the settled data has loaded; in
        // RefundConfirmTest an unsettled day finishes this screen instead.
        Ui.waitUntil(() -> a.findViewById(R.id.scroll).getVisibility() == View.VISIBLE);

        assertEquals(State.today(), text(a, R.id.tv_ride_date));
        assertEquals("李四", text(a, R.id.tv_name));
        assertEquals("K102", text(a, R.id.tv_train));
        assertEquals("大", text(a, R.id.tv_carriage));
        assertEquals("北京配送中心", text(a, R.id.tv_warehouse));
        assertEquals("100.00", text(a, R.id.tv_all_income));
        assertEquals("20.00", text(a, R.id.tv_lvdd));
        // 80.00 cash plus 20.00 in tv_lvdd gives the 100.00 total income.
        assertEquals("80.00", text(a, R.id.tv_cash));
        assertEquals(View.GONE, a.findViewById(R.id.bt_refund).getVisibility());

        ListView lv = a.findViewById(R.id.lv);
        View room = row(lv, R.id.tv_shop_name, "牛肉饭");
        assertEquals("2", text(room, R.id.ed_count));
        // Rows of a settled day have no add button, so counts cannot be raised.
        assertEquals(View.GONE, room.findViewById(R.id.add).getVisibility());
        a.findViewById(R.id.bt_cold_scrap).performClick();
        assertEquals("3", text(row(lv, R.id.tv_shop_name, "矿泉水"), R.id.ed_count));
        a.findViewById(R.id.bt_cold_breakage).performClick();
        // This list shows its count in tv_count, not in the ed_count field the other lists use.
        assertEquals("1", text(row(lv, R.id.tv_shop_name, "可乐"), R.id.tv_count));
        a.findViewById(R.id.bt_else).performClick();
        assertEquals("记账", text(row(lv, R.id.tv_type, "餐车用品"), R.id.tv_way));
    }
}
