package com.hs.cloudscancode.mine;

import static com.hs.cloudscancode.mine.MineHome.clickFunction;
import static com.hs.cloudscancode.mine.MineHome.openMine;
import static com.hs.cloudscancode.Session.follow;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.ui.activity.MainActivity;
import com.hs.cloudscancode.ui.cateringmeal.CateringMealActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.State;
import standin.StandIn;
import standin.Ui;

@RunWith(RobolectricTestRunner.class)
public class MineCrewMealDeliverTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void deliveringACrewMealMovesItToDone() {
        MainActivity main = openMine("10001");
        clickFunction(main, "乘务餐");
        CateringMealActivity a = follow(main, CateringMealActivity.class);
        RecyclerView list = a.findViewById(R.id.meal_list);
        Ui.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        Ui.idle();
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("CM0001", ((TextView) first.itemView.findViewById(R.id.tv_order_number)).getText().toString());

        first.itemView.findViewById(R.id.btn_recevice_order).performClick();
        Ui.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(6, State.num(StandIn.start().state().find("crewOrders", "childId", 1), "childOrderStep"));

        a.findViewById(R.id.meal_complete).performClick();
        Ui.waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }
}
