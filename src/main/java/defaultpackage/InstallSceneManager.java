package defaultpackage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.ui.BasePopupActivity;
import com.ui.InstallActivity;
import com.ui.UninstallActivity;

/**
 * The install / uninstall pop-ups: opens them when an app is added or removed, keeps their event values and
 * supplies their ad (a native feed ad for the centre style 1, a banner for the bottom style).
 */
public class InstallSceneManager {

    private static final InstallSceneManager INSTANCE = new InstallSceneManager();

    private String entrance;
    private String outerFuncType;
    private boolean showResultPage;

    /** The outer ad loaded or loading and not yet placed on a page, its key and readiness. */
    private PageState pending;
    private String pendingKey;
    private boolean pendingReady;
    /** The page that takes the pending ad once it is ready. */
    private Activity waitingPage;
    private int loadCount;

    public static InstallSceneManager getInstance() {
        return INSTANCE;
    }

    /** Opens the pop-up for an app added or removed (not on updates, not for this app, not over a result page). */
    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                Uri data = intent.getData();
                String packageName = data != null ? data.getSchemeSpecificPart() : null;
                if (packageName == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
                        || packageName.equals(ctx.getPackageName()) || showResultPage) {
                    return;
                }
                if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    entrance = "install";
                    InstallActivity.launch(ctx, appLabel(ctx, packageName), 1, false);
                } else {
                    entrance = "uninstall";
                    UninstallActivity.start(ctx, packageName, 1);
                }
            }
        }, filter);
    }

    private static String appLabel(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)));
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    public void setOuterFuncType(String outerFuncType) {
        this.outerFuncType = outerFuncType;
    }

    public String getEntrance() {
        return entrance;
    }

    public void setShowResultPage(boolean showResultPage) {
        this.showResultPage = showResultPage;
    }

    /** The result page is opening: its ad starts loading before the page is built. */
    public void showFromEntrance(Activity page) {
        showResultPage = true;
        entrance = "outerResultad";
        if (pending == null) {
            load(page);
        }
    }

    /** Places a ready outer ad on the page; false when there is none. */
    public boolean showIfPending(Activity page) {
        if (pending == null || !pendingReady) {
            return false;
        }
        attach(page);
        return true;
    }

    /** A page with no ad yet gets the pending ad, or a new one by its showStyle, once it is ready. */
    public void autoShow(Activity page) {
        if (!TextUtils.isEmpty(((BasePopupActivity) page).adKey)) {
            return;
        }
        waitingPage = page;
        if (pending == null) {
            load(page);
        } else if (pendingReady) {
            attach(page);
        }
    }

    /** Drops an ad that no page took. */
    public void resetPending() {
        if (pending != null) {
            pending.destroy();
            AdShowChecker.getInstance().clearAd(pendingKey);
        }
        pending = null;
        waitingPage = null;
    }

    private void load(Activity page) {
        PageState ad = page.getIntent().getIntExtra("showStyle", 1) == 1
                ? new NativeFeedSlot(page) : new BannerAdProvider(page, 30);
        final PageState own = AdConfigManager.getInstance().configure(ad, "outerPopup");
        pending = own;
        pendingKey = "outer_" + (++loadCount);
        pendingReady = false;
        AdShowChecker.getInstance().load(pendingKey, own, new AdCallback() {
            @Override
            public void onAdReady(PageState loaded) {
                if (own != pending) {
                    return;
                }
                pendingReady = true;
                if (waitingPage != null && !waitingPage.isFinishing()) {
                    attach(waitingPage);
                }
            }

            @Override
            public void onAdFailed(PageState failed, String message) {
                if (own == pending) {
                    pending = null;
                }
            }
        });
    }

    private void attach(Activity page) {
        String key = pendingKey;
        pending = null;
        waitingPage = null;
        ((BasePopupActivity) page).attachAd(key);
    }
}
