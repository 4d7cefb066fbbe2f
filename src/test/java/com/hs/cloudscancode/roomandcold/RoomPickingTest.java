/*
 * Creates a new room picking plan. The hub's popup opens the header screen, the warehouse is
 * chosen through the real WareHouseChooseActivity, and the train chooser's answer is built by hand
 * and fed back. After a station and goods are chosen, the plan is confirmed. The first test checks
 * that the running hub lists the new plan and that StandIn stored its fields. The second checks
 * that choosing an unknown train clears the station and the departure time. Each result is handed
 * back with receiveResult, after forResult has checked the request code the header used.
 */
package com.hs.cloudscancode.roomandcold;

import static com.hs.cloudscancode.roomandcold.RoomScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.roomandcold.activity.PickingDetailActivity;
import com.hs.cloudscancode.roomandcold.activity.PickingInforActivity;
import com.hs.cloudscancode.roomandcold.activity.RoomAndColdActivity;
import com.hs.cloudscancode.roomandcold.activity.WareHouseChooseActivity;
import com.hs.cloudscancode.ui.activity.GoodListsActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.State;
import standin.StandIn;
import standin.Ui;

@RunWith(RobolectricTestRunner.class)
public class RoomPickingTest {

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
    public void roomPickingLandsInAwaitingStock() {
        RoomAndColdActivity hub = hub(1);
        RecyclerView stock = list(hub.mAwaitStockFragment);
        Ui.waitUntil(() -> rows(stock) == 1);
        // One plan is pending before this test creates another, so both this counter and the row
        // count must reach 2 at the end.
        assertEquals("1", text(hub, R.id.tv_await_stock_num));

        popup(hub, "配货");
        PickingInforActivity info = follow(hub, PickingInforActivity.class);
        // The ride date is filled with today only after the header finishes loading. Waiting for
        // it keeps the taps below from racing the screen's startup.
        Ui.waitUntil(() -> State.today().equals(text(info, R.id.tv_ride_date)));

        // warehouse: typed into the real chooser, picked from its suggestions
        info.findViewById(R.id.tv_warehouse).performClick();
        // 10008 is the request code the header uses for the warehouse chooser. The chooser is
        // built from the header's own intent, so it receives what the header sent.
        Intent chooser = forResult(info, 10008);
        WareHouseChooseActivity w = open(WareHouseChooseActivity.class, chooser);
        ((EditText) w.findViewById(R.id.et_name)).setText("北京");
        Ui.waitUntil(() -> {
            // mPopupWindow is private and is read by reflection. It stays null until the typed
            // text has produced suggestions, which is why the null check comes first.
            PopupWindow p = ReflectionHelpers.getField(w, "mPopupWindow");
            return p != null && p.isShowing();
        });
        PopupWindow p = ReflectionHelpers.getField(w, "mPopupWindow");
        layout(p.getContentView());
        ((RecyclerView) p.getContentView().findViewById(R.id.rv_room_pop)).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(info).receiveResult(chooser, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
        assertEquals("北京配送中心", text(info, R.id.tv_warehouse));

        // train: as TrainChooseActivity (isBind 2) answers for the front half of K101
        info.findViewById(R.id.tv_train).performClick();
        // The reply carries request code 10006, result code 10004 and a train name made of a
        // number, a space and a suffix. The header keeps only the part before the space and marks
        // iv_before selected.
        shadowOf(info).receiveResult(forResult(info, 10006), 10004,
                new Intent().putExtra("trainName", "K101 小").putExtra("shopName", "1"));
        assertEquals("K101", text(info, R.id.tv_train));
        assertEquals(true, info.findViewById(R.id.iv_before).isSelected());
        // The station list arrives from a request after the train is set. Opening the picker
        // before it holds three entries would show no option to pick.
        Ui.waitUntil(() -> ReflectionHelpers.<List<?>>getField(info, "mStationList").size() == 3);
        info.findViewById(R.id.tv_station).performClick();
        pick("济南");
        // Choosing the station fills the departure time from that station's entry, with no
        // separate step.
        assertEquals("10:58", text(info, R.id.tv_depart_time));

        info.findViewById(R.id.bt_next).performClick();
        GoodListsActivity goods = follow(info, GoodListsActivity.class);
        addGoods(goods, "牛肉饭", 3);
        goods.findViewById(R.id.bt_save).performClick();

        PickingDetailActivity detail = follow(goods, PickingDetailActivity.class);
        // The confirm screen shows the train and its suffix joined without the space.
        assertEquals("K101小", text(detail, R.id.tv_train));
        assertEquals("3", text(detail, R.id.tv_all_num));
        detail.findViewById(R.id.bt_confirm).performClick();
        waitToast("操作成功");
        // Confirming starts RoomAndColdActivity again instead of only finishing, which is how the
        // open hub learns to reload.
        assertEquals(RoomAndColdActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // the running hub (singleTask) refreshes its 待备货 tab
        Ui.waitUntil(() -> rows(stock) == 2);
        assertEquals("2", text(hub, R.id.tv_await_stock_num));
        View row = row(stock, "DB0005");
        assertEquals("配货待确认", text(row, R.id.tv_status));
        // A plan awaiting confirmation shows its cancel action.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_cancel).getVisibility());
        JsonObject plan = StandIn.start().state().find("outstorePlans", "documentNo", "DB0005");
        assertEquals("北京配送中心", State.str(plan, "outstoreName"));
        assertEquals("K101", State.str(plan, "inTrainName"));
        assertEquals(1, State.num(plan, "inSplitTy"));
        assertEquals("济南", State.str(plan, "sendToStation"));
        assertEquals(3, State.num(plan, "totalNum"));
        // The stored fields repeat the header choices: warehouse, train name without the suffix,
        // station, and the 3 goods added. skuId 103 belongs to the goods row tapped above.
        assertEquals(103, State.num(plan.getAsJsonArray("goodsList").get(0).getAsJsonObject(), "skuId"));
    }

    @Test
    public void anotherTrainClearsTheStationAndDepartTime() {
        RoomAndColdActivity hub = hub(1);
        popup(hub, "配货");
        PickingInforActivity info = follow(hub, PickingInforActivity.class);
        info.findViewById(R.id.tv_train).performClick();
        // Unlike the first test, no shopName extra is sent; the station list must still load from
        // the train name alone.
        shadowOf(info).receiveResult(forResult(info, 10006), 10004, new Intent().putExtra("trainName", "K101 小"));
        Ui.waitUntil(() -> ReflectionHelpers.<List<?>>getField(info, "mStationList").size() == 3);
        info.findViewById(R.id.tv_station).performClick();
        pick("济南");
        assertEquals("10:58", text(info, R.id.tv_depart_time));

        // then a train the stand-in does not know
        info.findViewById(R.id.tv_train).performClick();
        // With a train name that has no stored data, the header shows the toast and empties both
        // fields. This keeps a departure time from the previous train from standing beside a
        // different train.
        shadowOf(info).receiveResult(forResult(info, 10006), 10004, new Intent().putExtra("trainName", "Z999 小"));
        waitToast("未查询到该车次信息");
        assertEquals("", text(info, R.id.tv_station));
        assertEquals("", text(info, R.id.tv_depart_time));
    }
}
