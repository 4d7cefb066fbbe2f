/*
 * Robolectric test of BillingListActivity's tabs, bill rows and unfolding, using StandIn's seeded
 * bills. It logs in, waits for three tabs and two bills, checks the tab titles and the fields of
 * the older bill, then unfolds that bill's goods list from three rows to four. Selecting the third
 * tab reloads the list filtered by business type, which leaves one bill.
 */
package com.hs.cloudscancode.billing;

import static com.hs.cloudscancode.billing.BillingScreens.count;
import static com.hs.cloudscancode.billing.BillingScreens.item;
import static com.hs.cloudscancode.billing.BillingScreens.text;
import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.billing.activity.BillingListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;
import standin.Ui;

@RunWith(RobolectricTestRunner.class)
public class BillingListTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void tabsBillsOfTheRideDateAndUnfold() {
        Session.login("10001");
        // as Fragment6's grid starts it (type 0, location 0: both ignored)
        BillingListActivity a = Robolectric.buildActivity(BillingListActivity.class).setup().get();
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        RecyclerView rv = a.findViewById(R.id.rv_billing_list);
        // Both the tab titles and the bill list load asynchronously, so the wait covers both
        // together.
        Ui.waitUntil(() -> tabs.getTabCount() == 3 && count(rv) == 2);

        String[] names = {"全部", "赠送", "损耗"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], text(tabs.getTabAt(i).getCustomView(), R.id.tv_tab_title));
        }
        // today's two bills, newest first; yesterday's is not listed
        assertEquals("QT0002", text(item(rv, 0), R.id.tv_indent_number_show));
        View bill = item(rv, 1);
        assertEquals("QT0001", text(bill, R.id.tv_indent_number_show));
        assertEquals("赠送", text(bill, R.id.tv_business_type));
        // The amount is shown with two decimals.
        assertEquals("9.40", text(bill, R.id.tv_all_pay));
        assertEquals("张三", text(bill, R.id.tv_post_show));
        RecyclerView goods = bill.findViewById(R.id.rv);
        // Folded, the goods list shows three rows; unfolding shows all four.
        assertEquals(3, count(goods));
        bill.findViewById(R.id.bt_unfold).performClick();
        Ui.idle();
        // Row 1 is looked up again after the click instead of reusing bill, so the check reads the
        // view the list shows now.
        assertEquals(4, count((RecyclerView) item(rv, 1).findViewById(R.id.rv)));

        // Tab 2 is the third title in names, and selecting it starts a new load.
        tabs.getTabAt(2).select();
        Ui.waitUntil(() -> count(rv) == 1);
        assertEquals("损耗", text(item(rv, 0), R.id.tv_business_type));
        assertEquals("15.00", text(item(rv, 0), R.id.tv_all_pay));
    }
}
