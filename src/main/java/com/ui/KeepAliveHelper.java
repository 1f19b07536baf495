package com.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * The keep-alive alarm that KeepAliveService arms.
 */
class KeepAliveHelper {

    /** Cancels the repeating "com.action.wake" alarm (request code 66). */
    static void cancel(Context context) {
        PendingIntent pi = PendingIntent.getBroadcast(context, 66, new Intent("com.action.wake"),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pi);
    }
}
