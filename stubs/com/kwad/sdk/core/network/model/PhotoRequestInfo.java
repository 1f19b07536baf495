// Stand-in for the Kuaishou content SDK's PhotoRequestInfo: the photo an ad request is for.
package com.kwad.sdk.core.network.model;

public class PhotoRequestInfo {
    public long photoId;
    public String extraInfo;
}
