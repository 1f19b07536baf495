package defaultpackage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.money.common.util.SceneStatistics;
import com.ui.BasePopupActivity;
import com.ui.SplashPreview;

/**
 * The Wi-Fi result page: opens it when Wi-Fi connects, keeps the network's name for its title and
 * supplies its ad (a splash ad shown as a view; the page closes with it).
 */
public class AdSceneManager {

    private static final AdSceneManager INSTANCE = new AdSceneManager();
    private static final String SCENE_NAME = "wifiResult";
    private static final String AD_KEY = "wifi_splash";

    private String title = "";
    private boolean wifiConnected;
    private boolean loading;

    public static AdSceneManager getInstance() {
        return INSTANCE;
    }

    /** Opens the page each time the active network becomes a connected Wi-Fi. */
    public void register(Context context) {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                if (isInitialStickyBroadcast()) {
                    return;
                }
                ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
                boolean wifi = info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
                if (wifi && !wifiConnected) {
                    setTitle(ssid(ctx));
                    SplashPreview.launch();
                }
                wifiConnected = wifi;
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The network's name without quotes, "" when unknown. */
    private static String ssid(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm != null ? wm.getConnectionInfo() : null;
        String ssid = info != null ? info.getSSID() : null;
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        return ssid.replace("\"", "");
    }

    public String getSceneName() {
        return SCENE_NAME;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void markShown() {
        SceneStatistics.track("outerPopupShow", "adScene", SCENE_NAME);
    }

    /** Loads the page's ad unless one is loading; it is placed when ready and closes the page when it ends. */
    public void showAd(final Activity page) {
        if (loading) {
            return;
        }
        loading = true;
        SplashAdSlot slot = AdConfigManager.getInstance().configure(new SplashAdSlot(page), SCENE_NAME);
        AdShowChecker.getInstance().load(AD_KEY, slot, new AdCallback() {
            @Override
            public void onAdReady(PageState ad) {
                loading = false;
                ((BasePopupActivity) page).attachAd(AD_KEY);
            }

            @Override
            public void onAdFailed(PageState ad, String message) {
                loading = false;
            }

            @Override
            public void onAdClosed() {
                page.finish();
            }
        });
    }
}
