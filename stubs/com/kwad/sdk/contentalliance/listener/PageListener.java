// Stand-in for the Kuaishou content SDK's PageListener: a slide became / stopped being the one shown.
package com.kwad.sdk.contentalliance.listener;

public interface PageListener {
    void onPageVisible();

    void onPageInvisible();
}
