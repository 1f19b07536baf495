package defaultpackage;

import android.view.ViewGroup;

/**
 * An {@link AdEventListener} that ignores every event; page-side listeners override the ones they need.
 */
public abstract class AdCallback implements AdEventListener {

    /**
     * A page that shows a banner ad.
     */
    public interface Listener {
        ViewGroup getAdContainer();

        /** Gravity, then the left, top, right and bottom margins of the ad view. */
        int[] getAdGravityMargins();

        /** Template for a native ad. */
        int getAdLayoutId();

        void onAdClick();

        void onStateChanged(boolean shown, boolean preloaded);

        void onAdError(Exception e);
    }

    @Override
    public void onAdFailed(PageState ad, String message) {
    }

    @Override
    public void onAdLoaded(PageState ad) {
    }

    @Override
    public void onAdPrepared(PageState ad) {
    }

    @Override
    public void onAdExposed(PageState ad) {
    }

    @Override
    public void onAdReady(PageState ad) {
    }

    @Override
    public void onAdFinished(PageState ad) {
    }

    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdSkipped() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdCompleted() {
    }

    @Override
    public void onAdStart() {
    }

    @Override
    public void onAdEnd() {
    }
}
