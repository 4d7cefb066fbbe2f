/*
 * Handles JPush broadcasts by comparing the intent action with the JPush action strings. Custom
 * messages and received notifications are each turned into a local notification with a looping
 * sound, then announced to the app by posting a JPushMessage on the default EventBus. Tapping a
 * notification opens MainActivity carrying the push extras. Registration, rich-push callback,
 * connection-change and any other actions are only logged. Both notification builders post under
 * the same id, so each new notification replaces the one before it.
 */
package com.hs.cloudscancode;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.hs.cloudscancode.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(MyReceiver.class.getSimpleName(), "------------------+++--------------");
        Log.d(MyReceiver.class.getSimpleName(), "------------------+++--------------"+intent.getAction());
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // The registration id is only logged here, not stored.
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.e(TAG, "-[MyReceiver]---- 接收Registration Id : " + regId+"乱七八糟---------");

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            // The local notification is built and posted before EventBus subscribers are told a
            // push arrived.
            processCustomMessage(context, bundle);
            // 通过EventBus通知收到推送
            EventBus.getDefault().post(new JPushMessage(true));

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

            Log.e(TAG, "[MyReceiver] 接收到推送下来的通知");
            // Bundle.getInt returns 0 when the id extra is missing; the value is only logged.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");

            Log.e(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            Log.e(TAG, "[MyReceiver] begin----------------------");
            processCustomNotification(context, bundle);
            Log.e(TAG, "[MyReceiver] end----------------------");
            // 通过EventBus通知收到推送
            EventBus.getDefault().post(new JPushMessage(true));
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity;
            // CLEAR_TOP reuses an existing MainActivity and drops activities above it.
            Intent oIntent = new Intent(context, MainActivity.class);
            oIntent.putExtras(bundle);
            oIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(oIntent);
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Reads false when the connection extra is missing.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Builds the notification with the push alert as text and the push title as title, then starts
     * a separate SoundPool playback of R.raw.dingdan.
     */
    private void processCustomNotification(Context context, Bundle bundle){
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builer = new NotificationCompat.Builder(context);

        builer.setAutoCancel(true)
                .setContentText(bundle.getString("cn.jpush.android.ALERT"))
                .setContentTitle(bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"))
                .setSmallIcon(R.drawable.logos);
        // Vibration pattern in milliseconds: wait 0, vibrate 100, pause 200, vibrate 300, pause
        // 400, vibrate 500, pause 660.
        builer.setVibrate(new long[]{0, 100, 200, 300, 400, 500, 660});

            // 设置默认的通知声音
        builer.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/2131230723"));

        //透传消息
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        //附加字段
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        System.out.println("message:"+message);
        // Extras such as {"sound":"dingdan.mp3"} set the same fixed resource URI as the default; a
        // missing "sound" key or malformed JSON throws JSONException, which is swallowed and
        // leaves the default sound.
        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject extraJson = new JSONObject(extras);
                if (null != extraJson && extraJson.length() > 0) {
                    String sound = extraJson.getString("sound");
                    if ("dingdan.mp3".equals(sound)) {
                        builer.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/2131230723"));
                    }
                }
            } catch (JSONException e) {

            }

        }

        // 加载声音资源

        final SoundPool soundPool = new SoundPool(100, AudioManager.STREAM_SYSTEM, 5);
        // The sleep blocks the receiving thread for one second after load starts and before the
        // load listener is attached.
        soundPool.load(context, R.raw.dingdan, 1);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // 监听加载完成的消息
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // A loop value of -1 repeats the sample until the stream is stopped; volumes of 1
                // and a rate of 1 mean full volume at normal speed.
                soundPool.play(sampleId, 1, 1,  1, -1, 1);
            }
        });

        Intent mIntent = new Intent (context, MainActivity.class);
        mIntent.putExtras(bundle);


        // With request code 0 and no flags, an existing matching PendingIntent is reused as is;
        // extras are not part of the match, so it keeps the extras it was first created with.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mIntent, 0);

        builer.setContentIntent(pendingIntent);
        // Fixed id 2 is shared with processCustomMessage and NewOrderReceiver, so each posted
        // notification replaces the previous one.
        int mNotifyId = 2;

        mNotificationManager.notify(mNotifyId, builer.build());
    }
    /**
     * Takes the title from the message body and the text from the push title; otherwise follows
     * processCustomNotification, except for the icon and the insistent flag.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builer = new NotificationCompat.Builder(context);
        builer.setAutoCancel(true)
                .setContentText(bundle.getString("cn.jpush.android.TITLE"))
                .setContentTitle(bundle.getString("cn.jpush.android.MESSAGE"))
                .setSmallIcon(R.drawable.logo);
        builer.setVibrate(new long[]{0, 100, 200, 300, 400, 500, 660});

        // 设置默认的通知声音
        builer.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/2131230723"));

        //透传消息
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        //附加字段
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        System.out.println("message:"+message);
        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject extraJson = new JSONObject(extras);
                if (null != extraJson && extraJson.length() > 0) {
                    String sound = extraJson.getString("sound");
                    if ("dingdan.mp3".equals(sound)) {
                        builer.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/2131230723"));
                    }
                }
            } catch (JSONException e) {

            }

        }

        // 加载声音资源

        final SoundPool soundPool = new SoundPool(100, AudioManager.STREAM_SYSTEM, 5);
        soundPool.load(context, R.raw.dingdan, 1);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // 监听加载完成的消息
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(sampleId, 1, 1,  1, -1, 1);
            }
        });

        Intent mIntent = new Intent (context, MainActivity.class);
        mIntent.putExtras(bundle);


        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mIntent, 0);

        builer.setContentIntent(pendingIntent);
        int mNotifyId = 2;
        Notification notification = builer.build();
        // FLAG_INSISTENT repeats the notification sound until the notification is cancelled or the
        // notification shade is opened.
        notification.flags = Notification.FLAG_INSISTENT;
        mNotificationManager.notify(mNotifyId, notification);
    }

}
