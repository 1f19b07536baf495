package com.ui;

import static com.ui.BackgroundSupport.agreedApp;
import static com.ui.BackgroundSupport.idle;
import static com.ui.BackgroundSupport.nextStarted;
import static com.ui.BackgroundSupport.open;
import static com.ui.BackgroundSupport.sendPackage;
import static com.ui.BackgroundSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.components.MainActivity;
import com.components.SplashActivity;
import com.money.common.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 29: an app added or removed opens the clean-up pop-up; cleaning plays the animation and opens the result
 * page, whose countdown ends in a close control; with "enter app" the clean button opens the app instead.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPopupsTest {

    private static String text(BasePopupActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void installCleanOpensTheResultPageWhoseCountdownEndsInAClose() throws Exception {
        agreedApp();
        sendPackage(Intent.ACTION_PACKAGE_ADDED, "com.example.demo");
        InstallActivity install = open(InstallActivity.class);
        assertEquals(1, install.getIntent().getIntExtra("showStyle", 0));
        assertEquals("手机管家", text(install, R.id.title));
        assertTrue(text(install, R.id.content).startsWith("检测到您已安装com.example.demo"));
        assertTrue(install.adContainer.getChildCount() > 0);

        install.findViewById(R.id.clean_up).performClick();
        assertEquals(View.VISIBLE, install.findViewById(R.id.clean_animator_rl).getVisibility());
        waitFor(install::isFinishing);

        InstallResultActivity result = open(InstallResultActivity.class);
        assertEquals("手机管家", text(result, R.id.tv_title));
        assertTrue(text(result, R.id.tv_desc).matches("已为您清理[0-9.]+[MG]B垃圾，手机更流畅"));
        assertEquals("3s", text(result, R.id.tv_countdown));
        idle(1000);
        assertEquals("2s", text(result, R.id.tv_countdown));
        assertEquals(View.GONE, result.findViewById(R.id.interstitialCancel).getVisibility());
        idle(3000);
        assertEquals(View.VISIBLE, result.findViewById(R.id.interstitialCancel).getVisibility());
        result.findViewById(R.id.interstitialCancel).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void uninstallCleanOpensTheUninstallResult() throws Exception {
        agreedApp();
        sendPackage(Intent.ACTION_PACKAGE_REMOVED, "com.example.demo");
        UninstallActivity uninstall = open(UninstallActivity.class);
        assertTrue(text(uninstall, R.id.content).matches("检测到您已卸载com.example.demo,该应用还存在.+垃圾，是否清理？"));

        uninstall.findViewById(R.id.clean_up).performClick();
        waitFor(uninstall::isFinishing);
        InstallResultActivity result = open(InstallResultActivity.class);
        assertEquals(1, result.getIntent().getIntExtra("extra_type", 0));
        assertTrue(text(result, R.id.tv_desc).contains(UninstallActivity.getJunkSize(uninstall)));
    }

    @Test
    public void enterAppStyleCleanOpensTheAppAtItsHomeScreen() throws Exception {
        agreedApp();
        InstallActivity.launch(RuntimeEnvironment.getApplication(), "com.example.demo", 2, true);
        InstallActivity install = open(InstallActivity.class);
        assertEquals(View.VISIBLE, install.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals(View.GONE, install.findViewById(R.id.install_dialog_rl).getVisibility());

        install.findViewById(R.id.tv_bottom_clean).performClick();
        assertTrue(install.isFinishing());
        Intent launcher = nextStarted(SplashActivity.class);
        assertEquals("installClean", launcher.getStringExtra("Key_s_entrance"));
        assertEquals(2, launcher.getIntExtra("Key_s_s_style", 0));
        assertFalse(launcher.getBooleanExtra("Key_n_s_s", true));

        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        idle(100);
        nextStarted(MainActivity.class);
    }
}
