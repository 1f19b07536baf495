// Stand-in for the Tencent GDT ad SDK's NativeExpressAD: a load answers with one NativeExpressADView,
// then reports it rendered; both posted to the main looper.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

public class NativeExpressAD {

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> list);

        void onNoAD(AdError error);

        void onRenderSuccess(NativeExpressADView view);

        void onRenderFail(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final ADSize size;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String placeId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    /** Loads one ad, whatever the count asked for. */
    public void loadAD(int count) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final NativeExpressADView view = new NativeExpressADView(context, size, listener);
                listener.onADLoaded(Collections.singletonList(view));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRenderSuccess(view);
                    }
                });
            }
        });
    }
}
