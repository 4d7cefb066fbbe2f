/*
 * Walks account 10001 through the settlement of a day not yet settled. It covers the header screen
 * with its warehouse and train pickers, the 常温退货商品 and 冷链报废商品 goods screens, and the confirm
 * screen, where counts and the warehouse are changed before the refund is confirmed. The pickers
 * are never run; answer() feeds each one a result through the Robolectric shadow, as the picker
 * would on finishing. Money is checked on screen as text with two decimals and in StandIn's stored
 * settlement in hundredths, so 152.80 on screen is 15280 stored.
 */
package com.hs.cloudscancode.billing;

import static com.hs.cloudscancode.Session.follow;
import static com.hs.cloudscancode.billing.BillingScreens.row;
import static com.hs.cloudscancode.billing.BillingScreens.text;
import static com.hs.cloudscancode.billing.BillingScreens.started;
import static com.hs.cloudscancode.billing.BillingScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.refund.activity.RefundActivity;
import com.hs.cloudscancode.refund.activity.RefundInforActivity;
import com.hs.cloudscancode.roomandcold.activity.WareHouseChooseActivity;
import com.hs.cloudscancode.ui.activity.GoodListsActivity;
import com.hs.cloudscancode.ui.activity.MainActivity;
import com.hs.cloudscancode.ui.activity.TrainChooseActivity;
import com.minonor.dto.db.CacheManager;
import com.minonor.dto.response.WareHouseResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import standin.State;
import standin.StandIn;
import standin.Ui;

