// Stand-in for the Kuaishou content SDK's AdTemplateHelper.
package com.kwad.sdk.core.response.helper;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.PhotoInfo;

public final class AdTemplateHelper {

    private AdTemplateHelper() {
    }

    public static boolean isFunctionDisabled(AdTemplate template) {
        return template.mFunctionDisabled;
    }

    public static PhotoInfo getPhotoInfo(AdTemplate template) {
        return template.photoInfo;
    }

    public static AdInfo getAdInfo(AdTemplate template) {
        return template.adInfo;
    }
}
