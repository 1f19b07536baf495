package defaultpackage;

import android.os.Handler;
import android.os.Looper;

/**
 * One ad, a provider or a slot: loads, reports its events to {@link #eventListener} and is destroyed at
 * the end.
 */
public abstract class PageState {

    /** Set by AdShowChecker.load; until then events go nowhere. */
    AdEventListener eventListener = new AdCallback() {
    };

    final Handler handler = new Handler(Looper.getMainLooper());

    /** Starts loading: fires onAdStart, then asks the SDK; an exception fails the load. */
    abstract void startLoad();

    public abstract boolean isReady();

    public abstract String getSdkName();

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        eventListener.onAdEnd();
    }
}
