// Stand-in for the Tencent Bugly crash report SDK's CrashInstance: logs the init only.
package com.tencent.bugly.crashreport;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public final class CrashInstance {

    private static final String TAG = "CrashInstance";

    private CrashInstance() {
    }

    /** Starts crash reporting for the app; here it only logs what it was given. */
    public static void it(Application application, String packageName, Class<?> launchActivity, Bundle extras) {
        Log.i(TAG, "crash report init: " + packageName + ", "
                + (launchActivity != null ? launchActivity.getName() : null));
    }
}
