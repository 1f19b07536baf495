// Stand-in for a Baidu feed ad: fixed text, no images; exposure and clicks posted to the main looper.
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

class FeedResponse implements NativeResponse {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdInteractionListener listener;

    @Override
    public String getTitle() {
        return "广告标题";
    }

    @Override
    public String getDesc() {
        return "这是一条广告的描述";
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public void setAdPrivacyListener(AdPrivacyListener listener) {
    }

    @Override
    public void registerViewForInteraction(View view, final AdInteractionListener listener) {
        this.listener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADExposed();
            }
        });
    }

    @Override
    public void handleClick(View view) {
        final AdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onAdClick();
            }
        });
    }
}
