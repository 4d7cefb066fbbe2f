/*
 * Every screen is opened through controller, which records its ActivityController in OPEN so
 * closeAll can tear them all down after a test. Navigation is followed rather than imitated:
 * follow and forResult read what the previous activity's shadow recorded as started, and then open
 * that very intent. Reading rows depends on layout, which forces a fixed 720 by 4000 size so that
 * RecyclerView and ListView create and bind their row views. Both hub and closeAll drop sticky
 * EventBus events, so an event from one test cannot reach a screen of the next.
 */
package com.hs.cloudscancode.roomandcold;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.roomandcold.activity.RoomAndColdActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.Ui;

/** Steps shared by the room & cold tests: open screens as the app does, lay them out, read and tap rows, answer pickers. */
final class RoomScreens {

    /**
     * The list is static and lives for the whole JVM. closeAll must run after each test, or
     * controllers pile up and their screens stay alive.
     */
    private static final List<ActivityController<? extends Activity>> OPEN = new ArrayList<>();

    private RoomScreens() {
    }

    /** The hub as Fragment6's function grid starts it (type and location 1 常温 / 2 冷链). */
    static RoomAndColdActivity hub(int type) {
        // A sticky event left by an earlier screen would reach the new hub as soon as it
        // registers, so such events are dropped first.
        EventBus.getDefault().removeAllStickyEvents();
        // The same number is passed as both type and location.
        return open(RoomAndColdActivity.class, new Intent().putExtra("type", type).putExtra("location", type));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return controller(type, intent).get();
    }

    /** As open, for a test that drives the screen's lifecycle (recreate). */
    static <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the returned activity
        // can take clicks at once.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(c);
        return c;
    }

    /** Builds the activity that `from` started last, from its intent. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // next is null when nothing was started since the last read. getNextStartedActivity
        // consumes the intent, so a started screen can be followed only once.
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " started, got " + next);
        }
        return open(type, next);
    }

    /** The intent of the screen `from` started for a result, checking the request code. */
    static Intent forResult(Activity from, int requestCode) {
        ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
        // If nothing was started for a result, r is null and reading requestCode throws.
        assertEquals(requestCode, r.requestCode);
        return r.intent;
    }

    /** Destroys the screens of a test, so none of them stays on the EventBus. */
    static void closeAll() {
        for (ActivityController<? extends Activity> c : OPEN) {
            try {
                // A screen that already finished throws at some lifecycle step. That exception is
                // ignored so the loop still destroys the remaining screens.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        OPEN.clear();
        EventBus.getDefault().removeAllStickyEvents();
    }

    static void layout(View root) {
        // EXACTLY specs force this size whatever the views request. A height of 4000 is tall
        // enough for every row of these short lists to be laid out and bound.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
    }

    /** The list of one of the hub's tabs. */
    static RecyclerView list(Fragment tab) {
        return tab.getView().findViewById(R.id.rv);
    }

    static int rows(RecyclerView rv) {
        // A list without an adapter yet counts as empty, so waitUntil can poll it before the data
        // arrives.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The laid-out row of a list whose order number (tv_order_no) is no. */
    static View row(RecyclerView rv, String no) {
        Ui.idle(); // a tab switch is a fragment transaction still queued
        layout(rv.getRootView());
        for (int i = 0; i < rows(rv); i++) {
            // findViewHolderForAdapterPosition returns null for rows that are not laid out. The
            // layout above makes every row of these lists exist.
            View v = rv.findViewHolderForAdapterPosition(i).itemView;
            if (no.equals(text(v, R.id.tv_order_no))) return v;
        }
        throw new AssertionError("no row " + no);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        // Searches from the decor view, so ids anywhere in the window are found.
        return text(a.getWindow().getDecorView(), id);
    }

    /** Taps a row of the hub's 配货 / 补货 popup. */
    static void popup(RoomAndColdActivity hub, String item) {
        hub.findViewById(R.id.iv_pop).performClick();
        PopupWindow p = ReflectionHelpers.getField(hub, "mPopupWindow");
        layout(p.getContentView());
        RecyclerView rv = p.getContentView().findViewById(R.id.rv_room_pop);
        for (int i = 0; i < rows(rv); i++) {
            View v = rv.findViewHolderForAdapterPosition(i).itemView;
            if (item.equals(text(v, R.id.tv_name))) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no popup row " + item);
    }

    /** Chooses an option in the open option picker and confirms it. */
    static void pick(String option) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView lv = d.getListView();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (option.equals(String.valueOf(lv.getAdapter().getItem(i)))) {
                // The item click only selects the option; the positive button then confirms it.
                // String.valueOf above compares each item's text, so the items need not be
                // strings.
                lv.performItemClick(lv, i, i);
                d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                Ui.idle(); // the dialog hands button clicks on through its handler
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    /** Answers the open 确定 / 取消 question with 确定. */
    static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
    }

    /** Taps + n times on a goods row of the goods picker (GoodListsActivity). */
    static void addGoods(Activity picker, String name, int n) {
        ListView lv = picker.findViewById(R.id.sticky_lv);
        Ui.waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        layout(picker.getWindow().getDecorView());
        // Only rows the ListView has created as children are searched, after layout. A goods row
        // that lies past them would raise the AssertionError.
        for (int i = 0; i < lv.getChildCount(); i++) {
            View v = lv.getChildAt(i);
            TextView label = v.findViewById(R.id.name);
            if (label != null && name.equals(label.getText().toString())) {
                // EditPlanTest shows the effect: two taps on a row holding 9 make it 11.
                for (int k = 0; k < n; k++) v.findViewById(R.id.add).performClick();
                return;
            }
        }
        throw new AssertionError("no goods row " + name);
    }

    /** The laid-out rows of a ListView. */
    static View line(ListView lv, int i) {
        layout(lv.getRootView());
        // The child index matches the adapter position only while the list is scrolled to its top.
        return ((ViewGroup) lv).getChildAt(i);
    }

    static void waitToast(String text) {
        // Only the latest toast is compared, so a matching toast that is followed by another one
        // will not end the wait.
        Ui.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
