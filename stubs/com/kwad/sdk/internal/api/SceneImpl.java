// Stand-in for the Kuaishou content SDK's SceneImpl: the page scene an ad or feed belongs to.
package com.kwad.sdk.internal.api;

public class SceneImpl {
    private final int pageScene;

    public SceneImpl(int pageScene) {
        this.pageScene = pageScene;
    }

    public int getPageScene() {
        return pageScene;
    }
}
