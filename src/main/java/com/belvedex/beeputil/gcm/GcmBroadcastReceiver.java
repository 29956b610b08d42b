package com.belvedex.beeputil.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives the GCM messages and hands each to GcmMessageHandler as a wakeful service, so that the
 * device stays awake until the handler calls completeWakefulIntent.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // An explicit component delivers the message only to this app's handler.
        ComponentName handler = new ComponentName(context.getPackageName(), GcmMessageHandler.class.getName());
        // setComponent returns the same intent, so the received intent is what the service gets.
        startWakefulService(context, intent.setComponent(handler));
    }
}
