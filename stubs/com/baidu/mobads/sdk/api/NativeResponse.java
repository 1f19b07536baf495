// Stand-in for the Baidu ad SDK's NativeResponse (one feed ad); FeedResponse is the stand-in's only kind.
package com.baidu.mobads.sdk.api;

import android.view.View;

public interface NativeResponse {

    interface AdInteractionListener {
        void onAdClick();

        void onAdUnionClick();

        void onADExposed();

        void onADStatusChanged();
    }

    interface AdPrivacyListener {
        void onADPermissionShow();

        void onADPermissionClose();

        void onADPrivacyClick();
    }

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    void setAdPrivacyListener(AdPrivacyListener listener);

    /** Watches the ad's view: reports it exposed; clicks come through handleClick. */
    void registerViewForInteraction(View view, AdInteractionListener listener);

    void handleClick(View view);
}
