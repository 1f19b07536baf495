// Stand-in for the Kuaishou content SDK's ShareAction: a share entry; its data is the channel.
package com.kwad.sdk.contentalliance.detail.photo.dialog;

import com.kwad.sdk.contentalliance.detail.photo.presenter.ActionItem;

public class ShareAction extends ActionItem {

    public ShareAction(String channel) {
        super(channel);
    }
}
