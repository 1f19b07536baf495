// Stand-in for the Kuaishou content SDK's VisibilityListener: the feed page was shown / hidden.
package com.kwad.sdk.core.visibility;

public interface VisibilityListener {
    void onPageVisible();

    void onPageInvisible();
}
