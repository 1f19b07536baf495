package defaultpackage;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.money.common.util.SceneStatistics;

public class FullScreenVideoSlot extends BaseAdSlot implements AdShowable {

    FullScreenVideoAd fullScreenAd;
    long showStartTime = -1;
    private Context context;

    public FullScreenVideoSlot(Context context) {
        this.context = context;
    }

    @Override
    protected void release(Object adObject) {

        fullScreenAd = null;
        context = null;
        reportShowDuration();
    }

    @Override
    protected void load() {
        if (!AdSdkConfig.getInstance().isEnabled()) {
            onLoadFailed(StringDecoder.decode(""));
            return;
        }

        String key = AdSdkConfig.getInstance().getAppKey();
        if (TextUtils.isEmpty(key)) {
            onLoadFailed(StringDecoder.decode(""));
            return;
        }
        FullScreenVideoListener listener = new FullScreenVideoListener(this);
        //加载广告
        fullScreenAd = new FullScreenVideoAd(context, placeId, listener, true);
        fullScreenAd.load();
    }

    @Override
    public int getTypeId() {
        return 155;
    }

    @Override
    public String getSdkName() {
        return StringDecoder.decode("");
    }

    @Override
    public void show(Activity activity) {
        //显示广告
        if (fullScreenAd != null
                && fullScreenAd.isReady()
                && isAdValid()
                && adState == 3) {

            ConfigLoader.getInstance().setDisabled(true);
            postTask(new FullScreenShowTask(this));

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
