// Stand-in for the Kuaishou content SDK's AdInfo.
package com.kwad.sdk.core.response.model;

public class AdInfo {
    public AdStyleInfo adStyleInfo;
}
