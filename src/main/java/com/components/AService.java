/*
 * A service that returns no binder and is not restarted after being killed. On creation, when the
 * "block_se" config flag is true, it passes itself and Service2 to XYZYX.setForgroundService.
 */
package com.components;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xxxxx.yyyyy.NotificationAssistService;
import com.xxxxx.yyyyy.XYZYX;

import defaultpackage.ConfigManager;

/**
 * 服务
 */
public class AService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        if (ConfigManager.getInstance().getBoolean("block_se", false)) {
            XYZYX.getInstance().setForgroundService(this, Service2.class);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        // START_NOT_STICKY: the system does not recreate this service after killing it unless new
        // start intents are pending.
        return Service.START_NOT_STICKY;
    }

    public static class Service2 extends NotificationAssistService {
    }
}
