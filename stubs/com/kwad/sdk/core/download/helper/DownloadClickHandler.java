// Stand-in for the Kuaishou content SDK's click handling of a download ad.
package com.kwad.sdk.core.download.helper;

import android.content.Context;

import com.kwad.sdk.core.response.model.AdTemplate;

public final class DownloadClickHandler {

    public interface ClickCallback {
        void onAdClicked();
    }

    private DownloadClickHandler() {
    }

    /** Reports the click, then moves the ad's download on. The last argument is not used here. */
    public static void handleClick(Context context, AdTemplate template, ClickCallback callback,
                                   ApkDownloadHelper helper, boolean fromWidget) {
        callback.onAdClicked();
        helper.handleClick();
    }
}
