// Stand-in for the Kuaishou content SDK's horizontal feed presenter base. The host sets
// callerContext, then calls onBind, and later onUnbind and onDestroy.
package com.kwad.horizontal.presenter.base;

import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.visibility.VisibilityObserver;
import com.kwad.sdk.internal.api.SceneImpl;

public class HorizontalBasePresenter {
    public CallerContext callerContext;

    public static class CallerContext {
        public VisibilityObserver visibilityObserver;
        public SceneImpl sceneImpl;
        /** The page hosting the feed. */
        public Object hostPage;
    }

    public void onBind() {
    }

    public void onUnbind() {
    }

    public void onDestroy() {
    }

    public void onAdTemplateLoad(AdTemplate adTemplate) {
    }
}
