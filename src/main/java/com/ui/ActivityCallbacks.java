package com.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import defaultpackage.AppContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the open outer pages when the user presses Home and when the screen goes off, so that they close.
 */
public class ActivityCallbacks {

    public interface HomeCallback {
        void onAdCloseAction();
    }

    public interface ScreenOffCallback {
        void onScreenOff();
    }

    private static final List<HomeCallback> homeCallbacks = new CopyOnWriteArrayList<>();
    private static final List<ScreenOffCallback> screenOffCallbacks = new CopyOnWriteArrayList<>();
    private static boolean listening;

    public static void register(HomeCallback callback) {
        listen();
        homeCallbacks.add(callback);
    }

    public static void register(ScreenOffCallback callback) {
        listen();
        screenOffCallbacks.add(callback);
    }

    public static void unregister(HomeCallback callback) {
        homeCallbacks.remove(callback);
    }

    public static void unregister(ScreenOffCallback callback) {
        screenOffCallbacks.remove(callback);
    }

    private static void listen() {
        if (listening) {
            return;
        }
        listening = true;
        AppContext.getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("homekey".equals(intent.getStringExtra("reason"))) {
                    for (HomeCallback callback : homeCallbacks) {
                        callback.onAdCloseAction();
                    }
                }
            }
        }, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // The screen-state listeners are called on a pool thread
        final Handler main = new Handler(Looper.getMainLooper());
        ScreenStateReceiver.getInstance().addListener(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ScreenStateReceiver.getInstance().getScreenState() != 1) {
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        for (ScreenOffCallback callback : screenOffCallbacks) {
                            callback.onScreenOff();
                        }
                    }
                });
            }
        });
    }
}
