package com.ui;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.money.common.utils.thread.ThreadPool;

import defaultpackage.RunHelperTask;

public class KeepAliveService extends Service
{
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    public static void stop(Context context)
    {
        Intent intent = new Intent(context, KeepAliveService.class);

        context.stopService(intent);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        KeepAliveHelper.cancel(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);

        if (intent == null)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                try
                {
                    ThreadPool.postDelayed(new RunHelperTask(this), 5 * 1000L);
                }
                catch (Exception e)
                {
                }
            }

            return Service.START_NOT_STICKY;
        }

        if (intent.getBooleanExtra("stop_foreground_service", false))
        {
            return Service.START_NOT_STICKY;
        }

        KeepAliveHelper.cancel(this);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        {
            try
            {
                startService(new Intent(this, GrayInnerService.class));

                startForeground(-1002, new Notification());
            }
            catch (Exception e)
            {
            }


        }


        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        Intent pIntent = new Intent();
        pIntent.setAction("com.action.wake");

        int id = 66;
        long firstime = System.currentTimeMillis();

        VdsAgent.onPendingIntentGetBroadcastBefore(this, id, pIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pi = PendingIntent.getBroadcast(this, id, pIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        VdsAgent.onPendingIntentGetBroadcastAfter(this, id, pIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, pi);

        // 5分钟一次
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, firstime, 5 * 60 * 1000L, pi);

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? Service.START_STICKY
                : Service.START_NOT_STICKY;
    }

    public static class GrayInnerService extends Service
    {
        @Override
        public IBinder onBind(Intent intent)
        {
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onCreate()
        {
            super.onCreate();
        }

        @Override
        public void onDestroy()
        {
            super.onDestroy();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId)
        {
            VdsAgent.onServiceStartCommand(this, intent, flags, startId);

            startForeground(-1002, new Notification());

            stopSelf();

            return START_STICKY;
        }
    }
}
