/*
 * Reacts to a broadcast whose action is "NewOrderReceiver" by posting a fixed new-order
 * notification whose dingdan sound keeps repeating. A JPush notification-received broadcast is
 * only logged.
 */
package com.hs.cloudscancode;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.hs.cloudscancode.ui.activity.MainActivity;

public class NewOrderReceiver extends BroadcastReceiver {

    private static final String TAG = "NewOrderReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The plain string "NewOrderReceiver" is the action senders must use to trigger the
        // notification.
        if ("NewOrderReceiver".equals(intent.getAction())) {
            processCustomMessage(context, bundle);
        }else if("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())){
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            // getInt yields 0 when the id extra is absent; the id is only logged.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");

            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
        }
    }
    private void processCustomMessage(Context context, Bundle bundle) {
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builer = new NotificationCompat.Builder(context);
        builer.setAutoCancel(true)
                .setContentText("示例云收银")
                .setContentTitle("您有新订单啦")
                .setSmallIcon(R.drawable.logos);

        // 设置默认的通知声音
        builer.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.dingdan));

        // No extras are attached, so MainActivity cannot tell this launch apart from an ordinary
        // one.
        Intent mIntent = new Intent (context, MainActivity.class);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mIntent, 0);

        builer.setContentIntent(pendingIntent);
        // Id 2 is also used by MyReceiver, so this notification and the push notifications replace
        // one another.
        int mNotifyId = 2;
        Notification notification = builer.build();
        // FLAG_INSISTENT keeps replaying the sound until the notification is cancelled or the
        // shade is opened.
        notification.flags = Notification.FLAG_INSISTENT;
        mNotificationManager.notify(mNotifyId, notification);
    }
}
