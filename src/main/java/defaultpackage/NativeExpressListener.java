package defaultpackage;

import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

class NativeExpressListener implements NativeExpressAD.NativeExpressADListener {
    final NativeExpressAdProvider owner;

    NativeExpressListener(NativeExpressAdProvider owner) {
        this.owner = owner;
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        if(list != null && list.size() > 0) {
            NativeExpressADView adView = list.get(0);
            // pattern type 2 is a video ad
            if(adView.getBoundData().getAdPatternType() == 2) {
                adView.setMediaListener(new NativeVideoListener(this));
            }
            String ecpmLevel = adView.getBoundData().getECPMLevel();
            if(owner.statBuilder != null && !TextUtils.isEmpty(ecpmLevel)) {
                owner.statBuilder.addKeyValue(StringDecoder.decode(""), ecpmLevel);
            }
            owner.onAdReady(adView);
        } else {
            owner.onAdFailed(StringDecoder.decode(""));
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        owner.onAdRenderSuccess();
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {

    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        owner.onAdPresent();
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        owner.onAdClick();
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        owner.onAdDismissed();
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {

    }

    @Override
    public void onNoAD(AdError adError) {
        owner.onAdFailed(adError.getErrorMsg());
    }
}
