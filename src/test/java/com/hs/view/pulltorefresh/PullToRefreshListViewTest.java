/*
 * Checks when PullToRefreshListView fires its pull-down and pull-up listeners. A programmatic
 * setRefreshing fires pull-down exactly once while a refresh is already in progress. Scrolling to
 * the last row of a long list fires pull-up only in BOTH mode. Each step lays the view out at a
 * fixed 480 × 400 and idles the main looper, because the listener calls are posted rather than
 * made inline. onRefreshComplete must run between steps so a new refresh can start.
 */
package com.hs.view.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    private final List<String> calls = new ArrayList<>();

    @Test
    public void setRefreshingLoadsFirstPageAndReachingTheEndLoadsTheNext() {
        PullToRefreshListView ptr = new PullToRefreshListView(RuntimeEnvironment.getApplication());
        // BOTH enables the pull-up path; the final part of the test switches to PULL_FROM_START to
        // show that reaching the end is then ignored.
        ptr.setMode(PullToRefreshBase.Mode.BOTH);
        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
        ptr.setRefreshing();
        ptr.setRefreshing(true); // still refreshing: not fired twice
        // The listener call is posted, so nothing is recorded until the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[down]", calls.toString());
        assertTrue(ptr.isRefreshing());
        // Clears the refreshing state; the end-of-list refresh checked below starts only after
        // this.
        ptr.onRefreshComplete();

        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            rows.add("row " + i);
        }
        ListView listView = ptr.getRefreshableView();
        listView.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, rows));
        // Fifty rows at 400 px high overflow the view, so the top of the list is not also its end.
        layout(ptr);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[down]", calls.toString()); // top of a long list: nothing more

        // Selecting the last row moves the list to its end; the layout that follows lets the view
        // notice the new scroll position.
        listView.setSelection(49);
        layout(ptr);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[down, up]", calls.toString());

        // The refresh started by reaching the end is completed first, so the next check tests the
        // mode and not a refresh already in progress.
        ptr.onRefreshComplete();
        ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Moves back to the top and then to the end again, so reaching the end is a fresh event,
        // yet in PULL_FROM_START it adds no "up".
        listView.setSelection(0);
        layout(ptr);
        listView.setSelection(49);
        layout(ptr);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[down, up]", calls.toString());
        assertFalse(ptr.isRefreshing());
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 400);
    }
}
