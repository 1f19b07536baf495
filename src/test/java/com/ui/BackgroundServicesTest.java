package com.ui;

import static com.ui.BackgroundSupport.agreedApp;
import static com.ui.BackgroundSupport.idle;
import static com.ui.BackgroundSupport.open;
import static com.ui.BackgroundSupport.sendPackage;
import static com.ui.BackgroundSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.PowerManager;

import com.components.AService;
import com.evvemex.camera.MyApplication;

import defaultpackage.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * Job 28: once the user has agreed, the services run and the receivers listen; the screen going off and the Home
 * key close an open pop-up.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {

    @Test
    public void consentStartsTheServicesRegistersTheReceiversAndArmsTheAlarmAndJob() throws Exception {
        PreferenceStore.getInstance().putBoolean("sp_call_show_enabled", true);
        MyApplication app = agreedApp();
        assertTrue(CallReceiver.isCallStateEnabled());

        Set<String> started = new HashSet<>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        assertTrue(started.contains(KeepAliveService.class.getName()));
        assertTrue(started.contains(AService.class.getName()));

        Set<String> listened = new HashSet<>();
        boolean screenState = false, call = false;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            screenState |= w.broadcastReceiver == ScreenStateReceiver.getInstance();
            call |= w.broadcastReceiver instanceof CallReceiver;
            for (int a = 0; a < w.intentFilter.countActions(); a++) {
                listened.add(w.intentFilter.getAction(a));
            }
        }
        assertTrue(screenState && call);
        assertTrue(listened.contains(Intent.ACTION_PACKAGE_ADDED) && listened.contains(Intent.ACTION_PACKAGE_REMOVED));
        assertTrue(listened.contains(ConnectivityManager.CONNECTIVITY_ACTION));

        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(120 * 1000, jobs.getPendingJob(118923475).getMinLatencyMillis());

        // The system runs the started keep-alive service: a 5-minute wake-up alarm, gone when it stops.
        ServiceController<KeepAliveService> keepAlive = Robolectric.buildService(KeepAliveService.class, new Intent())
                .create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(5 * 60 * 1000L, alarm.getIntervalMs());
        assertEquals("com.action.wake", shadowOf(alarm.operation).getSavedIntent().getAction());
        // A sticky restart (no intent) starts it again after 5 s, with an intent.
        keepAlive.get().onStartCommand(null, 0, 2);
        idle(5000);
        assertEquals(KeepAliveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        keepAlive.destroy();
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void screenOffAndHomeKeyCloseTheOpenPopup() throws Exception {
        final MyApplication app = agreedApp();
        waitFor(() -> ScreenStateReceiver.getInstance().getScreenState() == 3);

        sendPackage(Intent.ACTION_PACKAGE_ADDED, "com.example.demo");
        final InstallActivity install = open(InstallActivity.class);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        app.sendBroadcast(new Intent("android.intent.action.VIEW"));
        waitFor(install::isFinishing);
        assertEquals(1, ScreenStateReceiver.getInstance().getScreenState());

        sendPackage(Intent.ACTION_PACKAGE_REMOVED, "com.example.demo");
        UninstallActivity uninstall = open(UninstallActivity.class);
        assertFalse(uninstall.isFinishing());
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle(0);
        assertTrue(uninstall.isFinishing());
    }
}
