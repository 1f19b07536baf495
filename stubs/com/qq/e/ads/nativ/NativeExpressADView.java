// Stand-in for the Tencent GDT ad SDK's NativeExpressADView: the 广告 box (an image ad, pattern type 1);
// exposure, tap and "×" as in AdBoxView.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdBoxView;

public class NativeExpressADView extends AdBoxView {

    private static final AdData IMAGE_AD = new AdData() {
        @Override
        public int getAdPatternType() {
            return 1;
        }

        @Override
        public String getECPMLevel() {
            return "";
        }
    };

    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addBox(size.height);
    }

    public AdData getBoundData() {
        return IMAGE_AD;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    @Override
    protected void onExposure() {
        listener.onADExposure(this);
    }

    @Override
    protected void onClicked() {
        listener.onADClicked(this);
    }

    @Override
    protected void onClosed() {
        listener.onADClosed(this);
    }
}
