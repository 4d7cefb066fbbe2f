/*
 * Drives the goods tab of MainActivity under Robolectric, logged in as 10001, against the data
 * held by StandIn. Each test clicks the tab's views and then waits with Ui.waitUntil until the
 * list shows the expected rows. It then reads the stored records through GoodsScreens.num and
 * shopGoods, so both the screen and the backing data are checked. setUp resets StandIn before
 * logging in and building the activity, so every test starts from the same goods.
 */
package com.hs.cloudscancode.goods;

import static com.hs.cloudscancode.goods.GoodsScreens.layout;
import static com.hs.cloudscancode.goods.GoodsScreens.list;
import static com.hs.cloudscancode.goods.GoodsScreens.num;
import static com.hs.cloudscancode.goods.GoodsScreens.row;
import static com.hs.cloudscancode.goods.GoodsScreens.shopGoods;
import static com.hs.cloudscancode.goods.GoodsScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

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

/** 商品管理 tab (Fragment2 in MainActivity): classes, goods of a class, per-row and one-click shelves. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTabTest {

    /**
     * Built fresh in setUp for each test; list is looked up once from tab, and the helpers re-read
     * its rows on every call.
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

    /**
     * Returns the laid-out row whose tv_goods_name reads name, or null; the waits poll it because
     * rows change only after the tab reloads.
     */
    private View goods(String name) {
        return row(main, list, R.id.tv_goods_name, name);
    }

    @Test
    public void goodsOfAClassShelveUnshelveAndDeleteOffTheShelf() {
        RecyclerView classes = tab.findViewById(R.id.good_class_name);
        // There are four class entries; layout(main) must run first because
        // RecyclerView.findViewHolderForAdapterPosition returns null for items that are not laid
        // out yet.
        assertEquals(4, classes.getAdapter().getItemCount());
        layout(main);
        assertEquals("全部", text(classes.findViewHolderForAdapterPosition(0).itemView, R.id.goods_class_text));
        assertNotNull(goods("牛肉饭"));

        classes.findViewHolderForAdapterPosition(2).itemView.performClick(); // 零食
        // Picking a class replaces the goods: 矿泉水 must be gone and 薯片 shown before its count is
        // read.
        Ui.waitUntil(() -> goods("矿泉水") == null && goods("薯片") != null);
        assertEquals("20", text(goods("薯片"), R.id.tv_num));

        // Shelving swaps the row's tv_up for tv_under, and the wait is on that swap; goods 3 is
        // then stored with isShelves 1.
        goods("薯片").findViewById(R.id.tv_up).performClick();
        Ui.waitUntil(() -> goods("薯片") != null && goods("薯片").findViewById(R.id.tv_under).isShown());
        assertEquals(1, num(3, "isShelves"));

        goods("薯片").findViewById(R.id.tv_under).performClick();
        Ui.waitUntil(() -> goods("薯片") != null && goods("薯片").findViewById(R.id.tv_del).isShown());
        assertEquals(0, num(3, "isShelves"));

        // tv_del is only shown once the goods is off the shelf; after the click the row disappears
        // and shopGoods(3) finds no record.
        goods("薯片").findViewById(R.id.tv_del).performClick();
        Ui.waitUntil(() -> goods("薯片") == null);
        assertNull(shopGoods(3));
    }

    @Test
    public void allOnThenAllOff() {
        // away to 订单管理 and back: the tab shows again (no shop of the old login to show)
        main.findViewById(R.id.tab_order).performClick();
        Ui.idle();
        main.findViewById(R.id.tab_goods).performClick();
        Ui.idle();
        // bt_key_up shelves everything in one click, so ids 1 to 4 must all read isShelves 1.
        tab.findViewById(R.id.bt_key_up).performClick();
        Ui.waitUntil(() -> goods("薯片") != null && goods("薯片").findViewById(R.id.tv_under).isShown());
        for (int id : new int[]{1, 2, 3, 4}) assertEquals(1, num(id, "isShelves"));

        // bt_key_up_obtained is the reverse: each of ids 1 to 4 reads 0, and 矿泉水 shows tv_up
        // again.
        tab.findViewById(R.id.bt_key_up_obtained).performClick();
        Ui.waitUntil(() -> goods("矿泉水") != null && goods("矿泉水").findViewById(R.id.tv_up).isShown());
        for (int id : new int[]{1, 2, 3, 4}) assertEquals(0, num(id, "isShelves"));
    }
}
