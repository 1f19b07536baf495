/*
 * Opens the app from a push notification click: on the message intent it logs the body, starts
 * SplashActivity, increments the stored push click count, records a PushClick event and closes
 * itself.
 */
package com.components;

import android.content.Intent;
import android.os.Bundle;

import com.money.xy.R;
import com.umeng.message.UmengNotifyClickActivity;

import defaultpackage.AppSettings;
import defaultpackage.EventTracker;
import defaultpackage.Logger;

public class HwPushActivity extends UmengNotifyClickActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hmpush);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        Logger.log("Push", "body" + body);
        Intent sp = new Intent(HwPushActivity.this, SplashActivity.class);
        startActivity(sp);
        AppSettings.setPushClickCount(AppSettings.getPushClickCount() + 1);

        EventTracker.track("PushClick");
        // finish removes this screen so going back from the splash screen does not return here.
        finish();
    }
}
