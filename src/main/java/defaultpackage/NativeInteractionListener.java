package defaultpackage;

import com.baidu.mobads.sdk.api.NativeResponse;

class NativeInteractionListener implements NativeResponse.AdInteractionListener {
    final NativeFeedSlot slot;

    NativeInteractionListener(NativeFeedSlot slot) {
        this.slot = slot;
    }

    @Override
    public void onAdClick() {
        slot.onAdClicked();

    }

    @Override
    public void onAdUnionClick() {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));

    }

    @Override
    public void onADExposed() {
        // 监听曝光事件
        slot.onAdShowed();
    }

    @Override
    public void onADStatusChanged() {
        // 监听下载类广告状态变更事件
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));

    }
}
