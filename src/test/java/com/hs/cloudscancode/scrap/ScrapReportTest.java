/*
 * Files a new scrap report from the list screen: it picks a supplier and goods, types a count and
 * a remark, and commits. It then checks that StandIn stored the report with today's duty date and
 * the typed values. Finally it checks that the list, still open, reloads and shows the new report
 * first.
 */
package com.hs.cloudscancode.scrap;

import static com.hs.cloudscancode.turnmeal.OmsScreens.count;
import static com.hs.cloudscancode.Session.follow;
import static com.hs.cloudscancode.turnmeal.OmsScreens.fromGrid;
import static com.hs.cloudscancode.turnmeal.OmsScreens.item;
import static com.hs.cloudscancode.turnmeal.OmsScreens.text;
import static com.hs.cloudscancode.turnmeal.OmsScreens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.scrap.activity.ScrapActivity;
import com.hs.cloudscancode.scrap.activity.ScrapListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.State;
import standin.StandIn;
import standin.Ui;

@RunWith(RobolectricTestRunner.class)
public class ScrapReportTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    /** Opens a picker row and picks the option at index once its list has arrived (not the progress dialog). */
    private static void pick(ScrapActivity a, int rowId, int index) {
        // The dialog showing before the tap is recorded because the row first shows a progress
        // dialog while its options load. The wait ends only on a different AlertDialog that has a
        // list and is showing.
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(rowId).performClick();
        Ui.waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != before && d instanceof AlertDialog && d.isShowing() && ((AlertDialog) d).getListView() != null;
        });
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Selecting by index needs no row view, so null is passed; the positive button then
        // applies the choice.
        picker.getListView().performItemClick(null, index, index);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog hands its button click on through a handler, so idling lets the choice reach
        // the screen.
        Ui.idle();
    }

    @Test
    public void newReportIsStoredAndListed() {
        Session.login("10001");
        ScrapListActivity list = Robolectric.buildActivity(ScrapListActivity.class, fromGrid()).setup().get();
        // Three reports exist before the new one, so the count at the end must be 4.
        Ui.waitUntil(() -> count(list, R.id.rv) == 3);

        list.findViewById(R.id.iv_scrap).performClick();
        ScrapActivity report = follow(list, ScrapActivity.class);
        // Today's ride date appears only once the report screen has loaded, and picking before
        // that could hit an empty list.
        Ui.waitUntil(() -> State.today().equals(text(report, R.id.tv_ride_date)));
        // The assertions after each pick show which names these indices give, so a change in
        // option order fails here first.
        pick(report, R.id.tv_supplier, 1);
        assertEquals("东方冷链", text(report, R.id.tv_supplier));
        pick(report, R.id.tv_shop_name, 2);
        assertEquals("牛肉饭", text(report, R.id.tv_shop_name));
        ((EditText) report.findViewById(R.id.et_count)).setText("2");
        ((EditText) report.findViewById(R.id.et_remark)).setText("冷藏柜故障");
        report.findViewById(R.id.bt_commit).performClick();

        waitToast("操作成功");
        // A successful commit finishes the report screen.
        assertTrue(report.isFinishing());
        // The new report is looked up by its order number among the stored reports.
        JsonObject stored = StandIn.start().state().find("scrapReports", "orderNo", "BS0004");
        assertEquals("东方冷链", State.str(stored, "supplierName"));
        assertEquals(State.today(), State.str(stored, "dutyDate"));
        JsonObject line = stored.getAsJsonArray("purRetGoods").get(0).getAsJsonObject();
        assertEquals(103, State.num(line, "skuId"));
        // returnNum holds the count typed into et_count, and skuId 103 belongs to the goods picked
        // at index 2.
        assertEquals(2, State.num(line, "returnNum"));

        // the list heard ScrapListRefresh and shows the report first
        Ui.waitUntil(() -> count(list, R.id.rv) == 4);
        View newest = item(list, R.id.rv, 0);
        assertEquals("牛肉饭", text(newest, R.id.tv_shop_name));
        assertEquals("2", text(newest, R.id.tv_count));
        assertEquals("冷藏柜故障", text(newest, R.id.tv_remark));
        assertEquals("未审核", text(newest, R.id.tv_state));
    }
}
