package defaultpackage;

import android.app.Activity;
import android.content.Context;

/**
 * One full-screen ad of a scene (reward video, interstitial or full-screen video by type), loaded ahead and
 * shown on demand; the caller's task runs once when the ad is over, or at once when there is none.
 */
public class AdSwitchConfig extends Presenter {

    /** Config module with the exit-retention item; none is bundled. */
    private static final int RETENTION_MODULE_ID = 141;

    private final long type;
    private final String scene;
    private Context context;
    private boolean enabled = true;
    private PageState ad;
    private boolean loading;
    /** Runs when the shown ad is over. */
    private DelayedTask pendingTask;
    /** Set while a show waits for the loading ad. */
    private Activity waitingActivity;

    /** The callback is not used (the callers pass null). */
    public AdSwitchConfig(Activity activity, long type, String scene, AdCallback callback) {
        this(type, scene, activity);
    }

    /** Loads with the application context. */
    AdSwitchConfig(long type, String scene) {
        this(type, scene, AppContext.getContext());
    }

    private AdSwitchConfig(long type, String scene, Context context) {
        this.type = type;
        this.scene = scene;
        this.context = context;
        load();
    }

    /**
     * Shows the ad, or waits for the loading one, and returns true; the task runs once the ad is over (or
     * fails). With no ad the task is posted and false returned.
     */
    public boolean show(Activity activity, DelayedTask task) {
        if (ad != null && ad.isReady()) {
            pendingTask = task;
            display(activity);
            return true;
        }
        if (loading) {
            pendingTask = task;
            waitingActivity = activity;
            return true;
        }
        task.executeDelayed(0);
        if (enabled) {
            load();
        }
        return false;
    }

    public void showOnEnter(Activity activity, DelayedTask task) {
        show(activity, task);
    }

    /** Loads now with the Activity unless an ad is loading or ready. */
    public void preload(Activity activity) {
        context = activity;
        if (!loading && (ad == null || !ad.isReady())) {
            load();
        }
    }

    /** False stops loading the next ad; a show still goes ahead. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public RetentionModule.RetentionModuleItem getRetentionItem() {
        return (RetentionModule.RetentionModuleItem) ServiceLocator.getInstance()
                .get(RETENTION_MODULE_ID, RetentionModule.class);
    }

    private void display(Activity activity) {
        if (ad instanceof AdShowable) {
            ((AdShowable) ad).show(activity);
        } else if (ad instanceof InterstitialShowable) {
            ((InterstitialShowable) ad).showInterstitial();
        }
    }

    private void load() {
        if (ad != null) {
            ad.destroy();
        }
        final PageState own = AdConfigManager.getInstance().createFullScreenAd(type, context, scene);
        ad = own;
        loading = true;
        AdShowChecker.getInstance().load(scene, own, new AdCallback() {
            @Override
            public void onAdReady(PageState loaded) {
                if (own != ad) {
                    return;
                }
                loading = false;
                if (waitingActivity != null) {
                    Activity activity = waitingActivity;
                    waitingActivity = null;
                    display(activity);
                }
            }

            @Override
            public void onAdFailed(PageState failed, String message) {
                if (own != ad) {
                    return;
                }
                loading = false;
                waitingActivity = null;
                runPendingTask();
            }

            @Override
            public void onAdFinished(PageState finished) {
                if (own != ad) {
                    return;
                }
                runPendingTask();
                if (enabled) {
                    // Not inside the SDK's callback: the finished ad is destroyed by the next load.
                    own.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (own == ad && enabled) {
                                load();
                            }
                        }
                    });
                }
            }
        }).preloaded = true;
    }

    private void runPendingTask() {
        if (pendingTask != null) {
            DelayedTask task = pendingTask;
            pendingTask = null;
            task.execute();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        enabled = false;
        pendingTask = null;
        waitingActivity = null;
        if (ad != null) {
            ad.destroy();
        }
    }
}
