package defaultpackage;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ui.BaseSplashAdActivity;

/**
 * Runs the splash ad of a splash activity and ends the splash once: when the ad closes (not before the
 * activity's splashDelayMs after it showed), fails or times out. Cancelled or destroyed, it ends nothing;
 * while the activity is paused, the end waits for its resume.
 */
public class SplashAdLoader {

    /**
     * The splash activity's side of the ad.
     */
    public interface LoaderCallback {
        void onAdReady();

        void onAdShown();

        void onAdClicked();

        void onAdProgress(long totalProgress);

        void onAdDismissed();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BaseSplashAdActivity activity;
    private SplashAdProvider provider;
    private long shownAt = -1;
    private boolean paused;
    private boolean endPending;
    private boolean ended;

    private SplashAdLoader(BaseSplashAdActivity activity) {
        this.activity = activity;
    }

    public static void load(SplashInitTask task) {
        BaseSplashAdActivity activity = task.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        SplashAdLoader loader = new SplashAdLoader(activity);
        activity.splashLoader = loader;
        activity.onSplashStarted();
        loader.start();
    }

    private void start() {
        if (activity.splashContainer == null) {
            onEnd();
            return;
        }
        provider = new SplashAdProvider(activity);
        provider.setListener(this);
        provider.showSplash(placementId(activity.getAdIds()), BaseSplashAdActivity.splashTimeoutMs,
                activity.splashContainer);
    }

    /** The id after "baidu_splash" in the activity's ids, else the second entry. */
    private static String placementId(String[] ids) {
        if (ids == null) {
            return null;
        }
        for (int i = 0; i + 1 < ids.length; i += 2) {
            if ("baidu_splash".equals(ids[i])) {
                return ids[i + 1];
            }
        }
        return ids.length > 1 ? ids[1] : null;
    }

    void onShown() {
        shownAt = SystemClock.uptimeMillis();
        activity.onAdShown();
    }

    /** A click: the activity's onAdPresent is its click handler. */
    void onClicked() {
        activity.onAdClicked();
        activity.onAdPresent();
    }

    /** Closed, failed or timed out. */
    void onEnd() {
        long wait = shownAt < 0 ? 0 : activity.splashDelayMs - (SystemClock.uptimeMillis() - shownAt);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                end();
            }
        }, Math.max(0, wait));
    }

    private void end() {
        if (ended) {
            return;
        }
        if (paused) {
            endPending = true;
            return;
        }
        ended = true;
        activity.onAdDismissed();
        activity.onAdConfigTimeoutDone();
    }

    public void onResume() {
        paused = false;
        if (endPending) {
            endPending = false;
            end();
        }
    }

    public void onPause() {
        paused = true;
    }

    public void onDestroy() {
        setCancelled(true);
    }

    /** Cancelled, the loader ends nothing any more (the activity goes on by itself). */
    public void setCancelled(boolean cancelled) {
        if (cancelled) {
            ended = true;
            handler.removeCallbacksAndMessages(null);
            if (provider != null) {
                provider.destroy();
            }
        }
    }
}
