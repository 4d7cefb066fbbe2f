package com.hs.cloudscancode.roomandcold;

import static com.hs.cloudscancode.roomandcold.RoomScreens.*;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.roomandcold.activity.RoomAndColdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.OmsRoomColdRoutes;
import standin.State;
import standin.StandIn;
import standin.Ui;

@RunWith(RobolectricTestRunner.class)
public class CancelPlanTest {

    @Before
    public void setUp() {
        StandIn.reset();
        Session.login("10001");
    }

    @After
    public void tearDown() {
        // Runs after every test, even a failed one.
        closeAll();
    }

    @Test
    public void cancelVoidsAPendingRoomPlan() {
        RoomAndColdActivity hub = hub(1);
        RecyclerView stock = list(hub.mAwaitStockFragment);
        Ui.waitUntil(() -> rows(stock) == 1);

        row(stock, "DB0004").findViewById(R.id.tv_cancel).performClick();
        confirm();
        // The list and then the count badge must empty; the badge is hidden at zero.
        Ui.waitUntil(() -> rows(stock) == 0);
        assertEquals(View.GONE, hub.findViewById(R.id.tv_await_stock_num).getVisibility());
        assertEquals(1, State.num(StandIn.start().state().find("outstorePlans", "documentNo", "DB0004"), "documentStatus"));
    }

    @Test
    public void cancelIsRefusedOnceTheWarehouseShipped() {
        RoomAndColdActivity hub = hub(1);
        RecyclerView stock = list(hub.mAwaitStockFragment);
        Ui.waitUntil(() -> rows(stock) == 1);

        row(stock, "DB0004").findViewById(R.id.tv_cancel).performClick();
        // Shipping happens after the cancel tap but before the confirm, so the tap sees a pending
        // plan and the request finds it shipped.
        OmsRoomColdRoutes.ship(StandIn.start().state(), "DB0004"); // meanwhile
        confirm();
        waitToast("仓库已确认配货，不能修改或取消");
        // The row stays and documentStatus keeps 0.
        assertEquals(1, rows(stock));
        assertEquals(0, State.num(StandIn.start().state().find("outstorePlans", "documentNo", "DB0004"), "documentStatus"));
    }
}
