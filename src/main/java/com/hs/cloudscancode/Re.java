/*
 * Handles push-service broadcasts by comparing each intent's action string with known actions,
 * mostly just logging what arrived. A custom message is passed to processCustomMessage, which
 * posts a local notification itself, choosing a bundled sound from the JSON extras. Tapping a
 * notification, through either the push service's opened action or the local notification's
 * PendingIntent, opens MainActivity with the same push extras bundle.
 */
package com.hs.cloudscancode;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.hs.cloudscancode.ui.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */

public class Re extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Every branch except the connection one reads its payload from these extras.
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            processCustomMessage(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            // Bundle.getInt returns 0 when the key is absent, so a missing ID is logged as 0.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            //打开自定义的Activity
            Intent i = new Intent(context, MainActivity.class);
            i.putExtras(bundle);
            // A receiver's context is not an activity, so NEW_TASK is required to start one.
            // CLEAR_TOP reuses an existing MainActivity in the task and finishes the activities
            // above it.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is missing, so a missing value is logged as
            // disconnected.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    private void processCustomMessage(final Context context, Bundle bundle) {
        // A fixed ID means each new custom message replaces the previous notification instead of
        // adding another.
        int notifyId = 2;
        String notifyMsg;
        String notifyTitle;
        NotificationManager notificationManager;
        NotificationCompat.Builder builder;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(context);
        notifyTitle = "极光测试";
        notifyMsg = "自定义推送声音";

        // Auto-cancel removes the notification once the user taps it.
        builder.setAutoCancel(true).
                setContentText(notifyMsg).
                setContentTitle(notifyTitle).
                setSmallIcon(R.drawable.logo);


        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        // Only extras such as {"sound":"dingdan.mp3"} set the raw dingdan resource as the sound.
        // Extras without a "sound" key make getString throw, and the caught JSONException leaves
        // the default sound.
        if (!TextUtils.isEmpty(extras)) {

            try {
                JSONObject jsonObject = new JSONObject(extras);
                if (jsonObject != null && jsonObject.length() > 0) {
                    String sounds = jsonObject.getString("sound");

                    if ("dingdan.mp3".equals(sounds)) {
                        builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.dingdan));
                    }
                }
            } catch (JSONException e) {
            }
        }

        Intent mIntent = new Intent(context, MainActivity.class);
        mIntent.putExtras(bundle);
        // With request code 0 and no flags, Android reuses any existing matching PendingIntent.
        // Intent matching ignores extras, so a reused one carries the extras it was created with.
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0, mIntent, 0);
        builder.setContentIntent(mPendingIntent);
        notificationManager.notify(notifyId, builder.build());
    }
}
