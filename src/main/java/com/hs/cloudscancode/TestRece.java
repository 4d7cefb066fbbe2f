/*
 * Logs the title and message extras of every broadcast it receives under its own tag, and takes no
 * other action.
 */
package com.hs.cloudscancode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class TestRece extends BroadcastReceiver{
    private static final String TAG = "test--------------";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // An absent key yields null, which is logged as the text "null".
        String title = bundle.getString("cn.jpush.android.TITLE");
        String message = bundle.getString("cn.jpush.android.MESSAGE");

        Log.i(TAG, "MyReceiver接收到的消息内容： title: " + title + " message: " + message);
    }
}
