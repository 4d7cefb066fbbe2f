/*
 * Opens the scrap list as the function grid would and checks the three stored reports, the state
 * text of each and the newest report's fields. It then opens that report's detail and checks its
 * header and its image banner. Tapping the second picture must start the picture viewer with both
 * image addresses and the index of the tapped picture.
 */
package com.hs.cloudscancode.scrap;

import static com.hs.cloudscancode.turnmeal.OmsScreens.count;
import static com.hs.cloudscancode.Session.follow;
import static com.hs.cloudscancode.turnmeal.OmsScreens.fromGrid;
import static com.hs.cloudscancode.turnmeal.OmsScreens.item;
import static com.hs.cloudscancode.turnmeal.OmsScreens.layout;
import static com.hs.cloudscancode.turnmeal.OmsScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.scrap.activity.ScrapDetailActivity;
import com.hs.cloudscancode.scrap.activity.ScrapListActivity;
import com.youth.banner.Banner;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.State;
import standin.StandIn;
import standin.Ui;

@RunWith(RobolectricTestRunner.class)
public class ScrapListDetailTest {

    @Before
    public void setUp() {
        // Only StandIn is reset here; the login happens inside the test.
        StandIn.reset();
    }

    @Test
    public void listShowsStatesAndDetailShowsReportWithImages() {
        Session.login("10001");
        ScrapListActivity list = Robolectric.buildActivity(ScrapListActivity.class, fromGrid()).setup().get();
        // The list fills from a request, so the test waits for all three reports before reading
        // any row.
        Ui.waitUntil(() -> count(list, R.id.rv) == 3);

        // Position 0 holds the newest report, and the next two carry the other two states, so each
        // state text is covered once.
        View newest = item(list, R.id.rv, 0);
        assertEquals("未审核", text(newest, R.id.tv_state));
        assertEquals("牛肉饭", text(newest, R.id.tv_shop_name));
        assertEquals("3", text(newest, R.id.tv_count));
        assertEquals("运输挤压变形", text(newest, R.id.tv_remark));
        assertEquals("审核通过", text(item(list, R.id.rv, 1), R.id.tv_state));
        assertEquals("审核不通过", text(item(list, R.id.rv, 2), R.id.tv_state));

        item(list, R.id.rv, 0).performClick();
        ScrapDetailActivity detail = follow(list, ScrapDetailActivity.class);
        Ui.waitUntil(() -> "牛肉饭".equals(text(detail, R.id.tv_shop_name)));
        // The detail formats the count with a prefix and a unit, while the list row shows the bare
        // 3.
        assertEquals("X3份", text(detail, R.id.tv_count));
        assertEquals("未审核", text(detail, R.id.tv_state));
        assertEquals(State.today(), text(detail, R.id.tv_ride_date));
        assertEquals("东方冷链", text(detail, R.id.tv_supplier));
        assertEquals("张三", text(detail, R.id.tv_name));
        assertEquals("13800000001", text(detail, R.id.tv_phone));

        // a tap on the second picture of the banner opens the viewer there
        Banner banner = detail.findViewById(R.id.banner_list);
        // The banner's first child is taken to be its ViewPager, and the cast fails if that child
        // is anything else.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        // Passing false changes the page at once without animation, so the layout below places
        // page 1 in the same step.
        pager.setCurrentItem(1, false);
        layout(detail);
        // After the layout, child index 1 is the second page's view. Tapping it should report
        // position 1 to the viewer.
        pager.getChildAt(1).performClick();
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Arrays.asList("http://images.example/scrap/3-1.jpg", "http://images.example/scrap/3-2.jpg"),
                viewer.getStringArrayListExtra("pictureviewer.list"));
        // The -1 default makes a missing extra fail the assertion instead of passing as 0.
        assertEquals(1, viewer.getIntExtra("pictureviewer.position", -1));
    }
}
