/*
 * Reports when a host page's scene is entered and how long it stays visible. On bind, a listener
 * is registered with the caller context's visibility observer, and the scene and a key from the
 * host page's hash are kept. Each show reports an enter and records a start time, and each hide
 * reports the time since then. Unbind removes the listener, and destroy passes the key to the
 * scene manager's release.
 */
package com.kwad.horizontal.playreport;

import com.kwad.horizontal.presenter.base.HorizontalBasePresenter;
import com.kwad.sdk.core.report.SceneReporter;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.scene.SceneManager;
import com.kwad.sdk.core.visibility.VisibilityListener;
import com.kwad.sdk.core.visibility.VisibilityObserver;
import com.kwad.sdk.internal.api.SceneImpl;

public class SceneDurationReporter extends HorizontalBasePresenter {
    private SceneImpl scene;
    private long startTime;
    private boolean firstShown;
    private String sceneKey;
    private VisibilityObserver visibilityObserver;
    private VisibilityListener visibilityListener = new VisibilityListener() {
        @Override
        public void onPageVisible() {
            // The flag lasts for the presenter's lifetime, so only the first show reports a first
            // enter.
            if (!firstShown) {
                //第一次上报
                firstShown = true;
                SceneReporter.reportFirstEnter(scene);
            } else {
                SceneReporter.reportEnter(scene);
            }
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onPageInvisible() {
            // Zero means no open visible period, so a hide without a show before it reports
            // nothing. Resetting to zero reports each period once: shown at 1000 ms and hidden at
            // 4000 ms reports 3000.
            if (startTime > 0) {
                long duration = System.currentTimeMillis() - startTime;
                SceneReporter.reportStayDuration(scene, duration);
                startTime = 0;
            }
        }
    };

    @Override
    public void onBind() {
        super.onBind();
        visibilityObserver = callerContext.visibilityObserver;
        // Without an observer, binding stops here and leaves the scene and key unset.
        if (visibilityObserver == null) return;
        visibilityObserver.registerListener(visibilityListener);
        scene = callerContext.sceneImpl;
        sceneKey = String.valueOf(callerContext.hostPage.hashCode());
    }

    @Override
    public void onAdTemplateLoad(AdTemplate adTemplate) {

    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        if (visibilityObserver != null) {
            visibilityObserver.unregisterListener(visibilityListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SceneManager.getInstance().release(sceneKey);
    }
}
