/*
 * Tests the batch shelving screen opened by btn_up on the goods tab, against shop goods in
 * StandIn's state. Goods are picked with each row's tv_under, and btn_down takes the picked ones
 * off the shelf in one request. Results are read from each record's isShelves, which starts at 1
 * and is 0 for goods taken down. The three tests cover a partial pick, 全选 then cancel with nothing
 * left picked, and 全选 on a list longer than the screen.
 */
package com.hs.cloudscancode.goods;

import static com.hs.cloudscancode.Session.follow;
import static com.hs.cloudscancode.goods.GoodsScreens.list;
import static com.hs.cloudscancode.goods.GoodsScreens.num;
import static com.hs.cloudscancode.goods.GoodsScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.ui.activity.LotUpDownGoodsActivity;
import com.hs.cloudscancode.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;
import standin.Ui;

/** 批量上下架 (LotUpDownGoodsActivity from the 商品管理 tab): pick several goods, take them down in one go. */
@RunWith(RobolectricTestRunner.class)
public class LotUpDownGoodsTest {

    @Before
    public void setUp() {
        StandIn.reset();
        Session.login("10001");
    }

    @Test
    public void pickedGoodsGoDownTogether() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = GoodsScreens.goodsTab(main);
        tab.findViewById(R.id.btn_up).performClick();
        LotUpDownGoodsActivity lot = follow(main, LotUpDownGoodsActivity.class);
        ListView lv = list(lot.getWindow().getDecorView());
        Ui.waitUntil(() -> row(lot, lv, R.id.tv_goods_name, "牛肉饭") != null);

        // 矿泉水 and 牛肉饭 are goods 1 and 4; goods 2 is left unpicked, so after btn_down only it keeps
        // isShelves 1.
        row(lot, lv, R.id.tv_goods_name, "矿泉水").findViewById(R.id.tv_under).performClick();
        row(lot, lv, R.id.tv_goods_name, "牛肉饭").findViewById(R.id.tv_under).performClick();
        lot.findViewById(R.id.btn_down).performClick();
        Ui.waitUntil(lot::isFinishing);
        assertEquals(0, num(1, "isShelves"));
        assertEquals(0, num(4, "isShelves"));
        assertEquals(1, num(2, "isShelves"));

        ListView goods = list(tab);
        // The goods tab reloads once the screen finishes, and 牛肉饭 then shows its tv_up control.
        Ui.waitUntil(() -> row(main, goods, R.id.tv_goods_name, "牛肉饭").findViewById(R.id.tv_up).isShown());
    }

    @Test
    public void allThenCancelLeavesNothingPicked() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GoodsScreens.goodsTab(main).findViewById(R.id.btn_up).performClick();
        LotUpDownGoodsActivity lot = follow(main, LotUpDownGoodsActivity.class);
        ListView lv = list(lot.getWindow().getDecorView());
        Ui.waitUntil(() -> row(lot, lv, R.id.tv_goods_name, "牛肉饭") != null);

        lot.findViewById(R.id.btn_all).performClick();
        // Lays the screen out between clicks so the rows redraw with the changed picks before the
        // next step.
        GoodsScreens.layout(lot);
        lot.findViewById(R.id.btn_cancel).performClick();
        GoodsScreens.layout(lot);
        lot.findViewById(R.id.btn_down).performClick();
        // With nothing picked, btn_down only shows this toast and the screen stays open, leaving
        // goods 1, 2 and 4 on the shelf.
        GoodsScreens.waitToast("请选择需要上下架的商品！");
        assertFalse(lot.isFinishing());
        for (int id : new int[]{1, 2, 4}) assertEquals(1, num(id, "isShelves"));
    }

    @Test
    public void allOnAListLongerThanTheScreenTakesEveryGoodsDown() {
        // Adds thirty goods, ids 100 to 129, of the same account and class, more than the screen
        // can show at once.
        for (int i = 100; i < 130; i++) {
            JsonObject g = new JsonObject();
            g.addProperty("accountId", "10001");
            g.addProperty("id", i);
            g.addProperty("goodsId", i);
            g.addProperty("goodsName", "货" + i);
            g.addProperty("classId", 1);
            g.addProperty("goodsSort", i);
            g.addProperty("num", 5);
            g.addProperty("isShelves", 1);
            StandIn.start().state().list("shopGoods").add(g);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GoodsScreens.goodsTab(main).findViewById(R.id.btn_up).performClick();
        LotUpDownGoodsActivity lot = follow(main, LotUpDownGoodsActivity.class);
        ListView lv = list(lot.getWindow().getDecorView());
        Ui.waitUntil(() -> row(lot, lv, R.id.tv_goods_name, "牛肉饭") != null);
        GoodsScreens.settle();

        lot.findViewById(R.id.btn_all).performClick();
        View root = lot.getWindow().getDecorView();
        // Lays the window out at 720 pixels wide and the display's height, so only part of the
        // list has rows bound; 全选 must still cover the rows never laid out.
        int h = lot.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, h);
        lot.findViewById(R.id.btn_down).performClick();
        Ui.waitUntil(lot::isFinishing);
        for (int id : new int[]{1, 2, 4}) assertEquals(0, num(id, "isShelves"));
        // Each of the thirty added goods must be down too; the message names the goods that
        // failed.
        for (int i = 100; i < 130; i++) assertEquals("货" + i, 0, num(i, "isShelves"));
    }
}
