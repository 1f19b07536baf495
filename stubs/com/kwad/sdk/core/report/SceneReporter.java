// Stand-in for the Kuaishou content SDK's SceneReporter: a feed scene's enters and stays, logged.
package com.kwad.sdk.core.report;

import android.util.Log;

import com.kwad.sdk.internal.api.SceneImpl;

public final class SceneReporter {
    private static final String TAG = "SceneReporter";

    private SceneReporter() {
    }

    public static void reportFirstEnter(SceneImpl scene) {
        Log.d(TAG, "first enter scene " + scene.getPageScene());
    }

    public static void reportEnter(SceneImpl scene) {
        Log.d(TAG, "enter scene " + scene.getPageScene());
    }

    public static void reportStayDuration(SceneImpl scene, long durationMs) {
        Log.d(TAG, "stay scene " + scene.getPageScene() + " " + durationMs + " ms");
    }
}
