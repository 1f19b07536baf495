// Stand-in for the Kuaishou content SDK's PhotoInfoHelper.
package com.kwad.sdk.core.response.helper;

import com.kwad.sdk.core.response.model.PhotoInfo;

public final class PhotoInfoHelper {

    private PhotoInfoHelper() {
    }

    public static long getPhotoId(PhotoInfo photoInfo) {
        return photoInfo.photoId;
    }

    public static String getExtraInfo(PhotoInfo photoInfo) {
        return photoInfo.extraInfo;
    }
}
