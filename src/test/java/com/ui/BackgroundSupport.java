package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.evvemex.camera.MyApplication;

import defaultpackage.InstallSceneManager;
import defaultpackage.PrivacyConsentEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Shared steps of the background tests: a fresh process that the user has agreed in, broadcasts, waiting for
 * work that crosses pool threads, and the pages started.
 */
final class BackgroundSupport {

    private BackgroundSupport() {
    }

    /**
     * The app's process-wide state as a new process has it (the test sandbox keeps statics between tests), then
     * the user's consent, which starts the background parts.
     */
    static MyApplication agreedApp() throws Exception {
        setStatic(ScreenStateReceiver.class, "receiverRegistered", false);
        setStatic(ScreenStateReceiver.class, "lastScreenState", -1);
        ((List<?>) field(ScreenStateReceiver.class, "listeners").get(ScreenStateReceiver.getInstance())).clear();
        setStatic(ActivityCallbacks.class, "listening", false);
        CallReceiver.setCallStateEnabled(false);
        InstallSceneManager.getInstance().setShowResultPage(false);
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.onPrivacyConsent(new PrivacyConsentEvent(true));
        idle(0);
        return app;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the condition holds (pool threads and Lottie's loader post back to it). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
            idle(100);
        }
        fail("timed out");
    }

    static void sendPackage(String action, String packageName) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.parse("package:" + packageName)));
        idle(0);
    }

    /** The next activity started anywhere in the app; it must be the given page. */
    static Intent nextStarted(Class<? extends Activity> page) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T open(Class<T> page) {
        T activity = Robolectric.buildActivity(page, nextStarted(page)).setup().get();
        idle(100);
        return activity;
    }

    private static Field field(Class<?> owner, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        field(owner, name).set(null, value);
    }
}
