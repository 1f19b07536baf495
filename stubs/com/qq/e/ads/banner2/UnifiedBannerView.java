// Stand-in for the Tencent GDT ad SDK's UnifiedBannerView: loadAD puts the 广告 box in and reports the
// banner received; exposure, tap and "×" as in AdBoxView. No refresh.
package com.qq.e.ads.banner2;

import android.app.Activity;

import com.qq.e.comm.util.AdBoxView;

public class UnifiedBannerView extends AdBoxView {

    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String placeId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                addBox((int) (60 * getResources().getDisplayMetrics().density));
                listener.onADReceive();
            }
        });
    }

    @Override
    protected void onExposure() {
        listener.onADExposure();
    }

    @Override
    protected void onClicked() {
        listener.onADClicked();
    }

    @Override
    protected void onClosed() {
        listener.onADClosed();
    }
}
