/*
 * Checks that ScanningInquireActivity refuses a start date after the end. The start is moved to
 * tomorrow through the dialog's DatePicker while the end stays today. next_step must then show a
 * toast and start no screen. picker walks the dialog's view tree to reach the DatePicker, since
 * the dialog is only known here as an AlertDialog.
 */
package com.hs.cloudscancode.mine;

import static com.hs.cloudscancode.mine.MineScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.hs.cloudscancode.Session;
import com.seltefen.scanning.R;
import com.seltefen.scanning.ScanningInquireActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.State;
import standin.StandIn;
import standin.Ui;

@RunWith(RobolectricTestRunner.class)
public class MineScanRangeRefusedTest {

    /**
     * Searches depth first and returns the first DatePicker found, or null when neither the view
     * nor any child is one.
     */
    private static DatePicker picker(View v) {
        if (v instanceof DatePicker) return (DatePicker) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                DatePicker p = picker(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    @Test
    public void aStartAfterTheEndIsRefused() {
        // There is no @Before here, so the reset and login run inline before the screen is built.
        StandIn.reset();
        Session.login("10001");
        ScanningInquireActivity range = Robolectric.buildActivity(ScanningInquireActivity.class).setup().get();

        // end stays today, start becomes tomorrow
        range.findViewById(R.id.start_time_r).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // State.day(1) is split on "-" into year, month and day. DatePicker months count from 0,
        // so the month is lowered by one: a month part "03" is parsed as 3 and passed as 2.
        String[] tomorrow = State.day(1).split("-");
        picker(dialog.getWindow().getDecorView()).updateDate(Integer.parseInt(tomorrow[0]),
                Integer.parseInt(tomorrow[1]) - 1, Integer.parseInt(tomorrow[2]));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        // The start_time text must match State.day(1), so the picked date is shown in the same
        // form it was split from.
        assertEquals(State.day(1), text(range, R.id.start_time));

        range.findViewById(R.id.next_step).performClick();
        assertEquals("结束日期不能早于起始日期", ShadowToast.getTextOfLatestToast());
        // A null next started activity shows that the refused range never opened the list screen.
        assertNull(shadowOf(range).getNextStartedActivity());
    }
}
