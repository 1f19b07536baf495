package com.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;

import defaultpackage.AppContext;
import defaultpackage.CallStateListener;

public class CallReceiver extends BroadcastReceiver
{
    private PhoneStateListener phoneListener = new CallStateListener(this);

    private static BroadcastReceiver instance = new CallReceiver();

    private static boolean callStateEnabled;

    public static boolean setCallStateEnabled(boolean enabled)
    {
        callStateEnabled = enabled;

        return enabled;
    }

    public static void register()
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        AppContext.getContext().registerReceiver(instance, intentFilter);
    }

    public static void unregister()
    {
        if (instance != null)
        {
            AppContext.getContext().unregisterReceiver(instance);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        if (TextUtils.equals(intent.getAction(), TelephonyManager.ACTION_PHONE_STATE_CHANGED))
        {
            TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            phoneManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public static boolean isCallStateEnabled()
    {
        return callStateEnabled;
    }
}
