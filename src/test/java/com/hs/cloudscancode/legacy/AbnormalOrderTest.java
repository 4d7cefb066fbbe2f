/*
 * Tests the abnormal-order screen against POS orders held in StandIn's state, after
 * LegacyShop.use(). setUp waits for the list to show both orders, 1179708580011P (id 1) and
 * 1179712000011P (id 2). Asking about an order goes to the pay service: a paid order reaches
 * orderStep 6 and leaves the list. An unpaid order shows the service's message and stays, and an
 * order the service fails on shows 查询失败 and stays.
 */
package com.hs.cloudscancode.legacy;

import static com.hs.cloudscancode.legacy.LegacyShop.count;
import static com.hs.cloudscancode.legacy.LegacyShop.row;
import static com.hs.cloudscancode.legacy.LegacyShop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.ui.activity.AbnormalOrderActivtity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import standin.State;
import standin.Ui;

/** 异常订单: the shop's unconfirmed POS orders from the pay service; asking about one confirms it when it was paid. */
@RunWith(RobolectricTestRunner.class)
public class AbnormalOrderTest {

    /**
     * Kept from setUp so tests can change or read the seeded orders after the screen has loaded.
     */
    private State state;
    private AbnormalOrderActivtity screen;

    @Before
    public void setUp() {
        StandIn.reset();
        state = StandIn.start().state();
        LegacyShop.use();
        screen = Robolectric.buildActivity(AbnormalOrderActivtity.class).setup().get();
        Ui.waitUntil(() -> count(screen) == 2);
    }

    @Test
    public void paidOrderIsConfirmedAndLeavesTheList() {
        View row = row(screen, R.id.order_no, "1179708580011P");
        assertEquals("8.50", text(row, R.id.money));
        row.findViewById(R.id.inquire_btn).performClick();
        Ui.waitUntil(() -> "查询成功，请查看已完成订单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, count(screen));
        assertNull(row(screen, R.id.order_no, "1179708580011P"));
        // On a paid answer the stored order moves to orderStep 6.
        assertEquals(6, State.num(state.find("posOrders", "id", "1"), "orderStep"));
    }

    @Test
    public void twoPaidOrdersAskedInTurnBothLeaveTheList() throws InterruptedException {
        // Marks order 2 as paid so both orders are confirmed.
        state.find("posOrders", "id", "2").addProperty("paid", true);
        View second = row(screen, R.id.order_no, "1179712000011P");
        row(screen, R.id.order_no, "1179708580011P").findViewById(R.id.inquire_btn).performClick();
        // the first answer is not yet shown when the second order is asked about
        for (int i = 0; i < 500 && State.num(state.find("posOrders", "id", "1"), "orderStep") != 6; i++) Thread.sleep(20);
        // The wait is on the stored state, not the screen, so this tap can land while the first
        // answer is still pending on the UI; both rows must still leave.
        second.findViewById(R.id.inquire_btn).performClick();
        Ui.waitUntil(() -> State.num(state.find("posOrders", "id", "2"), "orderStep") == 6 && count(screen) == 0);
    }

    @Test
    public void unpaidOrderShowsTheServiceMessageAndStays() {
        row(screen, R.id.order_no, "1179712000011P").findViewById(R.id.inquire_btn).performClick();
        Ui.waitUntil(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, count(screen));
        assertNotNull(row(screen, R.id.order_no, "1179712000011P"));
        // The unpaid order keeps orderStep 1.
        assertEquals(1, State.num(state.find("posOrders", "id", "2"), "orderStep"));
    }

    @Test
    public void failedAnswerShowsAMessageAndKeepsTheOrder() {
        state.find("posOrders", "id", "2").remove("paid"); // the pay service fails on it
        row(screen, R.id.order_no, "1179712000011P").findViewById(R.id.inquire_btn).performClick();
        Ui.waitUntil(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failure leaves both rows in the list.
        assertEquals(2, count(screen));
    }
}
