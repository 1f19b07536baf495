// Stand-in for the Kuaishou content SDK's AdTemplate: a feed item (a photo) or an ad.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.internal.api.SceneImpl;

public class AdTemplate {
    public PhotoInfo photoInfo;
    public SceneImpl mAdScene;
    /** Set once the ad's PV has been reported. */
    public boolean mPvReported;
    public AdInfo adInfo;
    /** Share and download are off for this item (a toast instead of the dialog). */
    public boolean mFunctionDisabled;
}
