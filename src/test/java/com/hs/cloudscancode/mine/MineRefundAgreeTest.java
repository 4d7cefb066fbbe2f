/*
 * Tests the refund application screen opened from the 退款申请 function of the Mine tab for account
 * 10001, with refunds held in StandIn's state. layout2 switches from the pending list to the
 * handled list; pending starts with two refunds, DD0005 first, and handled with DD0006. Agreeing
 * or refusing a pending refund updates refIsAuth in the stored record. Switching lists while the
 * pending load is held back must show only the handled result, and a shop setting without a
 * refunds entry still opens on the pending list.
 */
package com.hs.cloudscancode.mine;

import static com.hs.cloudscancode.mine.MineHome.clickFunction;
import static com.hs.cloudscancode.mine.MineHome.openMine;
import static com.hs.cloudscancode.Session.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.ui.activity.MainActivity;
import com.hs.cloudscancode.ui.activity.RefundApplicationActivity;
import com.hs.view.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.State;
import standin.StandIn;
import standin.Ui;

@RunWith(RobolectricTestRunner.class)
public class MineRefundAgreeTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void agreeingAPendingRefundMovesItToHandled() {
        MainActivity main = openMine("10001");
        clickFunction(main, "退款申请");
        RefundApplicationActivity a = follow(main, RefundApplicationActivity.class);
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The list is read through its adapter, so rows off screen count too.
        Ui.waitUntil(() -> list.getAdapter().getCount() == 2);
        TextView no = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_order_number);
        assertEquals("DD0005", no.getText().toString());

        // A view fresh from getView carries the buttons' click handling, so tapping agree acts on
        // refund 1, the first row.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_refund_y).performClick();
        // The agreed refund leaves pending, and its record's refIsAuth becomes 1.
        Ui.waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, State.num(StandIn.start().state().find("refunds", "refId", 1), "refIsAuth"));

        a.findViewById(R.id.layout2).performClick();
        ListView handled = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The handled list then holds DD0006 and the refund just agreed.
        Ui.waitUntil(() -> handled.getAdapter().getCount() == 2);
    }

    @Test
    public void refusingAPendingRefundDoesNotSayRefunded() {
        MainActivity main = openMine("10001");
        clickFunction(main, "退款申请");
        RefundApplicationActivity a = follow(main, RefundApplicationActivity.class);
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        Ui.waitUntil(() -> list.getAdapter().getCount() == 2);

        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_refund_n).performClick();
        Ui.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // Refusing shows 操作成功, not a refund message, and sets refIsAuth to 2.
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, State.num(StandIn.start().state().find("refunds", "refId", 1), "refIsAuth"));
    }

    @Test
    public void switchingToHandledWhilePendingLoadsListsOnlyHandled() {
        MainActivity main = openMine("10001");
        clickFunction(main, "退款申请");
        RefundApplicationActivity a;
        PullToRefreshListView ptr;
        synchronized (StandIn.start().state()) { // the stand-in holds the 未处理 reply until the tap
            a = follow(main, RefundApplicationActivity.class);
            ptr = a.findViewById(R.id.pull_refresh_list);
            // The pending load is still outstanding when layout2 is tapped, since StandIn holds
            // its reply while this block owns the state's lock.
            assertTrue(ptr.isRefreshing());
            a.findViewById(R.id.layout2).performClick();
        }
        Ui.waitUntil(() -> !ptr.isRefreshing());
        ListView list = ptr.getRefreshableView();
        // Only the handled reply may fill the list: one row, DD0006, with no pending rows mixed
        // in.
        assertEquals(1, list.getAdapter().getCount());
        TextView no = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_order_number);
        assertEquals("DD0006", no.getText().toString());
    }

    @Test
    public void aShopWithNoRefundSettingOpensOnPending() {
        MainActivity main = openMine("10001");
        // Removes the refunds entry from the cached shop setting before the screen opens.
        GlobalCache.getInst().getCurrentShopSetting().remove("refunds");
        clickFunction(main, "退款申请");
        RefundApplicationActivity a = follow(main, RefundApplicationActivity.class);
        // view1 is visible for the pending list, which then loads the same two refunds as usual.
        assertEquals(View.VISIBLE, a.findViewById(R.id.view1).getVisibility());
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        Ui.waitUntil(() -> list.getAdapter().getCount() == 2);
        TextView no = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_order_number);
        assertEquals("DD0005", no.getText().toString());
    }
}
