// Stand-in for the GrowingIO SDK's VdsAgent: no-op statics.
package com.growingio.android.sdk.autoburry;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

/**
 * The agent only records what the callers already did (a click, a visibility change, a shown
 * dialog or toast); it never acts on the arguments. The callers show dialogs and toasts
 * themselves, so {@link #showDialogFragment} and {@link #showDialog} must not show them again.
 */
public final class VdsAgent {

    private VdsAgent() {
    }

    public static void onSetViewVisibility(View view, int visibility) {
    }

    public static void onClick(Object listener, View view) {
    }

    public static void lambdaOnClick(View view) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void showToast(Toast toast) {
    }

    public static void onCheckedChanged(Object listener, CompoundButton buttonView, boolean isChecked) {
    }

    public static void onServiceStartCommand(Object service, Intent intent, int flags, int startId) {
    }

    public static void onBroadcastReceiver(Object receiver, Context context, Intent intent) {
    }

    public static void onPendingIntentGetBroadcastBefore(Context context, int requestCode, Intent intent, int flags) {
    }

    public static void onPendingIntentGetBroadcastAfter(Context context, int requestCode, Intent intent, int flags,
                                                        PendingIntent pendingIntent) {
    }

    /** Records a dialog fragment that the caller has already shown. */
    public static void showDialogFragment(Object dialogFragment, Object fragmentManager, String tag) {
    }

    /** Records a dialog that the caller has already shown. */
    public static void showDialog(Dialog dialog) {
    }
}
