/*
 * Holds static helpers shared by the orders tests. They set the remembered order tab in
 * GlobalCache, force a window layout, and reach the PullToRefreshListView's rows or a
 * RecyclerView's items. They also read text from views and wait for toasts. row and item call
 * layout first, because list children and view holders exist only once the window has been
 * measured and laid out.
 */
package com.hs.cloudscancode.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.view.pulltorefresh.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import standin.Ui;

/** Shared steps of the orders tests: lay screens out, find list rows, follow started activities. */
final class Screens {

    /**
     * Only static helpers; never instantiated.
     */
    private Screens() {
    }

    /** The 订单管理 tab's remembered step ("0" 待接单 .. "3" 已完成). */
    static void orderTab(String order) {
        Map<String, String> setting = GlobalCache.getInst().getCurrentShopSetting();
        // With no settings yet, a new map is created; otherwise the app's own map is edited.
        if (setting == null) {
            setting = new HashMap<>();
        }
        setting.put("order", order); // the app keeps the first map it was given and edits it in place
        GlobalCache.getInst().setCurrentShopSetting(setting);
    }

    /** Measures and lays the window out, so list rows and recycler items exist as views. */
    static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // A fixed 720 × 4000 window gives lists enough height to lay out all their rows as child
        // views.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
    }

    static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /** The list's own adapter (without header / footer rows). */
    static Adapter rows(Activity a) {
        Adapter ad = list(a).getAdapter();
        // The header wrapper is removed, so counts and positions cover only the app's own rows.
        return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
    }

    static int count(Activity a) {
        // A list with no adapter yet counts as 0, letting waits poll before data arrives.
        return rows(a) == null ? 0 : rows(a).getCount();
    }

    /** The laid-out row view of the list whose tv_order_number reads orderNo, or null. */
    static View row(Activity a, String orderNo) {
        // Searches only the laid-out child views; a row below the 4000-pixel window would not be
        // found and null is returned.
        layout(a);
        ListView lv = list(a);
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView no = lv.getChildAt(i).findViewById(R.id.tv_order_number);
            if (no != null && orderNo.equals(no.getText().toString())) return lv.getChildAt(i);
        }
        return null;
    }

    /** The laid-out item view at a position of a RecyclerView. */
    static View item(Activity a, RecyclerView rv, int position) {
        layout(a);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, which
        // makes this throw.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitToast(String text) {
        // Polls until the latest toast reads exactly the expected text.
        Ui.waitUntil(() -> text.equals(toast()));
    }

}
