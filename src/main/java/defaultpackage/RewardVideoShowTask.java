package defaultpackage;

import com.money.common.util.SceneStatistics;

class RewardVideoShowTask implements Runnable {
    final RewardVideoSlot slot;

    RewardVideoShowTask(RewardVideoSlot slot) {
        this.slot = slot;
    }

    @Override
    public void run() {

        SceneStatistics.AdStatisticBuilder.newInstance(slot.sceneId)
                .addSdkName(slot.getSdkName())
                .addKeyValue(StringDecoder.decode(""), StringDecoder.decode(""))
                .statistic(StringDecoder.decode(""));

        slot.rewardVideoAd.show();
        slot.shown = true;
    }
}
