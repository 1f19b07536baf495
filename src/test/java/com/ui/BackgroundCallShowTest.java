package com.ui;

import static com.ui.BackgroundSupport.agreedApp;
import static com.ui.BackgroundSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.callshow.show.mvp.view.fragment.SettingsFragment;
import com.evvemex.camera.MyApplication;
import com.evvemex.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Job 25: the settings tab shows the call-show switch and pictures; a picture turns the call show on (kept for the
 * next visit); a ringing call then shows it over the phone app, the call ended removes it, and with the switch off
 * nothing shows.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundCallShowTest {

    private static CheckBox settingsSwitch() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SettingsFragment.newInstance()).commitNow();
        idle(100);
        return host.findViewById(R.id.cb_call_show);
    }

    /** The call-show window among the app's windows, or null. */
    private static View callShow(MyApplication app) {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View v : windows.getViews()) {
            if (v.findViewById(R.id.tv_call_number) != null) {
                return v;
            }
        }
        return null;
    }

    private static void call(MyApplication app, int state) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, "10086");
        idle(0);
    }

    @Test
    public void aChosenPictureShowsOnARingingCallUntilItEnds() throws Exception {
        MyApplication app = agreedApp();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowSettings.setCanDrawOverlays(true);
        CheckBox box = settingsSwitch();
        assertFalse(box.isChecked());

        RecyclerView grid = box.getRootView().findViewById(R.id.rv_call_show);
        assertTrue(grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        assertEquals("来电秀设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(box.isChecked());
        assertTrue(settingsSwitch().isChecked());

        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        idle(0);
        call(app, TelephonyManager.CALL_STATE_RINGING);
        assertEquals("10086", ((TextView) callShow(app).findViewById(R.id.tv_call_number)).getText().toString());
        call(app, TelephonyManager.CALL_STATE_IDLE);
        assertNull(callShow(app));

        box.setChecked(false);
        call(app, TelephonyManager.CALL_STATE_RINGING);
        assertNull(callShow(app));
    }
}
