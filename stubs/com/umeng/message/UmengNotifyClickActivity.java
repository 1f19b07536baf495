// Stand-in for the Umeng push SDK's UmengNotifyClickActivity: hands the opening intent to onMessage.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Activity opened by a tapped push notification; subclasses read the message in {@link #onMessage}. */
public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    /** Called once from onCreate with the intent that opened the activity. */
    public void onMessage(Intent intent) {
    }
}
