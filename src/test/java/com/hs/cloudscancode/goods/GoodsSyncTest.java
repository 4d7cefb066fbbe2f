/*
 * Tests the two sync buttons on the 商品管理 tab for account 10001. Syncing to the standard sets each
 * goods count to its standard value, and syncing with OMS takes the OMS stock. When the account
 * has no standard, the sync is refused with a toast. setUp opens the tab fresh for each test and
 * keeps the activity, the tab view and the goods list in fields. Each check reads both the count
 * shown in a row and the stored shop goods num.
 */
package com.hs.cloudscancode.goods;

import static com.hs.cloudscancode.goods.GoodsScreens.list;
import static com.hs.cloudscancode.goods.GoodsScreens.num;
import static com.hs.cloudscancode.goods.GoodsScreens.row;
import static com.hs.cloudscancode.goods.GoodsScreens.text;
import static com.hs.cloudscancode.goods.GoodsScreens.waitToast;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;
import standin.Ui;

/** 同步标准 and 同步库存 on the 商品管理 tab. */
@RunWith(RobolectricTestRunner.class)
public class GoodsSyncTest {

    /**
     * Set anew in setUp for every test; tab is Fragment2's view once its goods are listed.
     */
    private MainActivity main;
    private View tab;
    private ListView list;

    @Before
    public void setUp() {
        StandIn.reset();
        Session.login("10001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab = GoodsScreens.goodsTab(main);
        list = list(tab);
    }

    private String stock(String name) {
        // Returns null when no row shows that goods, so waitUntil can poll until the new count
        // appears.
        View row = row(main, list, R.id.tv_goods_name, name);
        return row == null ? null : text(row, R.id.tv_num);
    }

    @Test
    public void syncStandardGivesTheGoodsTheStandardCounts() {
        tab.findViewById(R.id.bt_my).performClick();
        Ui.waitUntil(() -> "60".equals(stock("矿泉水")));
        assertEquals("20", stock("牛肉饭"));
        // Goods ids 1, 4 and 2 are 矿泉水, 牛肉饭 and 可乐; their standard counts are 60, 20 and 30.
        assertEquals(60, num(1, "num"));
        assertEquals(20, num(4, "num"));
        assertEquals(30, num(2, "num"));
    }

    @Test
    public void syncStockWithOmsTakesTheOmsStock() {
        // The OMS sync button must be visible for account 10001 before it is pressed.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.bt_sync_stock).getVisibility());
        tab.findViewById(R.id.bt_sync_stock).performClick();
        // The OMS stock gives 24 矿泉水 and 12 可乐, both on screen and in the stored records.
        Ui.waitUntil(() -> "24".equals(stock("矿泉水")));
        assertEquals("12", stock("可乐"));
        assertEquals(24, num(1, "num"));
        assertEquals(12, num(2, "num"));
    }

    @Test
    public void syncStandardRefusedWithoutAStandardShowsWhyAndChangesNothing() {
        JsonArray standards = StandIn.start().state().list("standards");
        // Walks backwards, so removing an entry does not shift the indices still to be visited.
        for (int i = standards.size() - 1; i >= 0; i--) {
            if ("10001".equals(standards.get(i).getAsJsonObject().get("accountId").getAsString())) standards.remove(i);
        }
        tab.findViewById(R.id.bt_my).performClick();
        waitToast("您还没有标配，请先创建标配");
        // The counts stay at the seeded 50 for 矿泉水 and 10 for 牛肉饭.
        assertEquals("50", stock("矿泉水"));
        assertEquals(50, num(1, "num"));
        assertEquals(10, num(4, "num"));
    }
}
