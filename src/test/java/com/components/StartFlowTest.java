package com.components;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.evvemex.camera.R;

import defaultpackage.AppSettings;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Jobs 1 and 27: the launch through the splash and the consent dialog to the home screen, the
 * dialog's refusals, the wallpaper guide on an eligible phone, the second launch and the push click.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    private static final String CONSENT_TAG = "userAgreementPrivacyFragment";

    private final List<ActivityController<? extends Activity>> built = new ArrayList<>();
    /** The clock of the first launch's 6 s wait (RxJava's computation scheduler). */
    private final TestScheduler waitClock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(s -> waitClock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // ButterKnife's click debouncer is static: a test that ended right after a click leaves it shut.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        // Destroyed, the splashes leave the (static) event bus for the next test.
        for (ActivityController<? extends Activity> controller : built) {
            controller.pause().stop().destroy();
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private <T extends Activity> T open(Class<T> page, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(page, intent);
        built.add(controller);
        return controller.setup().get();
    }

    private SplashActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return open(SplashActivity.class, launcher);
    }

    private static DialogFragment consentDialog(SplashActivity splash) {
        return (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag(CONSENT_TAG);
    }

    /** Taps the dialog's view; the idle lets ButterKnife's debouncer take the next tap. */
    private static void tap(DialogFragment dialog, int id) {
        dialog.getView().findViewById(id).performClick();
        idle(100);
    }

    /** A first launch up to the consent dialog: progress bar, then the 6 s wait. */
    private DialogFragment firstLaunchToConsent(SplashActivity splash) {
        assertEquals(View.VISIBLE, splash.findViewById(R.id.pb_splash).getVisibility());
        assertNull(consentDialog(splash));
        waitClock.advanceTimeBy(6, TimeUnit.SECONDS);
        idle(100);
        DialogFragment dialog = consentDialog(splash);
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }

    private static Intent nextStarted(SplashActivity splash, Class<?> page) {
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertNotNull("nothing started, expected " + page.getSimpleName(), intent);
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void assertHome(SplashActivity splash, String entrance) {
        Intent main = nextStarted(splash, MainActivity.class);
        assertEquals(entrance, main.getStringExtra("BUNDLE_KEY_STATISTIC_ENTRANCE"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchAgreesAndReachesHomeAndTheSecondLaunchSkipsTheConsent() {
        SplashActivity first = launch();
        DialogFragment dialog = firstLaunchToConsent(first);
        tap(dialog, R.id.cb_check);
        tap(dialog, R.id.dialog_privacy_agreement_btagree);
        assertEquals("Agree", AppSettings.getPrivacyState());
        // The stand-in splash ad shows in its container, then ends the splash.
        idle(1000);
        assertTrue(first.splashContainer.getChildCount() > 0);
        idle(5000);
        assertHome(first, "newWallpaperSettings");

        SplashActivity second = launch();
        assertNull(consentDialog(second));
        assertNotEquals(View.VISIBLE, second.findViewById(R.id.pb_splash).getVisibility());
        idle(5000);
        assertNull(consentDialog(second));
        assertHome(second, "newWallpaperSettings");
    }

    @Test
    public void consentDialogRefusalsKeepTheSplashAndBackClosesIt() {
        SplashActivity splash = launch();
        DialogFragment dialog = firstLaunchToConsent(splash);

        tap(dialog, R.id.dialog_privacy_agreement_btagree);
        assertEquals("请确认已阅读《用户协议》及《隐私政策》", ShadowToast.getTextOfLatestToast());
        assertTrue(TextUtils.isEmpty(AppSettings.getPrivacyState()));

        tap(dialog, R.id.dialog_privacy_agreement_btdisaagreement);
        assertEquals(splash.getString(R.string.agreement_privacy_toast_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());
        assertFalse(splash.isFinishing());

        tap(dialog, R.id.privacy_agreement_useragreement);
        nextStarted(splash, UserPrivacyActivity.class);
        tap(dialog, R.id.privacy_agreement_privacy);
        nextStarted(splash, SecurityPrivacyActivity.class);

        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(splash.isFinishing());
        idle(10000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void eligiblePhoneAsksStorageThenOpensTheLiveWallpaperChooser() {
        ShadowBuild.setManufacturer("Xiaomi");
        SplashActivity splash = launch();
        DialogFragment dialog = firstLaunchToConsent(splash);
        tap(dialog, R.id.cb_check);
        tap(dialog, R.id.dialog_privacy_agreement_btagree);

        ShadowActivity shadow = shadowOf(splash);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(storage, request.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        splash.onRequestPermissionsResult(request.requestCode, storage,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        idle(6000);
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertNotNull(chooser);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.intent.getAction());
        assertEquals(10, chooser.requestCode);
        assertEquals(new ComponentName("com.evvemex.camera", "com.evvemex.camera.wallpaper.LiveWallpaperService"),
                chooser.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals(1, AppSettings.getWallpaperShowCount());

        // Drop the chooser from the started list; the answer then ends the splash.
        shadow.getNextStartedActivity();
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertHome(splash, "newFlash");
    }

    @Test
    public void pushClickOpensTheSplashWhichGoesHome() {
        AppSettings.setPrivacyState("Agree");
        AppSettings.clearFirstLaunchFlags();
        HwPushActivity push = open(HwPushActivity.class, new Intent().putExtra("body", "t"));
        Intent started = shadowOf(push).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertNull(started.getExtras());
        assertTrue(push.isFinishing());
        assertEquals(1, AppSettings.getPushClickCount());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventTracker")) {
            logged |= "PushClick".equals(item.msg);
        }
        assertTrue(logged);

        SplashActivity splash = open(SplashActivity.class, started);
        idle(5000);
        assertNull(consentDialog(splash));
        assertHome(splash, "newWallpaperSettings");
    }
}
