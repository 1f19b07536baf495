package defaultpackage;

import com.baidu.mobads.sdk.api.RewardVideoAd;

class RewardVideoListener implements RewardVideoAd.RewardVideoAdListener {
    final RewardVideoSlot slot;

    RewardVideoListener(RewardVideoSlot slot) {
        this.slot = slot;
    }

    @Override
    public void onAdShow() {

        slot.showStartTime = System.currentTimeMillis();

        slot.onAdShowed();
    }

    @Override
    public void onAdClick() {
        slot.onAdClicked();
    }

    @Override
    public void onAdClose(float playedRatio) {
        slot.onAdClosed();
        slot.reportShowDuration();
        ConfigLoader.getInstance().setDisabled(false);
    }

    @Override
    public void onAdFailed(String reason) {
        slot.onLoadFailed(reason);
        ConfigLoader.getInstance().setDisabled(false);
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onVideoDownloadSuccess() {
        slot.onAdLoaded(slot.rewardVideoAd);
    }

    @Override
    public void onVideoDownloadFailed() {
        slot.onLoadFailed(StringDecoder.decode(""));
    }

    @Override
    public void playCompletion() {
        slot.onVideoComplete();
        ConfigLoader.getInstance().setDisabled(false);
        slot.reportShowDuration();
    }

    @Override
    public void onAdSkip(float playedRatio) {
        slot.onAdSkipped();
        ConfigLoader.getInstance().setDisabled(false);
        slot.reportShowDuration();
    }

}
