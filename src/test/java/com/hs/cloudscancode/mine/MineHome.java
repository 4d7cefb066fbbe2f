/*
 * Opens the home screen as a given account and reaches into its 我的 tab. openMine logs out, logs
 * in, builds MainActivity, taps tab_mine and waits for the profile. mine finds the Fragment6 view,
 * and mineText, function and clickFunction look only inside that view. mine returns null until
 * Fragment6 exists, so the other helpers rely on openMine having run first.
 */
package com.hs.cloudscancode.mine;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.adapter.MyFunctionAdapter;
import com.hs.cloudscancode.ui.activity.MainActivity;
import com.hs.cloudscancode.ui.fragment.Fragment6;

import org.robolectric.Robolectric;

import standin.Ui;

/** The 我的 tab of the home screen, as the mine tests reach it. */
final class MineHome {

    private MineHome() {
    }

    /** Logs the account in (after a log out), opens the home screen on the 我的 tab and waits for the profile. */
    static MainActivity openMine(String accountId) {
        // Logging out first lets one test call openMine twice with different accounts, as
        // MineProfileTest does with 10001 and then 10002.
        GlobalCache.getInst().logout();
        Session.login(accountId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        // mine(main) is checked first because it is null until Fragment6 is attached. A non-empty
        // tv_ride_status is then taken as the sign that the profile has loaded.
        Ui.waitUntil(() -> mine(main) != null && mineText(main, R.id.tv_ride_status).length() > 0);
        return main;
    }

    /** The 我的 tab's own view (the order tab's rows use some of the same ids). */
    static View mine(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Lookups stay inside Fragment6's view, so an id shared with the order tab's rows
            // can't pick up the wrong view.
            if (f instanceof Fragment6) return f.getView();
        }
        return null;
    }

    static String mineText(MainActivity main, int id) {
        return ((TextView) mine(main).findViewById(id)).getText().toString();
    }

    /** Taps the function grid entry with that name. */
    static void clickFunction(MainActivity main, String name) {
        function(main, name).performClick();
    }

    /** The function grid entry with that name, as shown. */
    static View function(MainActivity main, String name) {
        RecyclerView rv = mine(main).findViewById(R.id.rv);
        MyFunctionAdapter adapter = (MyFunctionAdapter) rv.getAdapter();
        // Entries are matched on functionName in the adapter's data rather than on shown text. An
        // unknown name ends in the AssertionError below.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (name.equals(adapter.getData().get(i).functionName)) {
                // Idling before the lookup lets the grid lay out, so the holder at position i is
                // non-null.
                Ui.idle();
                return rv.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no function " + name);
    }
}
