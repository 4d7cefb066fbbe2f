/*
 * Robolectric test that cancels the newest bill in BillingListActivity and checks both the screen
 * and StandIn's state. After Session.login it waits for two bills. Clicking the first bill's
 * cancel button opens a confirm AlertDialog, and its positive button sends the cancel; the test
 * then waits for the success toast and the void state text. StandIn's bills store must then show
 * documentStatus 1 for bill 2 and 0 for bill 1, so only the tapped bill changed.
 */
package com.hs.cloudscancode.billing;

import static com.hs.cloudscancode.billing.BillingScreens.count;
import static com.hs.cloudscancode.billing.BillingScreens.item;
import static com.hs.cloudscancode.billing.BillingScreens.text;
import static com.hs.cloudscancode.billing.BillingScreens.toast;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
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
import org.robolectric.shadows.ShadowDialog;

import standin.State;
import standin.StandIn;
import standin.Ui;

@RunWith(RobolectricTestRunner.class)
public class BillingCancelTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void cancelledBillShowsVoid() {
        Session.login("10001");
        BillingListActivity a = Robolectric.buildActivity(BillingListActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_billing_list);
        // Waits for the list request to return with the two seeded bills of the day.
        Ui.waitUntil(() -> count(rv) == 2);
        assertEquals(View.VISIBLE, item(rv, 0).findViewById(R.id.bt_cancel).getVisibility());

        item(rv, 0).findViewById(R.id.bt_cancel).performClick();
        // The cancel click shows its dialog at once, so the latest dialog is this confirm.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitUntil(() -> "操作成功".equals(toast()) && "作废".equals(text(item(rv, 0), R.id.tv_state)));

        // Row 0 is still QT0002 after the cancel, so the cancelled bill stays in place rather than
        // being removed.
        View bill = item(rv, 0);
        assertEquals("QT0002", text(bill, R.id.tv_indent_number_show));
        assertEquals(View.VISIBLE, bill.findViewById(R.id.tv_state).getVisibility());
        assertEquals(View.GONE, bill.findViewById(R.id.bt_cancel).getVisibility());
        assertEquals("1", State.str(StandIn.start().state().find("bills", "id", 2), "documentStatus"));
        assertEquals("0", State.str(StandIn.start().state().find("bills", "id", 1), "documentStatus"));
    }
}
