/*
 * Toggles the iv_send_meal switch on account 10001's 我的 tab. It starts selected. One tap must show
 * (未开启), leave the switch unselected, and store isSupportSent 0 on the account.
 */
package com.hs.cloudscancode.mine;

import static com.hs.cloudscancode.mine.MineHome.mine;
import static com.hs.cloudscancode.mine.MineHome.mineText;
import static com.hs.cloudscancode.mine.MineHome.openMine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.State;
import standin.StandIn;
import standin.Ui;

@RunWith(RobolectricTestRunner.class)
public class MineSupportSentTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void tappingTheSwitchTurnsExtraMealsOffOnTheServer() {
        MainActivity main = openMine("10001");
        assertTrue(mine(main).findViewById(R.id.iv_send_meal).isSelected());

        mine(main).findViewById(R.id.iv_send_meal).performClick();
        // The status text changing marks the server reply as applied. The switch state and the
        // stored value are checked only after it.
        Ui.waitUntil(() -> "(未开启)".equals(mineText(main, R.id.tv_meals_status)));
        assertFalse(mine(main).findViewById(R.id.iv_send_meal).isSelected());
        assertEquals(0, State.num(StandIn.start().state().account("10001"), "isSupportSent"));
    }
}
