/*
 * Tests payment by amount: ScanCodeActivity writes an order row to login.db and uploads the order
 * to the pay service, then starts the POS terminal, whose result the test feeds back through
 * Robolectric. The payment history, opened from the abnormal button, lists login.db rows from the
 * last three days, 20 at a time. setUp stamps every stored payment an hour old so the seeded rows
 * fall in that window; tests that need other times restamp them. The shared steps are
 * payAtTerminal, history and payResult, and state gives access to the uploaded posOrders.
 */
package com.hs.cloudscancode.legacy;

import static com.hs.cloudscancode.legacy.LegacyShop.count;
import static com.hs.cloudscancode.legacy.LegacyShop.row;
import static com.hs.cloudscancode.legacy.LegacyShop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.provider.DBQueryUtils;
import com.hs.cloudscancode.ui.activity.AllOrdersActivtiy;
import com.hs.cloudscancode.ui.activity.ScanCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandIn;
import standin.State;
import standin.Ui;

/** 扫码收款: the amount makes an order (login.db row, pay service), the POS terminal's answer settles it; the payment history from login.db. */
@RunWith(RobolectricTestRunner.class)
public class PosHistoryTest {

    private State state;
    private ScanCodeActivity pay;

    @Before
    public void setUp() {
        StandIn.reset();
        state = StandIn.start().state();
        LegacyShop.use();
        // The activity is built before stamp runs, since stamp opens login.db through it.
        pay = Robolectric.buildActivity(ScanCodeActivity.class).setup().get();
        // the history lists the last three days: the stored payments were made an hour ago
        stamp(null, System.currentTimeMillis() / 1000 - 3600);
    }

