package defaultpackage;

import com.money.common.util.SceneStatistics;

class FullScreenShowTask implements Runnable {
    final FullScreenVideoSlot slot;

    FullScreenShowTask(FullScreenVideoSlot slot) {
        this.slot = slot;
    }


    @Override
    public void run() {

        SceneStatistics.AdStatisticBuilder.newInstance(slot.sceneId)
                .addSdkName(slot.getSdkName())
                .addKeyValue(StringDecoder.decode(""), StringDecoder.decode(""))
                .statistic(StringDecoder.decode(""));

        slot.fullScreenAd.show();
        slot.shown = true;
    }
}
