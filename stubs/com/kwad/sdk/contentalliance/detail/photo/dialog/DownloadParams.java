// Stand-in for the Kuaishou content SDK's DownloadParams: what the download dialog offers.
package com.kwad.sdk.contentalliance.detail.photo.dialog;

import com.kwad.sdk.core.response.model.AdTemplate;

public class DownloadParams {
    final AdTemplate adTemplate;

    public DownloadParams(AdTemplate adTemplate) {
        this.adTemplate = adTemplate;
    }
}
