package defaultpackage;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;

import java.util.List;

class NativeFeedLoadListener implements BaiduNativeManager.FeedAdListener {
    final NativeFeedSlot slot;

    NativeFeedLoadListener(NativeFeedSlot slot) {
        this.slot = slot;
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        if (list != null && list.size() > 0) {
            NativeResponse nativeResponse = list.get(0);
            nativeResponse.setAdPrivacyListener(new NativePrivacyListener(this));
            slot.onAdLoaded(nativeResponse);
        } else {
            slot.onLoadFailed(StringDecoder.decode(""));
        }
    }

    @Override
    public void onNativeFail(int code, String message) {
        slot.onLoadFailed(message);
    }

    @Override
    public void onNoAd(int code, String message) {
        slot.onLoadFailed(message);
    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {

    }

    @Override
    public void onLpClosed() {

    }
}
