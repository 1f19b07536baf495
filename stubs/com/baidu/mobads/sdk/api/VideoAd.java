// Stand-in for what the Baidu ad SDK's reward and full-screen videos share: load reports loaded, then the
// video downloaded (ready from then); show reports shown, completed, then closed. Nothing is played.
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;

class VideoAd {

    /** The callbacks both video listeners have. */
    interface Listener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playedRatio);

        void onAdFailed(String reason);

        void onAdLoaded();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playedRatio);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Listener listener;
    private boolean ready;

    VideoAd(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
                ready = true;
                listener.onVideoDownloadSuccess();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.playCompletion();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClose(1f);
            }
        });
    }
}
