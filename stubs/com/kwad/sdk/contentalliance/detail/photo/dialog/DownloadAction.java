// Stand-in for the Kuaishou content SDK's DownloadAction: the share dialog's download entry.
package com.kwad.sdk.contentalliance.detail.photo.dialog;

import com.kwad.sdk.contentalliance.detail.photo.presenter.ActionItem;

public class DownloadAction extends ActionItem {

    public DownloadAction() {
        super(null);
    }
}
