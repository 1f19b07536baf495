// Stand-in for the Kuaishou content SDK's PhotoInfo: a feed video.
package com.kwad.sdk.core.response.model;

public class PhotoInfo {
    public long photoId;
    public String extraInfo;
    public PhotoAd photoAd;

    public static class PhotoAd {
        /** Where the slide asks for a widget ad: 1 top, 2 bottom, 0 none. */
        public int requestAdWidgetWithPosition;
    }
}
