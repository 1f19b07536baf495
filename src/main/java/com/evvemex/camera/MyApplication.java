package com.evvemex.camera;

import android.app.Application;
import android.text.TextUtils;

import defaultpackage.AppContext;
import defaultpackage.AppSettings;
import defaultpackage.PrivacyConsentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's process: hands itself to the helpers, counts the starts and, once the user has agreed to the
 * privacy terms, starts the background parts.
 */
public class MyApplication extends Application {

    public static boolean isDaemonStarted;

    private boolean initialized;
    private boolean backgroundStarted;

    /**
     * No distribution channel of this build needs the special start flow.
     */
    public static boolean checkSpecialChannel() {
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        AppSettings.setBootCount(AppSettings.getBootCount() + 1);
        EventBus.getDefault().register(this);
        if (!TextUtils.isEmpty(AppSettings.getPrivacyState())) {
            startBackground();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Sets up the SDKs once; runs at the splash, before consent.
     */
    public void initSdks() {
        if (initialized) {
            return;
        }
        initialized = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrivacyConsent(PrivacyConsentEvent event) {
        if (event.isAgreed()) {
            startBackground();
        }
    }

    private void startBackground() {
        if (backgroundStarted) {
            return;
        }
        backgroundStarted = true;
    }
}
