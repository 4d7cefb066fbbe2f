/*
 * Opens the batch-edit screen from the goods tab and changes stock counts there, first for one row
 * and then for all goods. Each change is checked in the stored num of the goods, by id, and on the
 * tab's list once the edit screen finishes. Session.follow turns the intent MainActivity started
 * into the running LotModifyGoodsActivity, and the list is found inside that activity's window.
 */
package com.hs.cloudscancode.goods;

import static com.hs.cloudscancode.Session.follow;
import static com.hs.cloudscancode.goods.GoodsScreens.list;
import static com.hs.cloudscancode.goods.GoodsScreens.num;
import static com.hs.cloudscancode.goods.GoodsScreens.row;
import static com.hs.cloudscancode.goods.GoodsScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.ui.activity.LotModifyGoodsActivity;
import com.hs.cloudscancode.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import standin.StandIn;
import standin.Ui;

/** 批量修改 (LotModifyGoodsActivity from the 商品管理 tab): stock of one row, then of all goods. */
@RunWith(RobolectricTestRunner.class)
public class LotModifyGoodsTest {

    @Before
    public void setUp() {
        StandIn.reset();
        Session.login("10001");
    }

    @Test
    public void stockOfOneRowThenOfAll() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = GoodsScreens.goodsTab(main);
        // btn_change starts LotModifyGoodsActivity; follow picks up that started intent and builds
        // the activity.
        tab.findViewById(R.id.btn_change).performClick();
        LotModifyGoodsActivity lot = follow(main, LotModifyGoodsActivity.class);
        ListView lv = list(lot.getWindow().getDecorView());
        Ui.waitUntil(() -> row(lot, lv, R.id.tv_goods_name, "可乐") != null);

        View cola = row(lot, lv, R.id.tv_goods_name, "可乐");
        ((EditText) cola.findViewById(R.id.ed_count)).setText("7");
        cola.findViewById(R.id.tv_save_item).performClick();
        // The wait ends only when both the stored num of goods 2 and the row's field read 7.
        Ui.waitUntil(() -> num(2, "num") == 7 && "7".equals(text(row(lot, lv, R.id.tv_goods_name, "可乐"), R.id.ed_count)));
        // Goods 1 keeps its 50, so saving a row touched only that one goods.
        assertEquals(50, num(1, "num"));
        // Lets pending work finish so it cannot overlap the batch step that follows.
        GoodsScreens.settle();

        // btn_init opens a dialog whose view is a single EditText; its value is applied to every
        // row once the dialog is confirmed.
        lot.findViewById(R.id.btn_init).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("15");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitUntil(() -> "15".equals(text(row(lot, lv, R.id.tv_goods_name, "矿泉水"), R.id.ed_count)));
        // btn_save sends all rows and finishes the screen, after which ids 1 to 4 all hold 15.
        lot.findViewById(R.id.btn_save).performClick();
        Ui.waitUntil(lot::isFinishing);
        for (int id : new int[]{1, 2, 3, 4}) assertEquals(15, num(id, "num"));

        ListView goods = list(tab);
        // The tab's own list must show the new count after returning.
        Ui.waitUntil(() -> "15".equals(text(row(main, goods, R.id.tv_goods_name, "矿泉水"), R.id.tv_num)));
    }

    @Test
    public void aCountTooLongForAnIntIsIgnored() {
        // Touch mode lets Ui.touch give the field focus, as on a phone.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GoodsScreens.goodsTab(main).findViewById(R.id.btn_change).performClick();
        LotModifyGoodsActivity lot = follow(main, LotModifyGoodsActivity.class);
        ListView lv = list(lot.getWindow().getDecorView());
        Ui.waitUntil(() -> row(lot, lv, R.id.tv_goods_name, "可乐") != null);

        EditText count = row(lot, lv, R.id.tv_goods_name, "可乐").findViewById(R.id.ed_count);
        Ui.touch(count);
        // Eleven nines appended to the count make a number too long for an int.
        count.append("99999999999");
        row(lot, lv, R.id.tv_goods_name, "可乐").findViewById(R.id.tv_save_item).performClick();
        GoodsScreens.settle();
        // The screen stays open and goods 2 keeps its 30, so the overlong count was not saved.
        assertFalse(lot.isFinishing());
        assertEquals(30, num(2, "num"));
    }
}
