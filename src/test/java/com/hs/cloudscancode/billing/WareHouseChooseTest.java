/*
 * Drives the warehouse picker through Robolectric against records seeded into StandIn's state.
 * Typing a name opens a popup of matches, and a tapped match is returned to the caller and stored
 * in a local history. The history later offers the same warehouse without a search and can be
 * cleared from its footer. A second test checks that a search with no matches closes the popup
 * left by an earlier search. The private fields mPopupWindow and isQuest are read by reflection,
 * since the activity exposes neither.
 */
package com.hs.cloudscancode.billing;

import static com.hs.cloudscancode.billing.BillingScreens.count;
import static com.hs.cloudscancode.billing.BillingScreens.item;
import static com.hs.cloudscancode.billing.BillingScreens.layout;
import static com.hs.cloudscancode.billing.BillingScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.roomandcold.activity.WareHouseChooseActivity;
import com.minonor.dto.cachebean.WareHouseBean;
import com.minonor.dto.db.CacheManager;
import com.minonor.dto.response.WareHouseResp;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIn;
import standin.Ui;

@RunWith(RobolectricTestRunner.class)
public class WareHouseChooseTest {

    @Before
    public void setUp() {
        // Starts each test from StandIn's seed data, with nothing added by an earlier test.
        StandIn.reset();
    }

    private static WareHouseChooseActivity open() {
        // as RefundInforActivity starts it
        return Robolectric.buildActivity(WareHouseChooseActivity.class, new Intent().putExtra("location", 2)).setup().get();
    }

    @Test
    public void typedWarehouseIsPickedReturnedAndRemembered() {
        // a warehouse without a leader: its empty fields must not break the history (NOT NULL columns)
        JsonObject south = new JsonObject();
        // The record carries only id, storeName and type; the leader fields it lacks must come
        // back as an empty leader name in the stored history, as checked below.
        south.addProperty("id", 5);
        south.addProperty("storeName", "南站仓库");
        south.addProperty("type", "20");
        StandIn.start().state().list("warehouses").add(south);
        Session.login("10001");

        WareHouseChooseActivity a = open();
        assertEquals("仓库选择", text(a, R.id.tv_title));
        assertEquals(View.GONE, a.findViewById(R.id.ll_history_query).getVisibility());
        ((EditText) a.findViewById(R.id.et_name)).setText("南站");
        // The search answers asynchronously after the text changes, so the test polls until the
        // popup field is set and showing.
        Ui.waitUntil(() -> {
            PopupWindow p = ReflectionHelpers.getField(a, "mPopupWindow");
            return p != null && p.isShowing();
        });
        PopupWindow pop = ReflectionHelpers.getField(a, "mPopupWindow");
        RecyclerView rows = pop.getContentView().findViewById(R.id.rv_room_pop);
        // Lays the popup content out by hand so the RecyclerView creates view holders; without it
        // findViewHolderForAdapterPosition would return null.
        layout(pop.getContentView());
        assertEquals(1, count(rows));
        assertEquals("南站仓库", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tv_name));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Picking a row sets result code 10007 with the name and the serialized response, then
        // finishes the picker.
        assertEquals(10007, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("南站仓库", result.getStringExtra("warehouseName"));
        assertEquals(5, ((WareHouseResp) result.getSerializableExtra("wareHouseResp")).id);
        assertTrue(a.isFinishing());
        // Exactly one history entry exists, and its leader name reads back as an empty string
        // rather than null.
        List<WareHouseBean> history = CacheManager.queryWareHouseName("张三");
        assertEquals(1, history.size());
        assertEquals("", history.get(0).getLeaderName());

        // next time the pick is offered from the history; taking it returns it without a search
        WareHouseChooseActivity again = open();
        RecyclerView rv = again.findViewById(R.id.rv_history);
        // A fresh picker reads that history at startup, so the history section is now visible.
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_history_query).getVisibility());
        assertEquals("南站仓库", text(item(rv, 0), R.id.tv_train));
        item(rv, 0).performClick();
        assertTrue(again.isFinishing());
        // Runs the looper repeatedly so any pending search would have had time to open a popup;
        // none did, so the field stays null.
        for (int i = 0; i < 50; i++) Ui.idle();
        assertNull(ReflectionHelpers.getField(again, "mPopupWindow"));

        // the history's footer clears it
        again = open();
        rv = again.findViewById(R.id.rv_history);
        ((ViewGroup) item(rv, 1)).getChildAt(0).performClick();
        assertEquals(0, CacheManager.queryWareHouseName("张三").size());
        assertEquals(View.GONE, again.findViewById(R.id.ll_history_query).getVisibility());
    }

    @Test
    public void aSearchWithNoMatchClosesTheEarlierPopup() {
        Session.login("10001");
        WareHouseChooseActivity a = open();
        EditText name = a.findViewById(R.id.et_name);
        name.setText("库");
        Ui.waitUntil(() -> {
            PopupWindow p = ReflectionHelpers.getField(a, "mPopupWindow");
            // isQuest must also be set, so the first search has answered and its popup is on
            // screen before the second text is typed.
            return p != null && p.isShowing() && ReflectionHelpers.<Boolean>getField(a, "isQuest");
        });
        PopupWindow pop = ReflectionHelpers.getField(a, "mPopupWindow");
        // its rows are emptied by the next reply, so a tap on one would index past the end
        name.setText("库无此名");
        // Waits for the second reply; its empty result must dismiss the popup captured from the
        // first search.
        Ui.waitUntil(() -> ReflectionHelpers.<Boolean>getField(a, "isQuest"));
        assertFalse(pop.isShowing());
    }
}
