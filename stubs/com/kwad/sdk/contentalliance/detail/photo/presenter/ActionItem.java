// Stand-in for the Kuaishou content SDK's ActionItem: one entry of a slide dialog.
package com.kwad.sdk.contentalliance.detail.photo.presenter;

public abstract class ActionItem {
    private final Object data;

    protected ActionItem(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
