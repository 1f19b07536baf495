package defaultpackage;

import com.baidu.mobads.sdk.api.SplashLpCloseListener;

class SplashAdListener implements SplashLpCloseListener {
    final SplashAdSlot owner;

    SplashAdListener(SplashAdSlot outer) {
        owner = outer;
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
        owner.onAdReady(owner.splashAd);
    }

    @Override
    public void onAdFailed(String s) {
        Logger.log(StringDecoder.decode(""), s);
        owner.onAdFailed(s);
    }

    @Override
    public void onAdPresent() {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        owner.onAdPresent();
    }

    @Override
    public void onAdClick() {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        owner.onAdClick();
    }
}
