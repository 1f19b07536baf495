package com.evvemex.camera.image.model;

import android.net.Uri;

/**
 * A photo of the album grid.
 */
public class ThumbnailBean {

    private final Uri uri;

    public ThumbnailBean(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
