package defaultpackage;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.money.common.util.SceneStatistics;

class FullScreenVideoListener implements FullScreenVideoAd.FullScreenVideoAdListener {
    final FullScreenVideoSlot slot;

    FullScreenVideoListener(FullScreenVideoSlot slot) {
        this.slot = slot;
    }

    @Override
    public void onAdShow() {

        slot.showStartTime = System.currentTimeMillis();

        SceneStatistics.AdStatisticBuilder.newInstance(slot.sceneId)
                .addSdkName(slot.getSdkName())
                .addKeyValue(StringDecoder.decode(""), StringDecoder.decode(""))
                .statistic(StringDecoder.decode(""));
        slot.onAdShowed();
    }

    @Override
    public void onAdClick() {
        slot.onAdClicked();
    }

    @Override
    public void onAdClose(float playedRatio) {
        slot.onAdClosed();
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
        slot.onAdLoaded(slot.fullScreenAd);
    }

    @Override
    public void onVideoDownloadFailed() {
        slot.onLoadFailed(StringDecoder.decode(""));
    }

    @Override
    public void playCompletion() {
        slot.reportShowDuration();
        slot.onVideoComplete();
    }

    @Override
    public void onAdSkip(float playedRatio) {
        slot.reportShowDuration();
        slot.onAdSkipped();
        ConfigLoader.getInstance().setDisabled(false);
    }
}
