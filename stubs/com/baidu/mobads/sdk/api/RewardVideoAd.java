// Stand-in for the Baidu ad SDK's RewardVideoAd (behaviour in VideoAd).
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class RewardVideoAd extends VideoAd {

    public interface RewardVideoAdListener extends VideoAd.Listener {
    }

    public RewardVideoAd(Context context, String placeId, RewardVideoAdListener listener, boolean useSurfaceView) {
        super(listener);
    }
}
