// Stand-in for the Baidu ad SDK's splash listener.
package com.baidu.mobads.sdk.api;

public interface SplashLpCloseListener {

    void onADLoaded();

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onLpClosed();

    void onAdFailed(String reason);
}
