package com.ui;

import android.app.KeyguardManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.money.common.utils.thread.ThreadPool;

import defaultpackage.AppContext;
import defaultpackage.Logger;
import defaultpackage.ReceiveTask;
import defaultpackage.StartupTask;
import defaultpackage.Strings;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScreenStateReceiver
        extends BroadcastReceiver {

    private static PowerManager powerManager;

    private static int lastScreenState = -1;
    private long lastScreenOffTime;
    private long lastKeyguardTime;
    private long lastUnlockTime;

    private static boolean receiverRegistered;

    private CopyOnWriteArrayList<BroadcastReceiver> listeners = new CopyOnWriteArrayList<>();
    private static final int JOB_ID = 118923475;

    public static void dispatchScreenState(ScreenStateReceiver receiver, int state, boolean isFirst) {
        receiver.applyScreenState(state, isFirst);
    }

    public static void updateScreenState(boolean isFirst) {
        computeScreenState(isFirst);
    }

    public static boolean isReceiverRegistered() {
        return receiverRegistered;
    }

    static class InstanceHolder {

        static ScreenStateReceiver INSTANCE = new ScreenStateReceiver();
    }

    public static final ScreenStateReceiver getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static synchronized void register(Context context) {
        if ((context != null) && (!receiverRegistered)) {
            receiverRegistered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(Strings.convert("android.intent.action.DIAL"));
            filter.addAction(Strings.convert("android.intent.action.VIEW"));
            filter.addAction(Strings.convert("android.intent.action.DELETE"));
            filter.addAction("aGdte2ZgbSdgZ31sZ30naGp9YGZnJ01ASEU=");
            filter.addAction("aGdte2ZgbSdgZ31sZ30naGp9YGZnJ19ATF4=");
            filter.addAction("aGdte2ZgbSdgZ31sZ30naGp9YGZnJ01MRUxdTA==");
            filter.setPriority(Integer.MAX_VALUE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.getApplicationContext().registerReceiver(getInstance(), filter, Context.RECEIVER_EXPORTED);
            } else {
                context.getApplicationContext().registerReceiver(getInstance(), filter);
            }
            new Thread(new StartupTask()).start();
            scheduleJob(context);
        }
    }

    public static synchronized void unregister(Context context) {
        if ((context != null) && (receiverRegistered)) {
            receiverRegistered = false;
            // registered on the application context, so it must be unregistered there too
            context.getApplicationContext().unregisterReceiver(getInstance());
        }
    }

    private static void scheduleJob(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.cancel(JOB_ID);
        JobInfo.Builder builder =
                new JobInfo.Builder(JOB_ID, new ComponentName(context, BackgroundAssistJobService.class))
                        .setMinimumLatency(120 * 1000);
        jobScheduler.schedule(builder.build());
    }

    public static class BackgroundAssistJobService extends JobService {
        @Override
        public boolean onStartJob(JobParameters jobParameters) {
            Logger.log("tests", "BackgroundAssistJobService onStartJob");
            if (!ScreenStateReceiver.isReceiverRegistered()) {
                return false;
            }
            ScreenStateReceiver.updateScreenState(true);
            scheduleJob(AppContext.getContext());
            return false;
        }

        @Override
        public boolean onStopJob(JobParameters jobParameters) {
            Logger.log("tests", "BackgroundAssistJobService onStopJob");
            if (!ScreenStateReceiver.isReceiverRegistered()) {
                return false;
            }
            scheduleJob(AppContext.getContext());
            return false;
        }
    }

    private static void computeScreenState(boolean isFirst) {
        Context application = AppContext.getContext();
        powerManager = (PowerManager) application.getSystemService(Context.POWER_SERVICE);
        if (!powerManager.isScreenOn()) {
            getInstance().applyScreenState(1, isFirst); // 锁屏
        } else if (((KeyguardManager) application.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()) {
            getInstance().applyScreenState(2, isFirst); // 开屏显示锁定屏幕
        } else {
            getInstance().applyScreenState(3, isFirst); // 开屏没有锁屏
        }
    }

    public int getScreenState() {
        return lastScreenState;
    }

    private void applyScreenState(int state, boolean isFirst) {
        if (lastScreenState == state) {
            return;
        }
        if (lastScreenState == -1) {
            lastScreenState = state;
            return;
        }

        lastScreenState = state;
        Context context = AppContext.getContext();
        long currentTime = System.currentTimeMillis();
        switch (lastScreenState) {
            default:
                return;
            case 1:
                if ((this.lastScreenOffTime != 0L) && (currentTime - this.lastScreenOffTime < 1000L)) {
                    return;
                }
                this.lastScreenOffTime = currentTime;
                getInstance().notifyListeners(context, "aGdte2ZgbSdgZ31sZ30naGp9YGZnJ01ASEU=");
                break;
            case 2:
                if ((this.lastKeyguardTime != 0L) && (currentTime - this.lastKeyguardTime < 1000L)) {
                    return;
                }
                this.lastKeyguardTime = currentTime;
                getInstance().notifyListeners(context, "aGdte2ZgbSdgZ31sZ30naGp9YGZnJ19ATF4=");
                break;
            case 3:
                if ((this.lastUnlockTime != 0L) && (currentTime - this.lastUnlockTime < 1000L)) {
                    return;
                }
                this.lastUnlockTime = currentTime;
                if (!isFirst) {
                    getInstance().notifyListeners(context, "aGdte2ZgbSdgZ31sZ30naGp9YGZnJ01MRUxdTA==");
                }
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        ThreadPool.execute(new ReceiveTask(this, intent));
    }

    private void notifyListeners(Context context, String action) {
        Intent intent = new Intent(action);
        Iterator<BroadcastReceiver> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onReceive(context, intent);
        }
    }

    public void addListener(BroadcastReceiver listener) {
        this.listeners.add(listener);
    }
}
