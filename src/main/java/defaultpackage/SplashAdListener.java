package defaultpackage;

import com.baidu.mobads.sdk.api.SplashLpCloseListener;

class SplashAdListener implements SplashLpCloseListener {
    final SplashAdSlot owner;

    SplashAdListener(SplashAdSlot owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissed() {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        owner.closeAd();
    }

    @Override
    public void onLpClosed() {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        owner.closeAd();
    }

    @Override
    public void onADLoaded() {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        owner.onAdLoaded(owner.splashAd);
    }

    @Override
    public void onAdFailed(String reason) {
        Logger.log(StringDecoder.decode(""), reason);
        owner.onLoadFailed(reason);
    }

    @Override
    public void onAdPresent() {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        owner.onAdShowed();
    }

    @Override
    public void onAdClick() {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        owner.onAdClicked();
    }
}
