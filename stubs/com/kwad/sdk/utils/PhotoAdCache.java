// Stand-in for the Kuaishou content SDK's PhotoAdCache: the widget ad received for each photo.
package com.kwad.sdk.utils;

import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.PhotoInfo;

import java.util.HashMap;
import java.util.Map;

public final class PhotoAdCache {
    private static final Map<Long, AdTemplate> CACHE = new HashMap<>();

    private PhotoAdCache() {
    }

    public static AdTemplate get(PhotoInfo photoInfo) {
        return CACHE.get(photoInfo.photoId);
    }

    public static void put(PhotoInfo photoInfo, AdTemplate template) {
        CACHE.put(photoInfo.photoId, template);
    }
}
