package defaultpackage;

import android.os.SystemClock;

import com.money.common.util.SceneStatistics;

/**
 * An ad of the GDT banner / native express or Baidu interstitial kind; subclasses load it and report
 * back through the on* methods.
 */
public abstract class AdProvider extends PageState {

    String placementId;
    Object adObject;
    /** 2 failed, 3 ready, 4 shown. */
    int state;
    /** Statistic of the scene; may be null. */
    SceneStatistics.AdStatisticBuilder statBuilder;
    private long readyAt;

    protected abstract void loadAd();

    protected abstract void destroyAd(Object adObject);

    public abstract int getAdTypeId();

    /** How long a loaded ad may still be shown. */
    protected long getTimeout() {
        return 1800000;
    }

    @Override
    void startLoad() {
        eventListener.onAdStart();
        try {
            loadAd();
        } catch (Exception e) {
            onAdFailed(String.valueOf(e));
        }
    }

    void onAdReady(Object ad) {
        adObject = ad;
        state = 3;
        readyAt = SystemClock.uptimeMillis();
        eventListener.onAdReady(this);
    }

    void onAdFailed(String message) {
        state = 2;
        eventListener.onAdFailed(this, message);
    }

    void onAdRenderSuccess() {
        eventListener.onAdPrepared(this);
    }

    void onAdPresent() {
        state = 4;
        eventListener.onAdExposed(this);
    }

    void onAdClick() {
        eventListener.onAdClicked();
    }

    void onAdDismissed() {
        eventListener.onAdDismissed();
        eventListener.onAdFinished(this);
    }

    final boolean isActive() {
        return SystemClock.uptimeMillis() - readyAt < getTimeout();
    }

    final void showAd(Runnable task) {
        handler.post(task);
    }

    @Override
    public boolean isReady() {
        return state == 3 && isActive();
    }

    @Override
    public void destroy() {
        destroyAd(adObject);
        adObject = null;
        super.destroy();
    }
}
