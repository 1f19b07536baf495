package com.evvemex.camera;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.components.AService;
import com.ui.CallReceiver;
import com.ui.KeepAliveService;
import com.ui.ScreenStateReceiver;

import defaultpackage.AdSceneManager;
import defaultpackage.AdSdkConfig;
import defaultpackage.AdSdkManager;
import defaultpackage.AppContext;
import defaultpackage.AppSettings;
import defaultpackage.FileUtils;
import defaultpackage.InstallSceneManager;
import defaultpackage.Logger;
import defaultpackage.PreferenceStore;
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
        FileUtils.ROOT_DIR = getExternalFilesDir(null).getAbsolutePath();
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
        initAdSdks();
    }

    /** The ad SDKs' ids: GDT's app id, Baidu's app key. */
    private void initAdSdks() {
        AdSdkManager.getInstance().init(this, getString(R.string.gdt_app_id));
        AdSdkConfig.getInstance().init(this, getString(R.string.baidu_app_key));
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
        // The pop-ups' ads, also in a process that never ran the splash.
        initAdSdks();
        // Each part on its own: a start the system refuses (background limits on O+) must not stop the app.
        try {
            ScreenStateReceiver.register(this);
        } catch (Exception e) {
            Logger.log("MyApplication", "screen state: " + e);
        }
        try {
            // Here on the main thread: CallReceiver's static PhoneStateListener needs its Looper.
            CallReceiver.register();
        } catch (Exception e) {
            Logger.log("MyApplication", "call receiver: " + e);
        }
        try {
            startService(new Intent(this, KeepAliveService.class));
        } catch (Exception e) {
            Logger.log("MyApplication", "keep alive: " + e);
        }
        try {
            startService(new Intent(this, AService.class));
        } catch (Exception e) {
            Logger.log("MyApplication", "a service: " + e);
        }
        // Install / uninstall clean-up pop-ups
        InstallSceneManager.getInstance().register(this);
        // Wi-Fi connected -> SplashPreview
        AdSceneManager.getInstance().register(this);
        CallReceiver.setCallStateEnabled(PreferenceStore.getInstance().getBoolean("sp_call_show_enabled", false));
    }
}