    @Test
    public void amountGoesToTheTerminalAndTheHistoryComesFromTheDatabase() {
        Intent terminal = payAtTerminal("8.5", "000000000850");
        String orderNo = terminal.getStringExtra("orderId");
        // The uploaded order carries the amount as typed, 8.5, while the terminal gets it in fen
        // padded to twelve digits.
        assertEquals("8.5", State.str(state.find("posOrders", "order_no", orderNo), "total_fee"));

        // the POS terminal turns the payment down
        shadowOf(pay).receiveResult(terminal, 1, new Intent().putExtra("msg", "交易失败"));
        // A result code of 1 with a msg extra shows that msg in an alert, and the amount field is
        // cleared.
        assertEquals("交易失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("", ((TextView) pay.findViewById(R.id.money_view)).getText().toString());

        AllOrdersActivtiy history = history();
        assertEquals(4, count(history)); // shop 11 of partner 1 only, newest first
        // The turned-down order stays 未完成 in the history.
        assertEquals("未完成", text(row(history, R.id.order_no, orderNo), R.id.status));
        View open = row(history, R.id.order_no, "1179708580011P");
        assertNotNull(open);
        assertEquals("未完成", text(open, R.id.status));
        assertEquals("未关闭", text(open, R.id.flag));
        assertEquals("¥8.50", text(open, R.id.money));
        View closed = row(history, R.id.order_no, "1179718510011P");
        assertEquals("已完成", text(closed, R.id.status));
        assertEquals("已关闭", text(closed, R.id.flag));
        assertEquals("¥20.00", text(closed, R.id.pay_money));
    }

    @Test
    public void terminalSuccessMarksTheOrderPaid() {
        Intent terminal = payAtTerminal("12.34", "000000001234");
        String orderNo = terminal.getStringExtra("orderId");
        // The success result carries the amount in the same twelve-digit fen form the terminal was
        // started with.
        shadowOf(pay).receiveResult(terminal, Activity.RESULT_OK, new Intent().putExtra("amount", "000000001234")
                .putExtra("type", "微信").putExtra("merchantId", "898000000000001").putExtra("terminalId", "10000001"));
        // payResult in login.db goes from 0 to 1 once the success is handled, and the pay
        // service's order reaches orderStep 6.
        Ui.waitUntil(() -> "1".equals(payResult(orderNo)));
        assertEquals(6, State.num(state.find("posOrders", "order_no", orderNo), "orderStep"));
        View paid = row(history(), R.id.order_no, orderNo);
        assertEquals("已完成", text(paid, R.id.status));
        assertEquals("¥12.34", text(paid, R.id.pay_money));
    }

    @Test
    public void backingOutOfTheTerminalLeavesTheOrderUnpaid() {
        // The double 0.29 times 100 comes out just under 29, so truncating it would give 28; the
        // terminal must still get 29 fen.
        Intent terminal = payAtTerminal("0.29", "000000000029"); // 29 fen, not 28
        shadowOf(pay).receiveResult(terminal, Activity.RESULT_CANCELED, null);
        // Cancelling at the terminal leaves payResult at 0.
        assertEquals("0", payResult(terminal.getStringExtra("orderId")));
    }

    @Test
    public void amountWithTwoDotsStartsNothing() {
        EditText money = pay.findViewById(R.id.money_view);
        // The field goes from a valid amount to one with two points; paying must then start no
        // terminal and write no row.
        money.setText("1.2");
        money.setText("1.2.3");
        pay.findViewById(R.id.pay_btn).performClick();
        assertNull(shadowOf(pay).getNextStartedActivity());
        // Three rows is the seeded history with no new order.
        assertEquals(3, count(history())); // no login.db row
    }

    @Test
    public void amountOfALonePointStartsNothing() {
        EditText money = pay.findViewById(R.id.money_view);
        // The field ends up holding only a point; paying must write no row.
        money.setText("5.");
        money.setText(".");
        pay.findViewById(R.id.pay_btn).performClick();
        assertEquals(3, count(history())); // no login.db row
    }

    @Test
    public void historyLeavesOutPaymentsOlderThanThreeDays() {
        // Four days back is outside the three-day window, so the history shows 2 of the 3 seeded
        // rows.
        stamp("1179708580011P", System.currentTimeMillis() / 1000 - 4 * 86400);
        AllOrdersActivtiy history = history();
        assertEquals(2, count(history));
        assertNull(row(history, R.id.order_no, "1179708580011P"));
    }

    @Test
    public void reachingTheEndOfTheHistoryShowsTheNextPage() {
        DBQueryUtils db = new DBQueryUtils(pay);
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        for (int i = 0; i < 21; i++) {
            // Inserts 21 payments of partner 1, shop 11, stamped now, giving 24 rows with the
            // three seeded ones.
            db.insertPayInfo(db.openLocalDatabase("login.db"), "30000000" + (10 + i) + "P", 1, 11, now, now, "0", 0, 1, "1.00", "1.00", 6);
        }
        AllOrdersActivtiy history = history();
        assertEquals(20, count(history));
        ListView list = LegacyShop.list(history);
        // The first page shows 20 rows; selecting row 19 and laying the list out at its end loads
        // the next page, after which all 24 show.
        list.setSelection(19);
        row(history, R.id.order_no, ""); // lays the list out at its end
        Ui.waitUntil(() -> count(history) == 24);
    }

    /** Sets gmtCreate (seconds) of that login.db payment, or of all when orderNo is null. */
    private void stamp(String orderNo, long seconds) {
        // orderNo is bound twice so one statement matches every row when it is null, because "? is
        // null" then holds for all rows.
        new DBQueryUtils(pay).openLocalDatabase("login.db").execSQL("update Payment set gmtCreate = ? where ? is null or orderNo = ?",
                new Object[]{String.valueOf(seconds), orderNo, orderNo});
    }

    /** Types the amount, pays, and returns the POS terminal's start once the order is uploaded. */
    private Intent payAtTerminal(String amount, String fen) {
        ((EditText) pay.findViewById(R.id.money_view)).setText(amount);
        pay.findViewById(R.id.pay_btn).performClick();
        // Waiting for the started activity also waits for the upload; peek leaves the intent for
        // getNextStartedActivity to take.
        Ui.waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent terminal = shadowOf(pay).getNextStartedActivity();
        assertEquals("com.landicorp.android.unionpay.MainActivity", terminal.getComponent().getClassName());
        // The amount reaches the terminal in fen padded to twelve digits, for example 8.5 becomes
        // 000000000850, and the login.db row starts with payResult 0.
        assertEquals(fen, terminal.getStringExtra("amount"));
        assertEquals("0", payResult(terminal.getStringExtra("orderId")));
        return terminal;
    }

    private AllOrdersActivtiy history() {
        pay.findViewById(R.id.abnormal).performClick();
        Intent next = shadowOf(pay).getNextStartedActivity();
        // The intent the abnormal button started is built into a real activity, so the history
        // gets the same extras.
        return Robolectric.buildActivity(AllOrdersActivtiy.class, next).setup().get();
    }

    /** payResult of the login.db row of that order, or null when there is none. */
    private String payResult(String orderNo) {
        DBQueryUtils db = new DBQueryUtils(pay);
        Cursor c = db.getPaymentInfo(db.openLocalDatabase("login.db"), orderNo);
        // An order with no row yields null instead of throwing.
        String r = c.moveToFirst() ? c.getString(c.getColumnIndex("payResult")) : null;
        c.close();
        return r;
    }
}
