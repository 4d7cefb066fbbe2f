/*
 * Static helpers shared by the billing tests. They lay a window out at a fixed size so list and
 * recycler rows exist as child views, find rows by their text, and read TextViews. They also read
 * the latest toast and check which screen was started next.
 */
package com.hs.cloudscancode.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Steps shared by the billing / settlement tests: layout, rows, texts, the screen started next. */
final class BillingScreens {

    private BillingScreens() {
    }

    /** Measures and lays the window out, so list rows and recycler items exist as views. */
    static void layout(Activity a) {
        layout(a.getWindow().getDecorView());
    }

    static void layout(View root) {
        // EXACTLY specs force a 720 by 6000 size; the tall height lets a ListView create views for
        // many rows at once, since row() only searches rows that exist as children.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 6000);
    }

    static View item(RecyclerView rv, int position) {
        // The layout pass comes first because findViewHolderForAdapterPosition finds no holder for
        // an item that was never laid out, and reading itemView would then throw.
        layout(rv.getRootView());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The laid-out row of a ListView (or PinnedHeaderListView) whose view `id` reads text. */
    static View row(ListView lv, int id, String text) {
        layout(lv.getRootView());
        for (int i = 0; i < lv.getChildCount(); i++) {
            View t = lv.getChildAt(i).findViewById(id);
            if (t instanceof TextView && text.equals(((TextView) t).getText().toString())) return lv.getChildAt(i);
        }
        // Fails with the text in the message instead of returning null, unlike GoodsScreens.row,
        // so a missing row stops the test at once.
        throw new AssertionError("no row " + text);
    }

    static String text(Activity a, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not found.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static int count(RecyclerView rv) {
        // Zero before an adapter is set, so Ui.waitUntil can poll it while a screen is still
        // loading.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The intent of the screen `from` started last, checked to be of type cls. */
    static Intent started(Activity from, Class<? extends Activity> cls) {
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call returns
        // the one started after it, or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

}
