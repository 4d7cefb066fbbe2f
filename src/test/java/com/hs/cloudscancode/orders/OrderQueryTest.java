/*
 * Follows the order query flow: SearhActivity picks day, train and carriage half; OrderQuery shows
 * per-train totals; OrderQueryActivity lists the orders behind them. The train picker is not run;
 * its answer is fed to SearhActivity with receiveResult. Each later screen is taken with follow
 * from the one before, and laid out before its text is read.
 */
package com.hs.cloudscancode.orders;

import static com.hs.cloudscancode.orders.Screens.count;
import static com.hs.cloudscancode.Session.follow;
import static com.hs.cloudscancode.orders.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.ui.activity.OrderQuery;
import com.hs.cloudscancode.ui.activity.OrderQueryActivity;
import com.hs.cloudscancode.ui.activity.SearhActivity;
import com.hs.cloudscancode.ui.activity.TrainChooseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;
import standin.State;
import standin.Ui;

/** 订单查询: SearhActivity (day, train, carriage) → OrderQuery (totals per train and day) → OrderQueryActivity (its orders). */
@RunWith(RobolectricTestRunner.class)
public class OrderQueryTest {

    @Before
    public void setUp() {
        StandIn.reset();
        Session.login("10001");
    }

    @Test
    public void queryByDayTrainAndCarriageThenItsOrders() {
        SearhActivity search = Robolectric.buildActivity(SearhActivity.class).setup().get();
        assertEquals(State.today(), ((TextView) search.findViewById(R.id.tv_query_day)).getText().toString());
        search.findViewById(R.id.tv_query_train).performClick();
        // The train tap starts TrainChooseActivity for a result; receiveResult hands back an
        // answer without running that activity.
        Intent choose = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(TrainChooseActivity.class.getName(), choose.getComponent().getClassName());
        shadowOf(search).receiveResult(choose, 10004, new Intent().putExtra("trainName", "K101 小"));
        // "K101 小" is split: the field shows "K101" and the half selects rb_before.
        assertEquals("K101", ((TextView) search.findViewById(R.id.tv_query_train)).getText().toString());
        assertTrue(((RadioButton) search.findViewById(R.id.rb_before)).isChecked());
        search.findViewById(R.id.bt_query).performClick();

        // today on K101, carriages 1-8: DD0001 .. DD0005, 7.00 + 30.00 + 6.00 + 8.00 + 5.00
        OrderQuery query = follow(search, OrderQuery.class);
        // One row: today's K101 orders in carriages 1-8.
        Ui.waitUntil(() -> count(query) == 1);
        Screens.layout(query);
        View root = query.getWindow().getDecorView();
        assertEquals("K101", text(root, R.id.tv_qu_train));
        assertEquals("5", text(root, R.id.tv_qu_total));
        // The sum in the comment above: 7 + 30 + 6 + 8 + 5 = 56, shown as "56.0" here.
        assertEquals("56.0", text(root, R.id.tv_qu_money));
        assertEquals("5", text(root, R.id.tv_order_num));
        assertEquals("56.0", text(root, R.id.tv_order_allpay));

        root.findViewById(R.id.tv_qu_details).performClick();
        OrderQueryActivity detail = follow(query, OrderQueryActivity.class);
        Ui.waitUntil(() -> count(detail) == 5);
        Screens.layout(detail);
        // The orders screen shows the same total without a decimal, as "56".
        assertEquals("56", text(detail.getWindow().getDecorView(), R.id.tv_total));
    }
}
