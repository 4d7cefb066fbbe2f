/*
 * Holds text, which reads a TextView's text by id from any activity. The mine tests use it on
 * screens outside the 我的 tab.
 */
package com.hs.cloudscancode.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.Robolectric;

/** Steps shared by the mine tests: the screen started next, and view texts. */
final class MineScreens {

    private MineScreens() {
    }

    /**
     * The cast is unchecked, so an id that is missing or isn't a TextView fails with an exception.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

}
