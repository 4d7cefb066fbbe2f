/*
 * Helpers shared by the scrap and turn-meal tests. fromGrid builds the starting intent, layout
 * forces a fixed window size so RecyclerView items exist, and count, item and text read the
 * screens. openTransfer finds a transfer by its document number in the list adapter's data, taps
 * that row and follows the detail screen it starts.
 */
package com.hs.cloudscancode.turnmeal;

import com.hs.cloudscancode.Session;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.TurnMeal.activity.TurnMealDetailActivity;
import com.hs.cloudscancode.TurnMeal.activity.TurnMealListActivity;
import com.hs.cloudscancode.TurnMeal.adapter.TurnMealListAdapter;
import com.minonor.dto.response.TurnMealListResultResp;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Ui;

/** Steps shared by the scrap and turn-meal tests: lay screens out, read rows, follow started screens. */
public final class OmsScreens {

    private OmsScreens() {
    }

    /** As Fragment6's function grid starts its screens. */
    public static Intent fromGrid() {
        // Type and location are both 0 for these screens.
        return new Intent().putExtra("type", 0).putExtra("location", 0);
    }

    /** Measures and lays the window out, so recycler items exist as views. */
    public static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // This uses the same fixed 720 by 4000 size as RoomScreens.layout, tall enough to bind
        // every row.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
    }

    public static int count(Activity a, int recyclerId) {
        RecyclerView rv = a.findViewById(recyclerId);
        // A list without an adapter yet counts as empty, so waitUntil can poll it before data
        // arrives.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The laid-out item view at a position of a RecyclerView. */
    public static View item(Activity a, int recyclerId, int position) {
        layout(a);
        // Lays out first so the holder exists. A position past the laid-out rows still gives null
        // and throws here.
        return ((RecyclerView) a.findViewById(recyclerId)).findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void waitToast(String text) {
        Ui.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the transfer of that number on the list and brings up its detail once loaded. */
    public static TurnMealDetailActivity openTransfer(TurnMealListActivity list, String documentNo) {
        // The position is found from the adapter's data rather than from row text, and the cast
        // fails if the list uses another adapter.
        List<TurnMealListResultResp> rows = ((TurnMealListAdapter) ((RecyclerView) list.findViewById(R.id.rv)).getAdapter()).getData();
        int i = 0;
        while (!documentNo.equals(rows.get(i).documentNo)) i++;
        item(list, R.id.rv, i).performClick();
        TurnMealDetailActivity detail = Session.follow(list, TurnMealDetailActivity.class);
        // Waits until the detail's goods lines have loaded, so callers can read its rows at once.
        Ui.waitUntil(() -> count(detail, R.id.rv_detail) > 0);
        return detail;
    }

    /** Confirms the yes / no dialog the screen shows last. */
    public static void yes() {
        // Handles only platform AlertDialogs. Idling lets the click handler run before the caller
        // reads the result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.idle();
    }

}
