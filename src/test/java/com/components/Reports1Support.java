package com.components;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.evvemex.camera.MyApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import faceserver.FaceServer;

/**
 * Opens a report page the way the app does: the splash's ad SDK set-up, then ScanningActivity
 * with a photo, which starts the page after its two-second scan.
 */
final class Reports1Support {

    private Reports1Support() {
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Advances the main looper's clock while the server answers, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle(10);
            Thread.sleep(10);
        }
    }

    /** A report page for the action, on a w x h photo; lock is MainActivity's "unlocked". */
    static <T extends Activity> T open(Class<T> page, String action, int w, int h, boolean lock) throws Exception {
        FaceServer.start();
        PhotoSupport.forgetFileProviderRoots();
        // A fresh process: a retake in an earlier test leaves this static set.
        BaseReportActivity.fullScreenAdActive = false;
        ((MyApplication) RuntimeEnvironment.getApplication()).initSdks();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String path = PhotoSupport.writePhoto(new File(host.getCacheDir(), "face_" + w + ".jpg"), w, h).getPath();
        ScanningActivity.start(host, action, path, path, null, null, "HomepageCard",
                TakePhotoActivity.getStatisticPrefix(action), lock);
        ScanningActivity scanning = Robolectric.buildActivity(ScanningActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        idle(2100);
        return Robolectric.buildActivity(page, shadowOf(scanning).getNextStartedActivity()).setup().get();
    }
}
