package defaultpackage;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;

class BannerAdListener implements UnifiedBannerADListener {
    final BannerAdProvider owner;

    BannerAdListener(BannerAdProvider owner) {
        this.owner = owner;
    }

    @Override
    public void onADReceive() {
        owner.onAdReady(owner.bannerView);
    }

    @Override
    public void onADExposure() {
        owner.onAdPresent();
    }

    @Override
    public void onADClosed() {
        owner.onAdDismissed();
    }

    @Override
    public void onADClicked() {
        owner.onAdClick();
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpenOverlay() {

    }

    @Override
    public void onADCloseOverlay() {

    }

    @Override
    public void onNoAD(AdError adError) {
        owner.onAdFailed(adError.getErrorMsg());
    }
}
