package defaultpackage;

import android.os.SystemClock;
import android.view.View;

import java.util.List;

/**
 * An ad of the Baidu video, splash or feed kind; subclasses load it and report back through the on*
 * methods.
 */
public abstract class BaseAdSlot extends PageState {

    /** A loaded ad older than this is not shown any more. */
    private static final long VALID_MS = 30 * 60 * 1000L;

    String placeId;
    Object ad;
    /** 2 failed, 3 ready, 4 shown. */
    int adState;
    String sceneId;
    /** Set once the show was asked of the SDK. */
    boolean shown;
    private long loadedAt;
    private boolean closed;
    private View clickView;
    private List<View> clickViews;

    protected abstract void load();

    protected abstract void release(Object ad);

    public abstract int getTypeId();

    /** Remembers the views that react to taps on the ad. */
    protected void registerClickViews(View adView, View clickView, List<View> clickViews) {
        this.clickView = clickView;
        this.clickViews = clickViews;
    }

    /** Drops the click listeners set on the registered views. */
    protected void clear(Object ad) {
        if (clickView != null) {
            clickView.setOnClickListener(null);
        }
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(null);
            }
        }
        clickView = null;
        clickViews = null;
    }

    /** Binds a placed ad's view: taps on clickView (never null) and the listed views go to the ad. */
    public void bindViews(View adView, View clickView, List<View> clickViews) {
        registerClickViews(adView, clickView, clickViews);
    }

    @Override
    void startLoad() {
        eventListener.onAdStart();
        try {
            load();
        } catch (Exception e) {
            onLoadFailed(String.valueOf(e));
        }
    }

    void onAdLoaded(Object ad) {
        this.ad = ad;
        adState = 3;
        loadedAt = SystemClock.uptimeMillis();
        eventListener.onAdReady(this);
    }

    void onLoadFailed(String message) {
        adState = 2;
        eventListener.onAdFailed(this, message);
    }

    void onAdShowed() {
        adState = 4;
        eventListener.onAdExposed(this);
    }

    void onAdClicked() {
        eventListener.onAdClicked();
    }

    void onVideoComplete() {
        eventListener.onAdCompleted();
    }

    void onAdSkipped() {
        eventListener.onAdSkipped();
    }

    /** Reports the ad closed and finished, once however often the SDK and release call it. */
    void onAdClosed() {
        if (closed) {
            return;
        }
        closed = true;
        eventListener.onAdClosed();
        eventListener.onAdFinished(this);
    }

    /** The ad went away by itself: reported dismissed, then destroyed. */
    void closeAd() {
        eventListener.onAdDismissed();
        destroy();
    }

    final boolean isAdValid() {
        return ad != null && !shown && SystemClock.uptimeMillis() - loadedAt < VALID_MS;
    }

    final void postTask(Runnable task) {
        handler.post(task);
    }

    @Override
    public boolean isReady() {
        return adState == 3 && isAdValid();
    }

    @Override
    public void destroy() {
        clear(ad);
        release(ad);
        ad = null;
        super.destroy();
    }
}
