// Stand-in for the Kuaishou content SDK's ViewUtils.
package com.kwad.sdk.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    /** Inflates without a parent; the caller adds the view itself. */
    public static View inflate(Context context, int layoutId, boolean attach) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
