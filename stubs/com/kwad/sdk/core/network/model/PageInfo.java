// Stand-in for the Kuaishou content SDK's PageInfo: the page scenes sent with an ad request.
package com.kwad.sdk.core.network.model;

import com.kwad.sdk.internal.api.SceneImpl;

public class PageInfo {
    public int pageScene;
    public int subPageScene;

    /** The caller copies the scene's values itself. */
    public PageInfo(SceneImpl scene) {
    }
}
