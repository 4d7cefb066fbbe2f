/*
 * Exercises the screen that adds menu goods to the shop, reached from the add button of
 * MainActivity's goods tab, against goods in StandIn's state. One test ticks a dish, adds it, and
 * checks both the shop record and the tab's list. The other two check that 全选 followed by the
 * cancel button leaves no picks, and that choosing a class reloads the menu and discards an
 * earlier 全选. The menu and the add request complete asynchronously, so every step that depends on
 * them waits with Ui.waitUntil. Shop records are looked up by goods id through GoodsScreens.
 */
package com.hs.cloudscancode.goods;

import static com.hs.cloudscancode.Session.follow;
import static com.hs.cloudscancode.goods.GoodsScreens.list;
import static com.hs.cloudscancode.goods.GoodsScreens.num;
import static com.hs.cloudscancode.goods.GoodsScreens.row;
import static com.hs.cloudscancode.goods.GoodsScreens.shopGoods;
import static com.hs.cloudscancode.goods.GoodsScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.ui.activity.AddGoodsActivity;
import com.hs.cloudscancode.ui.activity.MainActivity;
import com.hs.view.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;
import standin.Ui;

/** 菜品列表 (AddGoodsActivity from the 商品管理 tab): pick goods of the menu and add them to the shop. */
@RunWith(RobolectricTestRunner.class)
public class AddGoodsTest {

    @Before
    public void setUp() {
        StandIn.reset();
        Session.login("10001");
    }

    @Test
    public void pickedGoodsAreAddedAndAppearOnTheGoodsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = GoodsScreens.goodsTab(main);
        tab.findViewById(R.id.btn_add).performClick();
        // follow turns the start requested by the add button into the AddGoodsActivity under test.
        AddGoodsActivity add = follow(main, AddGoodsActivity.class);
        // The menu rows live in the list inside the pull-to-refresh wrapper, so row searches go
        // through getRefreshableView.
        ListView menu = ((PullToRefreshListView) add.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        Ui.waitUntil(() -> row(add, menu, R.id.tv_name, "鸡腿饭") != null);
        View row = row(add, menu, R.id.tv_name, "鸡腿饭");
        assertEquals("25.0", text(row, R.id.tv_price));
        assertEquals("22.0", text(row, R.id.tv_discount));

        row.findViewById(R.id.add_check).performClick();
        add.findViewById(R.id.btn_add_1).performClick();
        // 鸡腿饭 is goods 5 here: after the add, a shop record for it exists and the screen is
        // finishing, and the record's num is then checked as 5.
        Ui.waitUntil(() -> shopGoods(5) != null && add.isFinishing());
        assertEquals(5, num(5, "num"));

        // Back on the tab, the list reloads and shows the new goods with its tv_up control
        // visible.
        ListView goods = list(tab);
        Ui.waitUntil(() -> row(main, goods, R.id.tv_goods_name, "鸡腿饭") != null);
        assertTrue(row(main, goods, R.id.tv_goods_name, "鸡腿饭").findViewById(R.id.tv_up).isShown());
    }

    @Test
    public void allThenCancelThenOnePickAddsOnlyThatOne() {
        StandIn.start().state().list("shopGoods").remove(shopGoods(2)); // 可乐 not in the shop yet
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GoodsScreens.goodsTab(main).findViewById(R.id.btn_add).performClick();
        AddGoodsActivity add = follow(main, AddGoodsActivity.class);
        ListView menu = ((PullToRefreshListView) add.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        Ui.waitUntil(() -> row(add, menu, R.id.tv_name, "可乐") != null);

        // 全选 then cancel must leave nothing ticked, so only the later tick on 可乐 is added.
        add.findViewById(R.id.btn_all).performClick();
        add.findViewById(R.id.btn_cancel).performClick();
        row(add, menu, R.id.tv_name, "可乐").findViewById(R.id.add_check).performClick();
        add.findViewById(R.id.btn_add_1).performClick();
        GoodsScreens.waitToast("添加成功");
        // 可乐 is goods 2; its new shop record has num 5, and goods 5 stays out of the shop.
        assertEquals(5, num(2, "num"));
        assertNull(shopGoods(5));
    }

    @Test
    public void thePickedClassNarrowsTheMenuAndAnEarlierAllIsDropped() {
        StandIn.start().state().list("shopGoods").remove(shopGoods(2)); // 可乐 not in the shop yet
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GoodsScreens.goodsTab(main).findViewById(R.id.btn_add).performClick();
        AddGoodsActivity add = follow(main, AddGoodsActivity.class);
        ListView menu = ((PullToRefreshListView) add.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        Ui.waitUntil(() -> row(add, menu, R.id.tv_name, "矿泉水") != null);

        add.findViewById(R.id.btn_all).performClick();
        add.findViewById(R.id.tv_classlist).performClick();
        // The class picker is a dialog holding a single-choice list; the loop finds the index of
        // 盒饭 among its items and relies on it being present.
        ListView classes = ShadowDialog.getLatestDialog().findViewById(R.id.lv_single_choice);
        int box = 0;
        while (!"盒饭".equals(classes.getAdapter().getItem(box))) box++;
        classes.performItemClick(null, box, box);
        assertEquals("盒饭", text(add.getWindow().getDecorView(), R.id.tv_classlist));
        // The menu reloads for that class: 矿泉水 drops out while 鸡腿饭 stays.
        Ui.waitUntil(() -> row(add, menu, R.id.tv_name, "矿泉水") == null);
        assertNotNull(row(add, menu, R.id.tv_name, "鸡腿饭"));

        // the reload drops the 全选 made on the whole menu: only the ticked goods is added
        row(add, menu, R.id.tv_name, "鸡腿饭").findViewById(R.id.add_check).performClick();
        add.findViewById(R.id.btn_add_1).performClick();
        GoodsScreens.waitToast("添加成功");
        // Goods 5 is added, and goods 2, which the earlier 全选 covered, stays out of the shop.
        assertEquals(5, num(5, "num"));
        assertNull(shopGoods(2));
    }
}
