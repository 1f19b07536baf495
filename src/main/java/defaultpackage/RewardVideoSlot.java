package defaultpackage;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.money.common.util.SceneStatistics;

public class RewardVideoSlot extends BaseAdSlot implements AdShowable {

    RewardVideoAd rewardVideoAd;
    long showStartTime = -1;
    private Context context;

    public RewardVideoSlot(Context context) {
        this.context = context;
    }

    @Override
    protected void release(Object adObject) {

        reportShowDuration();
        context = null;
    }

    @Override
    protected void load() {

        if (!AdSdkConfig.getInstance().isEnabled()) {
            onLoadFailed(StringDecoder.decode(""));
            return;
        }

        RewardVideoListener listener = new RewardVideoListener(this);
        //加载广告
        rewardVideoAd = new RewardVideoAd(context, placeId, listener, true);
        rewardVideoAd.load();
    }

    @Override
    public int getTypeId() {
        return 152;
    }

    @Override
    public String getSdkName() {
        return StringDecoder.decode("");
    }


    @Override
    public void show(Activity activity) {
        if (rewardVideoAd != null
                && rewardVideoAd.isReady()
                && isAdValid()
                && adState == 3) {

            postTask(new RewardVideoShowTask(this));

        } else {
            SceneStatistics.AdStatisticBuilder.newInstance(sceneId)
                    .addSdkName(getSdkName())
                    .addKeyValue(StringDecoder.decode(""), String.valueOf(adState))
                    .addKeyValue(StringDecoder.decode(""), StringDecoder.decode(""))
                    .statistic(StringDecoder.decode(""));
        }
    }

    final synchronized void reportShowDuration() {
        if (showStartTime == -1) {
            showStartTime = 0;

            SceneStatistics.AdStatisticBuilder.newInstance(sceneId)
                    .addSdkName(getSdkName())
                    .addKeyValue(StringDecoder.decode(""), StringDecoder.decode(""))
                    .statistic(StringDecoder.decode(""));

        } else if (showStartTime > 0) {

            long duration = System.currentTimeMillis() - showStartTime;
            showStartTime = 0;
            if (duration > 0) {
                SceneStatistics.AdStatisticBuilder.newInstance(sceneId)
                        .addSdkName(getSdkName())
                        .addKeyValue(StringDecoder.decode(""), BaseInstallPage.formatDuration(duration))
                        .statistic(StringDecoder.decode(""));
            }
        }
    }


}
