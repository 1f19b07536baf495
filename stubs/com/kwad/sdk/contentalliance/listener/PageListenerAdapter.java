// Stand-in for the Kuaishou content SDK's PageListenerAdapter: empty PageListener bodies.
package com.kwad.sdk.contentalliance.listener;

public class PageListenerAdapter implements PageListener {

    @Override
    public void onPageVisible() {
    }

    @Override
    public void onPageInvisible() {
    }
}
