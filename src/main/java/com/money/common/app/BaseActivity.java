package com.money.common.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the splash activities: starts the startup flow once the content is set, runs delayed work on the
 * main thread and offers the splash hooks that the ad loader calls.
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Minimum time the splash ad stays on screen; the splash sets it from its config.
     */
    public long splashDelayMs;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!isFinishing()) {
            checkStartupState();
        }
    }

    public void checkStartupState() {
    }

    public void runDelayed(Runnable runnable, long delayMs) {
        handler.postDelayed(runnable, delayMs);
    }

    public void onAdPresent() {
    }

    public void onAdConfigTimeoutDone() {
    }

    public String[] getAdIds() {
        return null;
    }

    public boolean isAdPreloadEnabled() {
        return false;
    }

    public void onSplashStarted() {
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
