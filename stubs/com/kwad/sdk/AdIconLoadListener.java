// Stand-in for the Kuaishou content SDK's ad icon load listener: logs the load of an ad's icon.
package com.kwad.sdk;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.kwad.sdk.core.response.model.AdTemplate;

public class AdIconLoadListener implements RequestListener<Drawable> {
    private static final String TAG = "AdIconLoadListener";
    private final String url;

    public AdIconLoadListener(String url, AdTemplate template) {
        this.url = url;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                boolean isFirstResource) {
        Log.w(TAG, "icon failed " + url, e);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                   DataSource dataSource, boolean isFirstResource) {
        Log.d(TAG, "icon loaded " + url);
        return false;
    }
}
