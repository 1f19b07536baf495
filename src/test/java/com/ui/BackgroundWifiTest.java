package com.ui;

import static com.ui.BackgroundSupport.agreedApp;
import static com.ui.BackgroundSupport.idle;
import static com.ui.BackgroundSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.evvemex.camera.MyApplication;
import com.money.common.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Job 30: Wi-Fi connecting opens the Wi-Fi result page with the network's name, a speed line and the ad, which
 * closes the page when it ends.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWifiTest {

    @Test
    public void wifiConnectedOpensTheResultPageThatClosesWithItsAd() throws Exception {
        MyApplication app = agreedApp();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("\"demo\"");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);

        SplashPreview page = open(SplashPreview.class);
        assertEquals("demo 已连接", ((TextView) page.findViewById(R.id.tv_wifi_title)).getText().toString());
        String desc = ((TextView) page.findViewById(R.id.tv_wifi_desc)).getText().toString();
        assertTrue(desc, desc.matches("网速打败(4[0-9]|[5-8][0-9]|9[0-4])%的用户"));
        assertTrue(page.adContainer.getChildCount() > 0);

        // The splash ad shows for 3 s (stand-in) and its end closes the page, before its own close would show at 4 s.
        assertEquals(View.GONE, page.findViewById(R.id.interstitialCancel).getVisibility());
        idle(2000);
        assertFalse(page.isFinishing());
        idle(2000);
        assertTrue(page.isFinishing());
    }
}
