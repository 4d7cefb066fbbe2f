/*
 * Checks that saving from the goods picker with nothing counted is refused: a toast explains why,
 * no screen is started, and the seeded bills stay at three.
 */
package com.hs.cloudscancode.billing;

import static com.hs.cloudscancode.billing.BillingScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.ui.activity.GoodListsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;
import standin.Ui;

@RunWith(RobolectricTestRunner.class)
public class BillingNoGoodsTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void billWithoutCountedGoodsIsNotSubmitted() {
        Session.login("10001");
        // as BillingListActivity's 开单 starts it
        GoodListsActivity goods = Robolectric.buildActivity(GoodListsActivity.class,
                new Intent().putExtra("location", 3)).setup().get();
        ListView lv = goods.findViewById(R.id.sticky_lv);
        // Waits for the goods to load, so save is pressed on a loaded list with every count still
        // zero.
        Ui.waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);

        goods.findViewById(R.id.bt_save).performClick();
        assertEquals("总数量不能为0！", toast());
        // No next screen and an unchanged bill count of three, the number the reset seeds, show
        // that nothing was submitted.
        assertNull(shadowOf(goods).getNextStartedActivity());
        assertEquals(3, StandIn.start().state().list("bills").size());
    }
}
