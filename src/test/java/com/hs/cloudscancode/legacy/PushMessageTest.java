/*
 * Checks JPush handling in MyReceiver for account 10001. A custom message must post a
 * notification, publish a JPushMessage on the default EventBus and make MainActivity's order list
 * reload. Opening the notification must start MainActivity. The test registers itself on EventBus
 * in setUp to collect those posts and unregisters in tearDown, so the bus keeps no test instance
 * after it. A new order is added to StandIn's data before the push, so the reload has something
 * new to show.
 */
package com.hs.cloudscancode.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.gson.JsonObject;
import com.hs.cloudscancode.GlobalCache;
import com.hs.cloudscancode.JPushMessage;
import com.hs.cloudscancode.MyReceiver;
import com.hs.cloudscancode.R;
import com.hs.cloudscancode.Session;
import com.hs.cloudscancode.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandIn;
import standin.State;
import standin.Ui;

/** JPush: a custom message shows the order notification and refreshes the 待接单 list; opening one starts the home screen. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * Every JPushMessage received through onPush during the test.
     */
    private final List<JPushMessage> posted = new ArrayList<>();

    @Subscribe
    public void onPush(JPushMessage m) {
        posted.add(m);
    }

    @Before
    public void setUp() {
        StandIn.reset();
        Session.login("10001");
        Map<String, String> setting = new HashMap<>();
        setting.put("order", "0");
        setting.put("refunds", "0");
        setting.put("ticket", "0");
        GlobalCache.getInst().setCurrentShopSetting(setting);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void messageNotifiesAndRefreshesTheOrders() {
        Application app = RuntimeEnvironment.getApplication();
        String action = "cn.jpush.android.intent.MESSAGE_RECEIVED";
        List<ResolveInfo> declared = app.getPackageManager().queryBroadcastReceivers(
                new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName()), 0);
        // The manifest must declare MyReceiver for this action in the app's own package category.
        assertEquals(MyReceiver.class.getName(), declared.get(0).activityInfo.name);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The order list starts with the two existing orders.
        Ui.waitUntil(() -> LegacyShop.count(main) == 2);

        // a new order arrives at the backend, and its push with it
        State state = StandIn.start().state();
        // A copy of order 1 under a new id and number, added before the push so the reload finds 3
        // orders.
        JsonObject order = state.find("orders", "orderId", 1).deepCopy();
        order.addProperty("orderId", 8);
        order.addProperty("orderNo", "DD0008");
        state.list("orders").add(order);
        new MyReceiver().onReceive(app, new Intent(action).addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "您有新的订单").putExtra("cn.jpush.android.TITLE", "K101 3车12A"));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The push's message becomes the notification title, and its title becomes the text.
        Notification n = shadowOf(nm).getNotification(2);
        assertEquals("您有新的订单", shadowOf(n).getContentTitle());
        assertEquals("K101 3车12A", shadowOf(n).getContentText());
        assertEquals("android.resource://com.hs.cloudscancode/" + R.raw.dingdan, String.valueOf(n.sound));
        assertEquals(R.drawable.logo, n.getSmallIcon().getResId());
        // FLAG_INSISTENT repeats the sound until the notification is dealt with.
        assertTrue((n.flags & Notification.FLAG_INSISTENT) != 0);
        // Exactly one JPushMessage is posted on EventBus for this message.
        assertEquals(1, posted.size());
        Ui.waitUntil(() -> LegacyShop.count(main) == 3);

        new MyReceiver().onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 2));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // MainActivity is started with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
