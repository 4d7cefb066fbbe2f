package com.hs.cloudscancode.roomandcold;

import static com.hs.cloudscancode.roomandcold.RoomScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.roomandcold.activity.MendDetailActivity;
import com.hs.cloudscancode.roomandcold.activity.MendInforActivity;
import com.hs.cloudscancode.roomandcold.activity.RoomAndColdActivity;
import com.hs.cloudscancode.roomandcold.eventbus.AwaitGoodsIsRefresh;
import com.hs.cloudscancode.ui.activity.GoodListsActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import standin.State;
import standin.StandIn;
import standin.Ui;

@RunWith(RobolectricTestRunner.class)
public class ColdMendingTest {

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
    public void coldMendingIsAPlanAwaitingStock() {
        RoomAndColdActivity hub = hub(2);
        // A type 2 hub shows the title 冷链配货.
        assertEquals("冷链配货", text(hub, R.id.tv_title));
        RecyclerView stock = list(hub.mAwaitStockFragment);
        Ui.waitUntil(() -> rows(stock) == 1);

        popup(hub, "补货");
        MendInforActivity info = follow(hub, MendInforActivity.class);
        // The supplier row is hidden on this mending form; ride date, mend date and phone are
        // prefilled.
        assertEquals(View.GONE, info.findViewById(R.id.ll_mend_supplier).getVisibility());
        Ui.waitUntil(() -> State.today().equals(text(info, R.id.tv_ride_date)));
        assertEquals(State.today(), text(info, R.id.tv_mend_date));
        assertEquals("13800000001", text(info, R.id.tv_phone));

        // train: as TrainChooseActivity (isBind 2) answers for the back half of K101
        info.findViewById(R.id.tv_train).performClick();
        // The picker's answer is injected for request 10008 rather than running
        // TrainChooseActivity.
        shadowOf(info).receiveResult(forResult(info, 10008), 10004,
                new Intent().putExtra("trainName", "K101 大").putExtra("shopName", "2"));
        // The "大" half selects iv_later.
        assertEquals(true, info.findViewById(R.id.iv_later).isSelected());
        // The station list must hold its three entries before the station picker can offer 济南.
        Ui.waitUntil(() -> ReflectionHelpers.<List<?>>getField(info, "mStationList").size() == 3);
        info.findViewById(R.id.tv_station).performClick();
        pick("济南");
        // Picking 济南 fills its departure time.
        assertEquals("10:58", text(info, R.id.tv_depart_time));

        info.findViewById(R.id.bt_next).performClick();
        GoodListsActivity goods = follow(info, GoodListsActivity.class);
        addGoods(goods, "矿泉水", 2);
        addGoods(goods, "可乐", 1);
        goods.findViewById(R.id.bt_save).performClick();

        MendDetailActivity detail = follow(goods, MendDetailActivity.class);
        // The detail screen joins train and half with no space.
        assertEquals("K101大", text(detail, R.id.tv_train));
        // 3 = 2 矿泉水 + 1 可乐.
        assertEquals("3", text(detail, R.id.tv_all_num));
        detail.findViewById(R.id.bt_confirm).performClick();
        waitToast("补货成功");
        // Confirming starts the hub again.
        assertEquals(RoomAndColdActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // The new plan JH0002 joins the awaiting-stock list, raising the badge to 2.
        Ui.waitUntil(() -> rows(stock) == 2);
        assertEquals("2", text(hub, R.id.tv_await_stock_num));
        View row = row(stock, "JH0002");
        assertEquals("补货", text(row, R.id.tv_style));
        assertEquals("补货待确认", text(row, R.id.tv_status));
        JsonObject plan = StandIn.start().state().find("purchasePlans", "purchasePlanNo", "JH0002");
        // The saved plan keeps the half as splitTy "2" and the train without its half.
        assertEquals(2, State.num(plan, "orderType"));
        assertEquals("2", State.str(plan, "splitTy"));
        assertEquals("K101", State.str(plan, "targetTrainName"));
        assertEquals("济南", State.str(plan, "sendToStation"));
        // zongNum is the 3 units over two goods lines.
        assertEquals(3, State.num(plan, "zongNum"));
        assertEquals(2, plan.getAsJsonArray("purchasePlanGoods").size());
    }

    @Test
    public void aHubStartedAfterARoomMendOpensOnAwaitingGoods() {
        // as MendDetailActivity (type 1) leaves it for the hub it starts
        EventBus.getDefault().postSticky(new AwaitGoodsIsRefresh(true));
        RoomAndColdActivity hub = open(RoomAndColdActivity.class, new Intent().putExtra("type", 1).putExtra("location", 1));
        Ui.idle();
        // The event makes the awaiting-goods fragment the visible one and shows view2.
        assertTrue(hub.mAwaitGoodsFragment.isVisible());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.view2).getVisibility());
    }

    @Test
    public void aRecreatedHubKeepsItsThreeTabs() {
        ActivityController<RoomAndColdActivity> c = controller(RoomAndColdActivity.class, new Intent().putExtra("type", 1).putExtra("location", 1));
        // Recreating must not duplicate fragment views: fl keeps exactly three children.
        c.recreate();
        Ui.idle();
        assertEquals(3, ((ViewGroup) c.get().findViewById(R.id.fl)).getChildCount());
    }
}
