// Stand-in for the Kuaishou content SDK's ActionHandler: the callback of the share dialog's entries.
package com.kwad.sdk.contentalliance.detail.photo.dialog;

import com.kwad.sdk.contentalliance.detail.photo.presenter.ActionItem;

public class ActionHandler {

    public interface ActionCallback {
        void onCancel();

        void onActionClicked(ActionItem item);
    }
}
