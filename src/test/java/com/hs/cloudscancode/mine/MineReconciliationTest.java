/*
 * Runs a reconciliation query as account 10001. On CheckingActivity it picks category item 1,
 * confirms both date dialogs unchanged, feeds back a train of "K101 小" and queries.
 * CheckingDetailActivity must get partnerName K101 and show a total of 14.00 for today's matching
 * orders. It must also list one train row holding one line.
 */
package com.hs.cloudscancode.mine;

import static com.hs.cloudscancode.Session.follow;
import static com.hs.cloudscancode.mine.MineScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.ui.activity.CheckingActivity;
import com.hs.cloudscancode.ui.activity.CheckingDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.State;
import standin.StandIn;
import standin.Ui;

@RunWith(RobolectricTestRunner.class)
public class MineReconciliationTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void todaysDrinksOnK101AreSummedFromTheOrders() {
        Session.login("10001");
        CheckingActivity a = Robolectric.buildActivity(CheckingActivity.class).setup().get();
        // The category names load asynchronously into the private field classifyStings. Nothing
        // visible shows that they have arrived, so the field is read by reflection.
        Ui.waitUntil(() -> ReflectionHelpers.getField(a, "classifyStings") != null);

        a.findViewById(R.id.tv_statistics).performClick();
        AlertDialog classes = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is the second entry in the list. The selection only takes effect once the
        // positive button is pressed, which the next assert checks as 饮料.
        shadowOf(classes).clickOnItem(1);
        classes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        assertEquals("饮料", text(a, R.id.tv_statistics));

        // Both date dialogs are confirmed without changes, so start and finish stay on today's
        // date, which is the date the orders are summed for.
        for (int id : new int[]{R.id.tv_start_time, R.id.tv_finish_time}) {
            a.findViewById(id).performClick();
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Ui.idle();
        }
        assertEquals(State.today(), text(a, R.id.tv_start_time));

        a.findViewById(R.id.tv_choose_train).performClick();
        Intent trainIntent = shadowOf(a).getNextStartedActivity();
        // The train picker is never run. Its reply comes back directly with request code 10004,
        // and the detail screen gets partnerName K101 without the trailing part.
        shadowOf(a).receiveResult(trainIntent, 10004, new Intent().putExtra("trainName", "K101 小"));
        a.findViewById(R.id.tv_checking_query).performClick();

        CheckingDetailActivity detail = follow(a, CheckingDetailActivity.class);
        assertEquals("K101", detail.getIntent().getStringExtra("partnerName"));
        // DD0001 200+400, DD0003 2x200, DD0005 400 (cents)
        Ui.waitUntil(() -> "14.00".equals(text(detail, R.id.tv_money)));
        ListView trains = detail.findViewById(R.id.rv_receipt_detail);
        assertEquals(1, trains.getAdapter().getCount());
        // getView is called directly with no convert view, so the row is built by the adapter even
        // when the ListView hasn't laid it out.
        View row = trains.getAdapter().getView(0, null, trains);
        assertEquals("K101", ((TextView) row.findViewById(R.id.tv_online)).getText().toString());
        assertEquals(1, ((ListView) row.findViewById(R.id.rv_train_detail)).getAdapter().getCount());
    }
}
