package com.hs.cloudscancode.roomandcold;

import static com.hs.cloudscancode.roomandcold.RoomScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.roomandcold.activity.AwaitGoodsDetailActivity;
import com.hs.cloudscancode.roomandcold.activity.RoomAndColdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.State;
import standin.StandIn;
import standin.Ui;

@RunWith(RobolectricTestRunner.class)
public class ConfirmReceiptTest {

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
    public void receivedCountsAreConfirmedAndTheOrderIsReceived() {
        RoomAndColdActivity hub = hub(2);
        // rl_await_goods switches the hub to the awaiting-goods tab.
        hub.findViewById(R.id.rl_await_goods).performClick();
        RecyclerView awaiting = list(hub.mAwaitGoodsFragment);
        Ui.waitUntil(() -> rows(awaiting) == 1);
        assertEquals("1", text(hub, R.id.tv_await_goods_num));

        row(awaiting, "CG0001").performClick();
        AwaitGoodsDetailActivity detail = follow(hub, AwaitGoodsDetailActivity.class);
        ListView lines = detail.findViewById(R.id.lv);
        Ui.waitUntil(() -> lines.getAdapter().getCount() == 1);
        View line = line(lines, 0);
        // Three units are awaited on the one goods line.
        assertEquals("3", text(line, R.id.tv_await_num));
        line.findViewById(R.id.add).performClick();
        line.findViewById(R.id.add).performClick();
        // Two taps on add take the received count from 0 to 2.
        assertEquals("2", text(line, R.id.ed_count));

        detail.findViewById(R.id.bt_affirm_goods).performClick();
        waitToast("收货成功");
        // A successful confirm finishes the detail screen.
        assertTrue(detail.isFinishing());
        Ui.waitUntil(() -> rows(awaiting) == 0);
        assertEquals(View.GONE, hub.findViewById(R.id.tv_await_goods_num).getVisibility());

        State st = StandIn.start().state();
        // The purchase order's businessStatus becomes "1".
        assertEquals("1", State.str(st.find("purchaseOrders", "purchaseOrderNo", "CG0001"), "businessStatus"));
        JsonObject in = st.find("purchaseInstores", "originDocumentNo", "CG0001");
        JsonObject got = in.getAsJsonArray("purchaseInstoreGoods").get(0).getAsJsonObject();
        // The in-store document records 3 ordered against 2 received.
        assertEquals(3, State.num(got, "orderGoodsNum"));
        assertEquals(2, State.num(got, "skuNum"));

        hub.findViewById(R.id.ll_already_goods).performClick();
        RecyclerView received = list(hub.mAlreadyGoodsFragment);
        // The received tab now lists two documents, the new one among them.
        Ui.waitUntil(() -> rows(received) == 2);
        row(received, State.str(in, "purchaseInstoreNo"));
    }

    @Test
    public void confirmAfterAFailedLoadSaysItFailed() {
        AwaitGoodsDetailActivity detail = open(AwaitGoodsDetailActivity.class, new Intent().putExtra("type", 2)
                .putExtra("style", 2).putExtra("companyId", 1).putExtra("purchaseOrderNo", "CG0099"));
        waitToast("单据不存在");
        detail.findViewById(R.id.bt_affirm_goods).performClick();
        // Confirming with nothing loaded shows 操作失败.
        waitToast("操作失败");
    }
}
