/*
 * Checks the standard-goods screen and its editor, starting with no standard for account 10001. It
 * creates a standard, then edits it, and checks the list of standard entries after each save.
 * setUp removes 10001's entries from that live list, and standard() reads the same list back, so
 * each assertion sees exactly what the app stored. One test pauses the Choreographer and steps the
 * clock one frame at a time, so typed digits must survive frames as they would on a phone.
 */
package com.hs.cloudscancode.goods;

import static com.hs.cloudscancode.Session.follow;
import static com.hs.cloudscancode.goods.GoodsScreens.row;
import static com.hs.cloudscancode.goods.GoodsScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.ui.activity.MyStandardActivity;
import com.hs.cloudscancode.ui.activity.MyStandardCompileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import standin.StandIn;
import standin.Ui;

/** 我的标配 (MyStandardActivity) and its editor (MyStandardCompileActivity): none yet → create, then change. */
@RunWith(RobolectricTestRunner.class)
public class MyStandardTest {

    /**
     * A live list from StandIn's state, not a copy: later saves by the app show up in it.
     */
    private JsonArray standards;

    @Before
    public void setUp() {
        StandIn.reset();
        Session.login("10001");
        standards = StandIn.start().state().list("standards");
        // Walks backwards so that remove(i) does not shift the entries still to be checked.
        for (int i = standards.size() - 1; i >= 0; i--) {
            if ("10001".equals(standards.get(i).getAsJsonObject().get("accountId").getAsString())) standards.remove(i);
        }
    }

    /** goodsId → num of account 10001's standard in the stand-in. */
    private Map<Integer, Integer> standard() {
        // A later entry for the same goodsId overwrites an earlier one; the asserted strings such
        // as {1=3, 4=2} rely on HashMap listing these small Integer keys in ascending order.
        Map<Integer, Integer> m = new HashMap<>();
        for (int i = 0; i < standards.size(); i++) {
            JsonObject s = standards.get(i).getAsJsonObject();
            if ("10001".equals(s.get("accountId").getAsString())) m.put(s.get("goodsId").getAsInt(), s.get("num").getAsInt());
        }
        return m;
    }

    private static View goods(Activity a, String name) {
        // Rows of both screens sit in sticky_lv, and the goods name is in the view with id name.
        return row(a, (ListView) a.findViewById(R.id.sticky_lv), R.id.name, name);
    }

    private static void tap(Activity a, String name, int button, int times) {
        // Looks the row up anew for each click instead of holding the first view.
        for (int i = 0; i < times; i++) goods(a, name).findViewById(button).performClick();
    }


    /** One frame of the screen: the clock moves on by a frame's time. */
    private static void frame() {
        // 17 ms is just over one frame at 60 Hz, so each call lets one waiting frame run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
    }

    @Test
    @Config(qualifiers = "w720dp-h4000dp") // the window of GoodsScreens.layout
    public void aTypedCountIsKeptAndSaved() {
        // Touch mode is needed for Ui.touch to focus the count field.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        MyStandardActivity empty = Robolectric.buildActivity(MyStandardActivity.class).setup().get();
        // The latest dialog must be closed before the screen is used.
        Ui.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        empty.findViewById(R.id.bt_create_standard).performClick();
        MyStandardCompileActivity create = follow(empty, MyStandardCompileActivity.class);
        Ui.waitUntil(() -> goods(create, "可乐") != null);

        EditText count = goods(create, "可乐").findViewById(R.id.ed_count);
        // While paused, each append is followed by exactly one frame, so the text must still read
        // 12 after redraws between keystrokes.
        ShadowChoreographer.setPaused(true); // a frame waits for the clock, as on a phone
        Ui.touch(count);
        frame();
        count.append("1");
        frame();
        count.append("2");
        frame();
        assertEquals("12", count.getText().toString());
        // The total tv_num follows the typed count, not just the taps on add.
        assertEquals("12", text(create.getWindow().getDecorView(), R.id.tv_num));
        ShadowChoreographer.setPaused(false);
        frame(); // the frame still waiting, then frames come at once again
        create.findViewById(R.id.bt_save).performClick();
        Ui.waitUntil(create::isFinishing);
        // Only goods 2 carries 12; nothing else was saved.
        assertEquals("{2=12}", standard().toString());
    }

    @Test
    public void createTheStandardThenChangeIt() {
        MyStandardActivity empty = Robolectric.buildActivity(MyStandardActivity.class).setup().get();
        Ui.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // rl_null_data is visible while the account has no standard.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.rl_null_data).getVisibility());
        empty.findViewById(R.id.bt_create_standard).performClick();

        MyStandardCompileActivity create = follow(empty, MyStandardCompileActivity.class);
        Ui.waitUntil(() -> goods(create, "鸡腿饭") != null);
        tap(create, "矿泉水", R.id.add, 3);
        tap(create, "牛肉饭", R.id.add, 2);
        assertEquals("3", text(goods(create, "矿泉水"), R.id.ed_count));
        // The total is 3 + 2 = 5 over all rows.
        assertEquals("5", text(create.getWindow().getDecorView(), R.id.tv_num));
        create.findViewById(R.id.bt_save).performClick();
        Ui.waitUntil(create::isFinishing);
        // 矿泉水 is id 1 and 牛肉饭 id 4 in the stored list.
        assertEquals("{1=3, 4=2}", standard().toString());

        // Saving finishes the editor and starts MyStandardActivity again, which now shows the
        // saved standard.
        MyStandardActivity mine = follow(create, MyStandardActivity.class);
        Ui.waitUntil(() -> "5".equals(text(mine.getWindow().getDecorView(), R.id.tv_num)));
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.rl_null_data).getVisibility());
        assertEquals("3", text(goods(mine, "矿泉水"), R.id.tv_count));
        mine.findViewById(R.id.bt_train_change).performClick();

        MyStandardCompileActivity edit = follow(mine, MyStandardCompileActivity.class);
        Ui.waitUntil(() -> goods(edit, "矿泉水") != null);
        // The editor opens with the saved counts filled in.
        assertEquals("3", text(goods(edit, "矿泉水"), R.id.ed_count));
        assertEquals("2", text(goods(edit, "牛肉饭"), R.id.ed_count));
        tap(edit, "矿泉水", R.id.less, 1);
        tap(edit, "可乐", R.id.add, 1);
        edit.findViewById(R.id.bt_save).performClick();
        Ui.waitUntil(edit::isFinishing);
        // 矿泉水 goes from 3 to 2, 可乐 from 0 to 1, 牛肉饭 stays 2, giving {1=2, 2=1, 4=2}.
        assertEquals("{1=2, 2=1, 4=2}", standard().toString());
        assertNotNull(follow(edit, MyStandardActivity.class));
    }
}
