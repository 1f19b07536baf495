// Stand-in for the Kuaishou content SDK's Logger: writes to android.util.Log.
package com.kwad.sdk.core.log;

import android.util.Log;

public final class Logger {
    private static final String TAG = "KsAdSDK";

    private Logger() {
    }

    public static void printStackTrace(Throwable throwable) {
        Log.w(TAG, throwable);
    }
}
