// Stand-in for the Kuaishou content SDK's ShareParams: what the share dialog shares.
package com.kwad.sdk.contentalliance.detail.photo.dialog;

import com.kwad.sdk.core.response.model.AdTemplate;

public class ShareParams {
    final AdTemplate adTemplate;
    final int source;

    public ShareParams(AdTemplate adTemplate, int source) {
        this.adTemplate = adTemplate;
        this.source = source;
    }
}
