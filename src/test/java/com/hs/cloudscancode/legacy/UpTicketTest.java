/*
 * Drives BucketTicketActivity through one pending ticket. It waits for the two pending rows, taps
 * btn_upticket on 王一's row, and checks three things: the row leaves the list, one row remains, and
 * the stored ticket with ticketId 1 now has ticketIs "1". It then opens the other tab through
 * layout2. There it checks that 王一's handled row hides its rl_upticket area and still shows the
 * seat text.
 */
package com.hs.cloudscancode.legacy;

import static com.hs.cloudscancode.legacy.LegacyShop.count;
import static com.hs.cloudscancode.legacy.LegacyShop.row;
import static com.hs.cloudscancode.legacy.LegacyShop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.ui.activity.BucketTicketActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import standin.State;
import standin.Ui;

/** 补票延长: the shop's pending tickets, handling one, and the handled tab. */
@RunWith(RobolectricTestRunner.class)
public class UpTicketTest {

    @Before
    public void setUp() {
        StandIn.reset();
        // LegacyShop.use() runs after StandIn.reset(), and every count below assumes the data
        // those two calls leave behind.
        LegacyShop.use();
    }

    @Test
    public void handledTicketMovesToTheHandledTab() {
        BucketTicketActivity screen = Robolectric.buildActivity(BucketTicketActivity.class).setup().get();
        // The rows load asynchronously, so the test waits for both pending rows before it looks
        // one up by its tv_name text.
        Ui.waitUntil(() -> count(screen) == 2);
        row(screen, R.id.tv_name, "王一").findViewById(R.id.btn_upticket).performClick();
        // The 补票成功 toast is the signal that the handling call came back. The list count and the
        // stored ticketIs are only read after it.
        Ui.waitUntil(() -> "补票成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, count(screen));
        assertNull(row(screen, R.id.tv_name, "王一"));
        assertEquals("1", State.str(StandIn.start().state().find("upTickets", "ticketId", 1), "ticketIs"));

        screen.findViewById(R.id.layout2).performClick();
        // The handled tab also shows two rows. Waiting for 王一 as well keeps the old pending list,
        // which still had two rows before the tap, from passing the check.
        Ui.waitUntil(() -> count(screen) == 2 && row(screen, R.id.tv_name, "王一") != null);
        View done = row(screen, R.id.tv_name, "王一");
        // Handled rows keep their seat text but hide rl_upticket, so a ticket can't be handled
        // twice from this tab.
        assertEquals(View.GONE, done.findViewById(R.id.rl_upticket).getVisibility());
        assertEquals("3车12A", text(done, R.id.tv_seat));
    }
}
