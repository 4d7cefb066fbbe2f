package com.hs.cloudscancode.legacy;

import static com.hs.cloudscancode.legacy.LegacyShop.count;
import static com.hs.cloudscancode.legacy.LegacyShop.row;
import static com.hs.cloudscancode.legacy.LegacyShop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.ui.activity.AllOrdersActivtiy;
import com.hs.cloudscancode.ui.activity.MipcaActivityCapture;
import com.hs.cloudscancode.ui.activity.ScanCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandIn;

/** 扫码收款: amount to the scan screen, the POS terminal's answer, the payment history from login.db. */
@RunWith(RobolectricTestRunner.class)
public class PosHistoryTest {

    @Before
    public void setUp() {
        StandIn.reset();
        LegacyShop.use();
    }

    @Test
    public void amountGoesToTheScannerAndTheHistoryComesFromTheDatabase() {
        ScanCodeActivity pay = Robolectric.buildActivity(ScanCodeActivity.class).setup().get();
        ((EditText) pay.findViewById(R.id.money_view)).setText("12.5");
        pay.findViewById(R.id.pay_btn).performClick();
        Intent scan = shadowOf(pay).getNextStartedActivity();
        assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        assertEquals("12.5", scan.getStringExtra("money"));
        assertEquals("1", scan.getStringExtra("style"));

        // the POS terminal turns the payment down
        shadowOf(pay).receiveResult(scan, 1, new Intent().putExtra("msg", "交易失败"));
        assertEquals("交易失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("", ((TextView) pay.findViewById(R.id.money_view)).getText().toString());

        pay.findViewById(R.id.abnormal).performClick();
        Intent next = shadowOf(pay).getNextStartedActivity();
        AllOrdersActivtiy history = Robolectric.buildActivity(AllOrdersActivtiy.class, next).setup().get();
        assertEquals(3, count(history)); // shop 11 of partner 1 only, newest first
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
}
