// Stand-in for the Kuaishou content SDK's SceneManager: a feed page's scene is released when the
// page goes away (nothing else is kept here, so a release is only logged).
package com.kwad.sdk.core.scene;

import android.util.Log;

public final class SceneManager {
    private static final SceneManager INSTANCE = new SceneManager();

    private SceneManager() {
    }

    public static SceneManager getInstance() {
        return INSTANCE;
    }

    /** A null key (a page that never bound a scene) is allowed. */
    public void release(String key) {
        Log.d("SceneManager", "release " + key);
    }
}
