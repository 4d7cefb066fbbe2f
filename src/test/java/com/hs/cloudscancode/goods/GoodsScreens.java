/*
 * Helpers for the goods tests. They open MainActivity's 商品管理 tab and wait until its goods are
 * listed, and they find rows of the pull-to-refresh lists by goods name after a full layout. They
 * also read account 10001's shop goods records from StandIn's state. row() returns null instead of
 * failing, so tests can poll it with Ui.waitUntil until a row appears or disappears.
 */
package com.hs.cloudscancode.goods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.ui.activity.MainActivity;
import com.hs.cloudscancode.ui.fragment.Fragment2;
import com.hs.view.pulltorefresh.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import standin.Ui;

/** Shared steps of the goods tests: the goods tab, list rows by goods name, started screens, the stand-in's goods. */
final class GoodsScreens {

    private GoodsScreens() {
    }

    /** Opens the home screen, switches to 商品管理 and returns Fragment2's view once its goods are listed. */
    static View goodsTab(MainActivity main) {
        main.findViewById(R.id.tab_goods).performClick();
        // Waits for Fragment2 to be attached and for 矿泉水 to appear; settle() then lets the later
        // goods answer land as well.
        Ui.waitUntil(() -> tab(main) != null && row(main, list(tab(main)), R.id.tv_goods_name, "矿泉水") != null);
        settle();
        return tab(main);
    }

    /** A (re)load asks for the goods twice (with and after the classes): lets the second answer land too. */
    static void settle() {
        // Runs Ui.idle a fixed fifteen times instead of waiting on a condition.
        for (int i = 0; i < 15; i++) Ui.idle();
    }

    static View tab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Returns null until Fragment2 is attached and has made its view, which goodsTab polls
            // for.
            if (f instanceof Fragment2) return f.getView();
        }
        return null;
    }

    /** Measures and lays the window out, so list rows and recycler items exist as views. */
    static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // A fixed 720 by 4000 size makes the lists create views for their rows, since row() looks
        // only at laid-out children.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
    }


    static ListView list(View root) {
        return ((PullToRefreshListView) root.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /** The laid-out row of the list whose nameId text reads name, or null. */
    static View row(Activity a, ListView lv, int nameId, String name) {
        // Lays out the whole activity on every call, so rows bound since the last check can be
        // found.
        layout(a);
        for (int i = 0; i < lv.getChildCount(); i++) {
            View t = lv.getChildAt(i).findViewById(nameId);
            if (t instanceof TextView && name.equals(((TextView) t).getText().toString())) return lv.getChildAt(i);
        }
        return null;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void waitToast(String text) {
        Ui.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }


    /** The stand-in's shop goods record of account 10001 for a goods id, or null. */
    static JsonObject shopGoods(int goodsId) {
        // Always reads account 10001's records, the account the goods tests log in with, and
        // matches a record by goodsId.
        for (JsonObject g : StandIn.start().state().mine("shopGoods", StandIn.start().state().account("10001"))) {
            if (g.get("goodsId").getAsInt() == goodsId) return g;
        }
        return null;
    }

    static int num(int goodsId, String key) {
        // Throws NullPointerException when no record has that goodsId or the record lacks the key.
        return shopGoods(goodsId).get(key).getAsInt();
    }
}
