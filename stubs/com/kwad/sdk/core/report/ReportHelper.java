// Stand-in for the Kuaishou content SDK's ReportHelper: the slide dialog reports, logged.
package com.kwad.sdk.core.report;

import android.util.Log;

import com.kwad.sdk.core.response.model.AdTemplate;

public final class ReportHelper {
    private static final String TAG = "ReportHelper";

    private ReportHelper() {
    }

    public static void reportShareDialogShow(AdTemplate template) {
        Log.d(TAG, "share dialog show " + template.photoInfo.photoId);
    }

    public static void reportDownloadDialogShow(AdTemplate template) {
        Log.d(TAG, "download dialog show " + template.photoInfo.photoId);
    }

    public static void reportShareButtonClick(AdTemplate template) {
        Log.d(TAG, "share button click " + template.photoInfo.photoId);
    }
}
