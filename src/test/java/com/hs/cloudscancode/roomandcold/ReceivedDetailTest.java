/*
 * Opens the hub as type 2, switches to the received-goods tab and opens the single received order.
 * It then checks the detail header and that the goods line shows the ordered quantity beside the
 * received quantity.
 */
package com.hs.cloudscancode.roomandcold;

import static com.hs.cloudscancode.roomandcold.RoomScreens.*;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.roomandcold.activity.AlreadyGoodsDetailActivity;
import com.hs.cloudscancode.roomandcold.activity.RoomAndColdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;
import standin.Ui;

@RunWith(RobolectricTestRunner.class)
public class ReceivedDetailTest {

    @Before
    public void setUp() {
        StandIn.reset();
        Session.login("10001");
    }

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void receivedDetailShowsOrderedAgainstReceived() {
        RoomAndColdActivity hub = hub(2);
        // The hub does not open on this tab, so the tab must be tapped before its list is read.
        hub.findViewById(R.id.ll_already_goods).performClick();
        RecyclerView received = list(hub.mAlreadyGoodsFragment);
        // Waits for the list's request to finish, because the list starts out empty.
        Ui.waitUntil(() -> rows(received) == 1);

        row(received, "RK0001").performClick();
        AlreadyGoodsDetailActivity detail = follow(hub, AlreadyGoodsDetailActivity.class);
        RecyclerView lines = detail.findViewById(R.id.rv);
        Ui.waitUntil(() -> rows(lines) == 1);
        assertEquals("冷链配货详情", text(detail, R.id.tv_title));
        assertEquals("K101小", text(detail, R.id.tv_train));
        assertEquals("冷链库", text(detail, R.id.tv_cold_supplier));
        // The RecyclerView creates item views only during a layout pass. Without this call,
        // findViewHolderForAdapterPosition(0) returns null.
        layout(detail.getWindow().getDecorView());
        View line = lines.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("可乐", text(line, R.id.tv_shop_name));
        assertEquals("2.50", text(line, R.id.tv_shop_price));
        // tv_num shows the 3 ordered and tv_confirm_num the 2 received, so a shortfall of one
        // stays visible on the line.
        assertEquals("3", text(line, R.id.tv_num));
        assertEquals("2", text(line, R.id.tv_confirm_num));
    }
}
