package com.hs.cloudscancode.zzshot;

import static com.hs.cloudscancode.turnmeal.OmsScreens.count;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.TurnMeal.activity.TurnMealActivity;
import com.hs.cloudscancode.TurnMeal.activity.TurnMealDetailActivity;
import com.hs.cloudscancode.TurnMeal.activity.TurnMealListActivity;
import com.hs.cloudscancode.scrap.activity.ScrapActivity;
import com.hs.cloudscancode.scrap.activity.ScrapDetailActivity;
import com.hs.cloudscancode.scrap.activity.ScrapListActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.StandIn;
import standin.Ui;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZzScrapTurnShotTest {
    static void shot(Activity a, String name) throws Exception {
        for (int i = 0; i < 20; i++) Ui.idle();
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("/tmp/shots-scrapturn/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
    }

    @Test
    public void shots() throws Exception {
        StandIn.reset();
        Session.login("10001");
        ScrapListActivity l = Robolectric.buildActivity(ScrapListActivity.class).setup().get();
        Ui.waitUntil(() -> count(l, R.id.rv) == 3);
        shot(l, "scrap_list");
        shot(Robolectric.buildActivity(ScrapDetailActivity.class, new Intent().putExtra("orderNo", "BS0003")).setup().get(), "scrap_detail");
        shot(Robolectric.buildActivity(ScrapActivity.class).setup().get(), "scrap_new");
        TurnMealListActivity t = Robolectric.buildActivity(TurnMealListActivity.class).setup().get();
        Ui.waitUntil(() -> count(t, R.id.rv) == 1);
        shot(t, "turn_list");
        shot(Robolectric.buildActivity(TurnMealActivity.class, new Intent().putExtra("location", 1)).setup().get(), "turn_new");
        shot(Robolectric.buildActivity(TurnMealDetailActivity.class, new Intent().putExtra("documentNo", "DB0001").putExtra("flag", "1")).setup().get(), "turn_detail");
    }
}
