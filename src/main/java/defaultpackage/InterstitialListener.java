package defaultpackage;

import com.baidu.mobads.sdk.api.InterstitialAd;
import com.baidu.mobads.sdk.api.InterstitialAdListener;

class InterstitialListener implements InterstitialAdListener {
    final InterstitialAdProvider owner;

    InterstitialListener(InterstitialAdProvider owner) {
        this.owner = owner;
    }

    @Override
    public void onAdReady() {
        owner.onAdReady(owner.interstitialAd);
    }

    @Override
    public void onAdPresent() {
        owner.onAdPresent();
    }

    @Override
    public void onAdClick(InterstitialAd interstitialAd) {
        owner.onAdClick();
    }

    @Override
    public void onAdDismissed() {
        owner.onAdDismissed();
    }

    @Override
    public void onAdFailed(String reason) {
        owner.onAdFailed(reason);
    }
}
