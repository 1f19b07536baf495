// Stand-in for the Kuaishou content SDK's widget ad request: every request succeeds with one
// widget ad, delivered on the main looper.
package com.kwad.sdk.core.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.kwad.sdk.core.network.model.PageInfo;
import com.kwad.sdk.core.network.model.PhotoRequestInfo;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class WidgetAdRequester {
    /** The icon of type-2 widgets, on the image host (served by the face-server stand-in). */
    private static final String ICON_URL = "http://res.app.example/hairstyle/widget_icon.png";
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public interface Listener {
        void onError(int code, String msg);

        void onSuccess(long photoId, AdTemplate template);
    }

    private WidgetAdRequester() {
    }

    /** Odd photo ids get a type-1 widget (drawable icon), even ones a type-2 widget (icon URL). */
    public static void request(final long photoId, PageInfo pageInfo, PhotoRequestInfo requestInfo,
                               final Listener listener) {
        Log.d("WidgetAdRequester", "request photo " + requestInfo.photoId + " scene " + pageInfo.pageScene
                + "/" + pageInfo.subPageScene);
        final AdStyleInfo.PlayDetailInfo.WidgetAdInfo widget = new AdStyleInfo.PlayDetailInfo.WidgetAdInfo();
        widget.type = photoId % 2 == 1 ? 1 : 2;
        widget.widgetAdIcon = widget.type == 1 ? "" : ICON_URL;
        final AdTemplate template = new AdTemplate();
        template.adInfo = new AdInfo();
        template.adInfo.adStyleInfo = new AdStyleInfo();
        template.adInfo.adStyleInfo.playDetailInfo = new AdStyleInfo.PlayDetailInfo();
        template.adInfo.adStyleInfo.playDetailInfo.widgetAdInfo = widget;
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(photoId, template);
            }
        });
    }
}