@RunWith(RobolectricTestRunner.class)
public class RefundConfirmTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    /** Answers the picker `a` started last (its class checked) with a result, as the picker would. */
    private static Intent answer(Activity a, Class<? extends Activity> picker, int code, Intent data) {
        // Consumes the next started-for-result intent from the queue, and checks that its
        // component is the expected picker before a result is fed back.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(picker.getName(), asked.intent.getComponent().getClassName());
        // receiveResult matches the request by the intent it was started with and passes code to
        // onActivityResult as the result code; 10007 is the code WareHouseChooseActivity itself
        // sets, as WareHouseChooseTest shows.
        shadowOf(a).receiveResult(asked.intent, code, data);
        // Returned so callers can check the extras the picker was started with.
        return asked.intent;
    }

    /**
     * Builds the result a warehouse pick returns: the name under warehouseName, and a
     * WareHouseResp carrying the id and name under wareHouseResp.
     */
    private static Intent warehouse(int id, String name) {
        WareHouseResp w = new WareHouseResp();
        w.id = id;
        w.storeName = name;
        return new Intent().putExtra("warehouseName", name).putExtra("wareHouseResp", w);
    }

    private static void next(GoodListsActivity goods) {
        goods.findViewById(R.id.bt_save).performClick();
    }

    private static ListView goods(GoodListsActivity g) {
        ListView lv = g.findViewById(R.id.sticky_lv);
        // The goods load after setup returns, so this waits for an adapter that has rows.
        Ui.waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        return lv;
    }


    @Test
    public void settlementHeaderGoodsAndConfirm() {
        // Touch mode is on so that touching the count field on the confirm screen can give it
        // focus, which the hasFocus check there relies on.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        Session.login("10001");
        RefundActivity view = Robolectric.buildActivity(RefundActivity.class,
                new Intent().putExtra("type", 1).putExtra("location", 1)).setup().get();
        Ui.waitUntil(view::isFinishing); // not settled yet: the header comes first

        RefundInforActivity infor = follow(view, RefundInforActivity.class);
        assertEquals(State.today(), text(infor, R.id.tv_ride_date));
        assertEquals("张三", text(infor, R.id.tv_name));
        infor.findViewById(R.id.tv_warehouse).performClick();
        // The warehouse picker must have been started with location 2, and is answered with
        // warehouse 3.
        assertEquals(2, answer(infor, WareHouseChooseActivity.class, 10007, warehouse(3, "北京配送中心")).getIntExtra("location", 0));
        infor.findViewById(R.id.tv_train).performClick();
        // The train name K101 小 is shown split: K101 here, and 小 as the carriage on the confirm
        // screen.
        answer(infor, TrainChooseActivity.class, 10004, new Intent().putExtra("trainName", "K101 小").putExtra("shopName", "1"));
        assertEquals("K101", text(infor, R.id.tv_train));
        infor.findViewById(R.id.bt_next).performClick();

        // room goods left on board, one 牛肉饭 sold after all
        GoodListsActivity room = follow(infor, GoodListsActivity.class);
        assertEquals("常温退货商品", text(room, R.id.tv_title));
        ListView lv = goods(room);
        // 牛肉饭 starts at 2 left on board; pressing less brings it to 1.
        assertEquals("2", text(row(lv, R.id.name, "牛肉饭"), R.id.ed_count));
        row(lv, R.id.name, "牛肉饭").findViewById(R.id.less).performClick();
        next(room);
        GoodListsActivity cold = follow(room, GoodListsActivity.class);
        assertEquals("冷链报废商品", text(cold, R.id.tv_title));
        // The cold screen lists 4 可乐, which are left as they are.
        assertEquals("4", text(row(goods(cold), R.id.name, "可乐"), R.id.ed_count));
        next(cold);

        RefundActivity confirm = follow(cold, RefundActivity.class);
        // cash 200.00 less 1 x 15.00 returned and 6 x 1.20 + 4 x 2.50 scrapped; plus 30.00 deposit
        Ui.waitUntil(() -> "167.80".equals(text(confirm, R.id.tv_cash)));
        assertEquals("197.80", text(confirm, R.id.tv_all_income));
        assertEquals("K101", text(confirm, R.id.tv_train));
        assertEquals("小", text(confirm, R.id.tv_carriage));
        ListView rows = confirm.findViewById(R.id.lv);
        row(rows, R.id.tv_shop_name, "牛肉饭").findViewById(R.id.add).performClick();
        // add raises 牛肉饭 from 1 to 2, one more 15.00 returned, so cash drops from 167.80 to
        // 152.80.
        assertEquals("152.80", text(confirm, R.id.tv_cash));
        // the count typed back to 1, then add pressed while the field keeps the focus
        EditText count = row(rows, R.id.tv_shop_name, "牛肉饭").findViewById(R.id.ed_count);
        Ui.touch(count);
        assertTrue(count.hasFocus());
        count.append("1");
        // After the typed digit the cash is back at 167.80, the figure for one 牛肉饭 returned.
        assertEquals("167.80", text(confirm, R.id.tv_cash));
        row(rows, R.id.tv_shop_name, "牛肉饭").findViewById(R.id.add).performClick();
        // With the field still focused, add lands on 152.80 again, the figure for two returned, so
        // add works from the typed count.
        assertEquals("152.80", text(confirm, R.id.tv_cash));

        // the header can still be changed; the warehouse picker is asked for a warehouse
        confirm.findViewById(R.id.iv_redact).performClick();
        confirm.findViewById(R.id.tv_warehouse_change).performClick();
        // Answered with warehouse 4, which the stored settlement later shows as instoreId in place
        // of the 3 picked on the header screen.
        assertEquals(2, answer(confirm, WareHouseChooseActivity.class, 10007, warehouse(4, "冷链库")).getIntExtra("location", 0));
        confirm.findViewById(R.id.bt_confirm_change).performClick();
        assertEquals("冷链库", text(confirm, R.id.tv_warehouse));

        confirm.findViewById(R.id.bt_refund).performClick();
        // The refund asks for confirmation in an AlertDialog; its positive button sends the
        // settlement.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitUntil(() -> "操作成功".equals(toast()));
        started(confirm, MainActivity.class);
        // After a successful settlement no ride date stays cached for 张三, the name shown for
        // account 10001.
        assertNull(CacheManager.queryRideDate("张三"));
        // The stored settlement of account 10001: xjje 15280 is the 152.80 cash in hundredths, and
        // instoreId 4 is the last warehouse picked.
        JsonObject s = StandIn.start().state().mine("settlements", StandIn.start().state().account("10001")).get(0);
        assertEquals(1, State.num(s, "isAppSettlement"));
        assertEquals(15280, State.num(s, "xjje"));
        assertEquals(4, State.num(s, "instoreId"));
        assertEquals(1, State.num(s, "splitTy"));
        assertEquals(2, State.num(s.getAsJsonArray("goodsDatas_c").get(0).getAsJsonObject(), "num"));
    }
}
