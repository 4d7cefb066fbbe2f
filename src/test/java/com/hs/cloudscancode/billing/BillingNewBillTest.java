/*
 * Drives a new outbound bill end to end for account 10001. It starts on the bill list, moves to
 * the goods picker reached through its 开单 button, then to the detail screen where a business type
 * is chosen and the bill is submitted, and finally back to the list. Each screen is taken from the
 * one before it through Session.follow. The final checks read StandIn's state to see what was
 * stored. The list's controller is paused and stopped while the other screens run, then restarted
 * with the intent the detail screen sent, so the list's refresh on return is part of what is
 * tested.
 */
package com.hs.cloudscancode.billing;

import static com.hs.cloudscancode.billing.BillingScreens.count;
import static com.hs.cloudscancode.Session.follow;
import static com.hs.cloudscancode.billing.BillingScreens.item;
import static com.hs.cloudscancode.billing.BillingScreens.row;
import static com.hs.cloudscancode.billing.BillingScreens.started;
import static com.hs.cloudscancode.billing.BillingScreens.text;
import static com.hs.cloudscancode.billing.BillingScreens.toast;
import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.billing.activity.BillingDetailActivity;
import com.hs.cloudscancode.billing.activity.BillingListActivity;
import com.hs.cloudscancode.ui.activity.GoodListsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.State;
import standin.StandIn;
import standin.Ui;

@RunWith(RobolectricTestRunner.class)
public class BillingNewBillTest {

    @Before
    public void setUp() {
        // Reset before every test so the seeded bills and goods are the same each run; counts such
        // as the two bills below depend on it.
        StandIn.reset();
    }

    @Test
    public void newBillIsSubmittedAndListed() throws Exception {
        Session.login("10001");
        ActivityController<BillingListActivity> c = Robolectric.buildActivity(BillingListActivity.class).setup();
        BillingListActivity list = c.get();
        RecyclerView bills = list.findViewById(R.id.rv_billing_list);
        // Account 10001 starts with two bills; the adapter count is polled because the list loads
        // after setup returns.
        Ui.waitUntil(() -> count(bills) == 2);

        list.findViewById(R.id.bt_billing).performClick();
        GoodListsActivity goods = follow(list, GoodListsActivity.class);
        // The picker is opened with location 3, the same extra BillingNoGoodsTest passes when it
        // starts the picker directly.
        assertEquals(3, goods.getIntent().getIntExtra("location", 0));
        // Paused and stopped as it would be behind the picker, so the restart later runs the
        // lifecycle a returning screen goes through.
        c.pause().stop();
        ListView lv = goods.findViewById(R.id.sticky_lv);
        Ui.waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        // Two taps on 矿泉水 and one on 牛肉饭 give three units of two goods, which tv_num shows as 3.
        row(lv, R.id.name, "矿泉水").findViewById(R.id.add).performClick();
        row(lv, R.id.name, "矿泉水").findViewById(R.id.add).performClick();
        row(lv, R.id.name, "牛肉饭").findViewById(R.id.add).performClick();
        assertEquals("3", text(goods, R.id.tv_num));
        goods.findViewById(R.id.bt_save).performClick();

        BillingDetailActivity detail = follow(goods, BillingDetailActivity.class);
        RecyclerView types = detail.findViewById(R.id.rv);
        // The recycler lists the business types, and two must be present before the second one is
        // picked.
        Ui.waitUntil(() -> count(types) == 2);
        assertEquals(State.today(), text(detail, R.id.tv_ride_date));
        assertEquals("3", text(detail, R.id.tv_all_num));
        assertEquals("29.00", text(detail, R.id.tv_all_price));
        item(types, 1).performClick(); // 损耗
        detail.findViewById(R.id.bt_billing).performClick();
        Ui.waitUntil(() -> "操作成功".equals(toast()));

        // The reset seeds three bills (BillingNoGoodsTest counts them), so the submitted bill is
        // expected under id 4.
        JsonObject bill = StandIn.start().state().find("bills", "id", 4);
        assertEquals("损耗", State.str(bill, "businessTypeName"));
        assertEquals(State.today(), State.str(bill, "dutyDate"));
        // 1740 is two 矿泉水 at 120 plus one 牛肉饭 at 1500; the list later shows it as 17.40. The two
        // goods lines match the two distinct goods counted.
        assertEquals(2 * 120 + 1500, State.num(bill, "totalMoney"));
        assertEquals(2, bill.getAsJsonArray("outStoreGoodsList").size());

        // the list is brought back (singleTask) and refreshes on restart
        Intent back = started(detail, BillingListActivity.class);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, list.getPackageManager()
                .getActivityInfo(new ComponentName(list, BillingListActivity.class), 0).launchMode);
        // The intent is delivered through newIntent, as a singleTask activity already on the stack
        // receives it. Restart then resume runs the path on which the list reloads, growing it
        // from two bills to three with the new bill first.
        c.newIntent(back).restart().resume();
        Ui.waitUntil(() -> count(bills) == 3);
        assertEquals("损耗", text(item(bills, 0), R.id.tv_business_type));
        assertEquals("17.40", text(item(bills, 0), R.id.tv_all_pay));
    }
}
