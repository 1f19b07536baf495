// Stand-in for the Baidu ad SDK's FullScreenVideoAd (behaviour in VideoAd).
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class FullScreenVideoAd extends VideoAd {

    public interface FullScreenVideoAdListener extends VideoAd.Listener {
    }

    public FullScreenVideoAd(Context context, String placeId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        super(listener);
    }
}
