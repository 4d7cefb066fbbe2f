/*
 * Drives TrainChooseActivity as a shop-opening screen would start it, with a logged-in session.
 * The test types a train on the keyboard dialog, waits for the suggestion popup, picks one
 * half-train suggestion and confirms. It then checks the result code, the result extras and the
 * train history read back through CacheManager. The helpers keep in step with the activity by
 * polling its private fields selectPopupWindow and isQuest through ReflectionHelpers, so they
 * depend on those field names staying as they are.
 */
package com.hs.cloudscancode.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.ui.activity.TrainChooseActivity;
import com.minonor.dto.cachebean.TrainBean;
import com.minonor.dto.db.CacheManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIn;
import standin.Ui;

@RunWith(RobolectricTestRunner.class)
public class MineTrainChoiceTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    /** The suggestion list under the train field, once it shows n rows. */
    private static ListView suggestions(TrainChooseActivity a, int n) {
        // Keeps polling until the popup exists, is showing and its list holds exactly n rows, so a
        // list still showing an earlier request's rows is not returned.
        Ui.waitUntil(() -> {
            PopupWindow p = ReflectionHelpers.getField(a, "selectPopupWindow");
            return p != null && p.isShowing() && ((ListView) p.getContentView().findViewById(R.id.list)).getAdapter().getCount() == n;
        });
        // The field is read again because the polled lambda keeps no value.
        PopupWindow p = ReflectionHelpers.getField(a, "selectPopupWindow");
        return p.getContentView().findViewById(R.id.list);
    }

    /** Taps a key of the train keyboard and lets the suggestion request it sends come back. */
    private static void key(TrainChooseActivity a, Dialog keyboard, int id) {
        keyboard.findViewById(id).performClick();
        // The next key is pressed only after isQuest reads true, so key presses do not overlap a
        // pending suggestion request.
        Ui.waitUntil(() -> ReflectionHelpers.<Boolean>getField(a, "isQuest"));
    }

    @Test
    public void typedTrainSuggestsHalvesAndThePickIsReturnedAndRemembered() {
        Session.login("10002");
        // as OpenShopInfoActivity starts it
        ActivityController<TrainChooseActivity> c = Robolectric.buildActivity(TrainChooseActivity.class,
                new Intent().putExtra("isBind", 2)).setup();
        c.windowFocusChanged(true); // as a device does once the window shows: the suggestion popup needs it
        TrainChooseActivity a = c.get();

        a.findViewById(R.id.et_train).performClick();
        Dialog keyboard = ShadowDialog.getLatestDialog();
        key(a, keyboard, R.id.k_view);
        assertEquals(4, suggestions(a, 4).getAdapter().getCount());
        key(a, keyboard, R.id.one);
        key(a, keyboard, R.id.zero);
        key(a, keyboard, R.id.two);
        key(a, keyboard, R.id.max); // 大/小 keys are off when opening a shop
        // The max key leaves the text unchanged, so the field holds only the typed K102.
        assertEquals("K102", ((TextView) a.findViewById(R.id.et_train)).getText().toString());
        keyboard.findViewById(R.id.confirm).performClick();

        // "K102 后八节" is shown as "K102 大"
        ListView list = suggestions(a, 2);
        // Position 1 is the second of the two suggestions; passing a null convertView makes the
        // adapter build a fresh row view to read and tap.
        TextView row = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_train);
        assertEquals("K102 大", row.getText().toString());
        row.performClick();
        Ui.idle();
        // Tapping the row copies the displayed form "K102 大" into the train field.
        assertEquals("K102 大", ((TextView) a.findViewById(R.id.et_train)).getText().toString());

        a.findViewById(R.id.tv_confirm).performClick();
        // The result code and both extras are what the starting screen receives.
        assertEquals(10004, shadowOf(a).getResultCode());
        assertEquals("K102 大", shadowOf(a).getResultIntent().getStringExtra("trainName"));
        assertEquals("2", shadowOf(a).getResultIntent().getStringExtra("shopName"));
        List<String> history = new ArrayList<>();
        // Names are collected first so contains compares train names rather than TrainBean
        // objects.
        for (TrainBean t : CacheManager.queryTrain()) {
            history.add(t.getTrainName());
        }
        assertTrue(history.contains("K102 大"));
    }
}
