/*
 * Hosts each older tab fragment in a bare FragmentActivity and checks the order numbers or names
 * its lists show, read through the adapter rather than from the screen. For the refund and ticket
 * tabs, extra copies of one record are seeded so the first page holds 12 rows. The test then
 * scrolls to the end to load past the first 10, recreates the activity, and expects the rebuilt
 * tab to load its first 10 again. The helpers lay the window out at 720 by 1500 before each read
 * so the lists are measured.
 */
package com.hs.cloudscancode.legacy;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.ui.fragment.Fragment1;
import com.hs.cloudscancode.ui.fragment.Fragment3;
import com.hs.cloudscancode.ui.fragment.Fragment3_new;
import com.hs.cloudscancode.ui.fragment.Fragment4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;
import standin.Ui;

/** The older refund, ticket and order tabs, each hosted as the tab fragment it is. */
@RunWith(RobolectricTestRunner.class)
public class OlderTabsTest {

    @Before
    public void setUp() {
        StandIn.reset();
        LegacyShop.use();
    }

    @Test
    public void theOlderRefundListShowsThePendingRefunds() {
        ActivityController<FragmentActivity> c = host(new Fragment3_new());
        // Fragment3_new's first list must show exactly DD0004 and DD0005, compared as a sorted
        // list.
        Ui.waitUntil(() -> "[DD0004, DD0005]".equals(shown(c.get(), 0, R.id.tv_order_number).toString()));
    }

    @Test
    public void refundTabsListTheirRefundsPageOnAndSurviveARecreate() {
        // Ten copies of refund 1 give the first page more rows than one load of 10 shows.
        copy("refunds", "refId", 1, 10);
        ActivityController<FragmentActivity> c = pageOnThenRecreate(new Fragment3(), R.id.tv_order_number);
        // After the recreate, the second page still shows DD0006.
        Ui.waitUntil(() -> "[DD0006]".equals(shown(c.get(), 1, R.id.tv_order_number).toString()));
    }

    @Test
    public void ticketTabsListTheirTicketsPageOnAndSurviveARecreate() {
        copy("upTickets", "ticketId", 1, 10);
        pageOnThenRecreate(new Fragment4(), R.id.tv_name);
    }

    @Test
    public void orderTabsListTheShopsOrdersAndSurviveARecreate() {
        ActivityController<FragmentActivity> c = host(new Fragment1());
        Ui.waitUntil(() -> shown(c.get(), 0, R.id.tv_order_number).contains("DD0002"));
        c.recreate();
        Ui.waitUntil(() -> shown(c.get(), 0, R.id.tv_order_number).contains("DD0002"));
    }

    /** Hosts the tabs; the first page lists 10 of its 12 rows, then all 12 at its end, then 10 again once rebuilt. */
    private static ActivityController<FragmentActivity> pageOnThenRecreate(Fragment tabs, int rowId) {
        ActivityController<FragmentActivity> c = host(tabs);
        Ui.waitUntil(() -> shown(c.get(), 0, rowId).size() == 10);
        ListView pending = pages(c.get()).get(0);
        // Selecting the last row scrolls the list to its end; laying it out then lets the tab load
        // the remaining rows.
        pending.setSelection(pending.getCount() - 1);
        lay(c.get());
        Ui.waitUntil(() -> shown(c.get(), 0, rowId).size() == 12);

        // Returns to the top and lets pending work run so the recreate starts from a settled
        // screen.
        pending.setSelection(0);
        lay(c.get());
        Ui.idle();
        // recreate destroys and rebuilds the activity and its fragment, which must then load its
        // first 10 rows again.
        c.recreate();
        Ui.waitUntil(() -> shown(c.get(), 0, rowId).size() == 10);
        return c;
    }

    /** Adds n copies of one seed record under new ids. */
    private static void copy(String list, String idKey, int id, int n) {
        // Each copy is a deep copy, so the seed keeps its own id; the copies take ids 100 to
        // 100+n-1, for example 100 to 109 when n is 10.
        JsonObject seed = StandIn.start().state().find(list, idKey, id);
        for (int i = 0; i < n; i++) {
            JsonObject o = seed.deepCopy();
            o.addProperty(idKey, 100 + i);
            StandIn.start().state().list(list).add(o);
        }
    }

    private static ActivityController<FragmentActivity> host(Fragment f) {
        // The activity has no layout of its own; commitNow attaches the fragment to the content
        // frame at once so its views exist when this returns.
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return c;
    }

    private static void lay(FragmentActivity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1500);
    }

    /** The lists of every page in the screen. */
    private static List<ListView> pages(FragmentActivity a) {
        List<ListView> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<ListView> out) {
        // Walks the view tree depth first, so page 0 is the first list found.
        if (v instanceof ListView) out.add((ListView) v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The sorted text of view `id` in each row of that page's list, bound fresh from its adapter. */
    private static List<String> shown(FragmentActivity a, int page, int id) {
        // Lays out first so the fragment's lists exist with a size before they are searched.
        lay(a);
        List<String> out = new ArrayList<>();
        List<ListView> lists = pages(a);
        // A missing page or a list with no adapter yet gives an empty result, which lets waitUntil
        // keep polling instead of failing.
        if (lists.size() <= page) return out;
        ListView lv = lists.get(page);
        if (lv.getAdapter() == null) return out;
        // Header and footer entries are skipped at both ends; each row is bound into a new view,
        // so rows off screen are read too.
        for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++) {
            out.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString());
        }
        // Sorting makes the comparison independent of the list's order.
        out.sort(null);
        return out;
    }
}
