/*
 * Walks the 扫码查询 flow for account 10001. The range screen opens with today as its start, and
 * next_step lists the order count, owner and money for the range. The look-more link on the second
 * day row then opens today's order detail. R here is the scanning module's, so these ids resolve
 * against that module and not the app.
 */
package com.hs.cloudscancode.mine;

import static com.hs.cloudscancode.mine.MineHome.clickFunction;
import static com.hs.cloudscancode.mine.MineHome.openMine;
import static com.hs.cloudscancode.Session.follow;
import static com.hs.cloudscancode.mine.MineScreens.text;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.hs.cloudscancode.ui.activity.MainActivity;
import com.seltefen.scanning.R;
import com.seltefen.scanning.ScanningInquireActivity;
import com.seltefen.scanning.ScanningInquireDetailActivity;
import com.seltefen.scanning.ScanningInquireListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.State;
import standin.StandIn;
import standin.Ui;

@RunWith(RobolectricTestRunner.class)
public class MineScanOrderInquiryTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void todaysScanOrdersAreListedPerDayAndInDetail() {
        MainActivity main = openMine("10001");
        clickFunction(main, "扫码查询");
        ScanningInquireActivity range = follow(main, ScanningInquireActivity.class);
        assertEquals(State.today(), text(range, R.id.start_time));
        range.findViewById(R.id.next_step).performClick();

        ScanningInquireListActivity days = follow(range, ScanningInquireListActivity.class);
        // The count text turning to "2" is the sign the list has loaded. The owner and money texts
        // are read after it.
        Ui.waitUntil(() -> "2".equals(text(days, R.id.order_num)));
        assertEquals("餐服长：张三", text(days, R.id.order_num_owner));
        assertEquals("20.50元", text(days, R.id.order_money));
        RecyclerView list = days.findViewById(R.id.hotel_list);
        Ui.idle();
        // Position 1 is the row tapped, and the detail it opens must carry today's date in its
        // TIME extra.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.scanning_look_more).performClick();

        ScanningInquireDetailActivity detail = follow(days, ScanningInquireDetailActivity.class);
        assertEquals(State.today(), detail.getIntent().getStringExtra("TIME"));
        RecyclerView orders = detail.findViewById(R.id.scanning_detail_list);
        // Orders load asynchronously. After the count is reached, an idle lets the list lay out so
        // position 0 has a holder.
        Ui.waitUntil(() -> orders.getAdapter().getItemCount() == 2);
        Ui.idle();
        // SM0002 comes first of today's two scan orders in the detail list.
        assertEquals("SM0002", ((android.widget.TextView) orders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.order)).getText().toString());
    }
}
