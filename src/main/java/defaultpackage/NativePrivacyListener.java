package defaultpackage;

import com.baidu.mobads.sdk.api.NativeResponse;

class NativePrivacyListener implements NativeResponse.AdPrivacyListener {
    final NativeFeedLoadListener loadListener;

    NativePrivacyListener(NativeFeedLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onADPermissionShow() {

    }

    @Override
    public void onADPermissionClose() {

    }

    @Override
    public void onADPrivacyClick() {

    }

}
