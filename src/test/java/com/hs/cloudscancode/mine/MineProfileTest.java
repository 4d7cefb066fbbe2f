/*
 * Checks that the 我的 tab follows the logged-in account. For 10001 it checks the profile texts, the
 * open ride status, today's count and money, and a 12-entry function grid that reaches 对账查询's
 * screen. After a second openMine as 10002 it checks the unbound texts and a 10-entry grid without
 * 扫码查询 and 乘务餐.
 */
package com.hs.cloudscancode.mine;

import static com.hs.cloudscancode.mine.MineHome.clickFunction;
import static com.hs.cloudscancode.mine.MineHome.mine;
import static com.hs.cloudscancode.mine.MineHome.mineText;
import static com.hs.cloudscancode.mine.MineHome.openMine;
import static com.hs.cloudscancode.Session.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.adapter.MyFunctionAdapter;
import com.hs.cloudscancode.ui.activity.CheckingActivity;
import com.hs.cloudscancode.ui.activity.MainActivity;
import com.minonor.dto.bean.MyFunctionBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class MineProfileTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    /**
     * Reads names from the adapter's data rather than from views, so the list covers every entry,
     * whether or not it has been laid out.
     */
    private static List<String> functions(MainActivity main) {
        List<String> names = new ArrayList<>();
        for (MyFunctionBean b : ((MyFunctionAdapter) ((RecyclerView) mine(main).findViewById(R.id.rv)).getAdapter()).getData()) {
            names.add(b.functionName);
        }
        return names;
    }

    @Test
    public void profileRideStatusTotalsAndGridFollowTheLoginFlags() {
        // 10001: bound to K101 on locomotive 3201; useOms, crewMeal and scanQrReceipt all on
        MainActivity main = openMine("10001");
        assertEquals("张三", mineText(main, R.id.tv_name));
        assertEquals("13800000001", mineText(main, R.id.tv_phone));
        assertEquals("K101", mineText(main, R.id.tv_train_name));
        assertEquals("3201", mineText(main, R.id.tv_car_body));
        assertEquals("出乘中", mineText(main, R.id.tv_ride_status));
        assertEquals("关店", mineText(main, R.id.bt_open_shop));
        assertEquals("(已开启)", mineText(main, R.id.tv_meals_status));
        assertEquals("5", mineText(main, R.id.tv_today_num));
        assertEquals("47.0", mineText(main, R.id.tv_today_money));
        List<String> all = functions(main);
        // Account 10001 has 12 entries and 10002 has 10. The two that only 10001 has, 扫码查询 and
        // 乘务餐, make up that gap of 2.
        assertEquals(12, all.size());
        assertTrue(all.contains("扫码查询") && all.contains("乘务餐") && all.contains("开单列表"));

        clickFunction(main, "对账查询");
        // follow only has to find CheckingActivity started; MineReconciliationTest drives that
        // screen.
        follow(main, CheckingActivity.class);

        // 10002: not bound, no crew meals, no scan receipts
        main = openMine("10002");
        assertEquals("未出乘", mineText(main, R.id.tv_ride_status));
        assertEquals("开店", mineText(main, R.id.bt_open_shop));
        assertEquals("未绑定", mineText(main, R.id.tv_train_name));
        List<String> some = functions(main);
        assertEquals(10, some.size());
        assertFalse(some.contains("扫码查询") || some.contains("乘务餐"));
    }
}
