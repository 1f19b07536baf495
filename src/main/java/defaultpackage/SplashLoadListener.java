package defaultpackage;

import com.baidu.mobads.sdk.api.SplashLpCloseListener;

class SplashLoadListener implements SplashLpCloseListener {
    final SplashAdProvider owner;

    SplashLoadListener(SplashAdProvider owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissed() {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        owner.onSplashClosed();
    }

    @Override
    public void onLpClosed() {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        owner.onSplashClosed();
    }

    @Override
    public void onADLoaded() {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        owner.onSplashLoaded();
    }

    @Override
    public void onAdFailed(String reason) {
        Logger.log(StringDecoder.decode(""), (StringDecoder.decode("") + reason));
        owner.onSplashClosed();
    }

    @Override
    public void onAdPresent() {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        owner.onSplashPresent();
    }

    @Override
    public void onAdClick() {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        owner.onSplashClick();
    }
}
