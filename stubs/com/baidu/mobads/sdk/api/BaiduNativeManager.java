// Stand-in for the Baidu ad SDK's BaiduNativeManager: a feed load answers with one FeedResponse, posted
// to the main looper.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaiduNativeManager(Context context, String placeId) {
    }

    public void loadFeedAd(RequestParameters parameters, final FeedAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeLoad(Collections.<NativeResponse>singletonList(new FeedResponse()));
            }
        });
    }
}
