package defaultpackage;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * The splash ad at app start: shows in a container and tells the loader when it is shown, clicked and
 * over; a load that does not come within the timeout is over too.
 */
public abstract class SplashAdBase {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            onAdFailed("timeout");
        }
    };
    private SplashAdLoader listener;
    private boolean cancelled;

    /** Starts the timeout; subclasses then load the ad into the container. */
    public void showSplash(String placementId, long timeoutMs, ViewGroup container) {
        handler.postDelayed(timeout, timeoutMs);
    }

    public abstract String getSdkName();

    /** True until destroyed. */
    boolean isEnabled() {
        return !cancelled;
    }

    void setListener(SplashAdLoader listener) {
        this.listener = listener;
    }

    void onAdFailed(String message) {
        Logger.log("SplashAdBase", "failed: " + message);
        onSplashClosed();
    }

    void onSplashLoaded() {
        handler.removeCallbacks(timeout);
    }

    void onSplashPresent() {
        if (listener != null) {
            listener.onShown();
        }
    }

    void onSplashClick() {
        if (listener != null) {
            listener.onClicked();
        }
    }

    void onSplashClosed() {
        handler.removeCallbacks(timeout);
        if (listener != null) {
            listener.onEnd();
        }
    }

    void destroy() {
        cancelled = true;
        handler.removeCallbacks(timeout);
        listener = null;
    }
}
