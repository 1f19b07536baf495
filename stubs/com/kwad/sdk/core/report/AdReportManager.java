// Stand-in for the Kuaishou content SDK's AdReportManager: ad actions and PVs, logged.
package com.kwad.sdk.core.report;

import android.util.Log;

import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.ReportExtra;

import org.json.JSONObject;

public final class AdReportManager {
    private static final String TAG = "AdReportManager";

    private AdReportManager() {
    }

    public static void reportAdAction(AdTemplate template, int actionType, ReportExtra.Provider extra) {
        Log.d(TAG, "action " + actionType);
    }

    /** Marks the template reported, so a template gets one PV. */
    public static void reportAdPv(AdTemplate template, JSONObject extra) {
        template.mPvReported = true;
        Log.d(TAG, "pv");
    }
}
