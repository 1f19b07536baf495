package com.money.common.util;

import android.util.Log;

/**
 * Scene statistics of the outer pop-ups and the splash: logs the event with its key/value pairs.
 */
public class SceneStatistics {

    private static final String TAG = "SceneStatistics";

    public static void track(String event, String... keyValues) {
        StringBuilder sb = new StringBuilder(String.valueOf(event));
        if (keyValues != null && keyValues.length > 0) {
            sb.append(" {");
            for (int i = 0; i < keyValues.length; i += 2) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(keyValues[i]);
                if (i + 1 < keyValues.length) {
                    sb.append('=').append(keyValues[i + 1]);
                }
            }
            sb.append('}');
        }
        Log.i(TAG, sb.toString());
    }
}
