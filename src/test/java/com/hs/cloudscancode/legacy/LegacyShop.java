/*
 * Shared helpers for the tests of the older screens: use() sets up the logged-in account and
 * current shop those screens read from GlobalCache, and the rest find rows in their
 * pull-to-refresh list. row() measures and lays out the whole window before searching, so it only
 * finds rows that fit in a 720×4000 window.
 */
package com.hs.cloudscancode.legacy;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.model.entity.CurrentShop;
import com.hs.view.pulltorefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

/** Shared steps of the legacy-screen tests: the current shop they need, list rows. */
final class LegacyShop {

    private LegacyShop() {
    }

    /** Logs 10001 in and picks its shop 11 (K101 前八节, partner 1), as the older login path kept it. */
    static void use() {
        Session.login("10001");
        CurrentShop shop = new CurrentShop();
        shop.setPartnerId("1");
        shop.setCurrentShopId(11);
        shop.setShopDesc("前八节");
        shop.setTrainName("K101");
        GlobalCache.getInst().setCurrentShop(shop);
        // All three shop settings are 0; PushMessageTest fills the same map for MainActivity.
        Map<String, String> setting = new HashMap<>();
        setting.put("order", "0");
        setting.put("refunds", "0");
        setting.put("ticket", "0");
        GlobalCache.getInst().setCurrentShopSetting(setting);
    }

    static ListView list(Activity a) {
        // The real ListView sits inside PullToRefreshListView and is reached through
        // getRefreshableView.
        return ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    static int count(Activity a) {
        ListView lv = list(a);
        // Header and footer views are subtracted so only data rows count; a list without an
        // adapter counts 0.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The laid-out row whose view `id` reads text, or null. */
    static View row(Activity a, int id, String text) {
        View root = a.getWindow().getDecorView();
        // A measure and layout pass at 720×4000 makes the ListView create child views for the rows
        // that fit, and getChildAt only returns rows that exist as views.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
        ListView lv = list(a);
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView tv = lv.getChildAt(i).findViewById(id);
            // Returns the first match; a row without that view is skipped.
            if (tv != null && text.equals(tv.getText().toString())) return lv.getChildAt(i);
        }
        return null;
    }

    static String text(View v, int id) {
        // v must contain a TextView with that id; otherwise the cast or getText call throws.
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
