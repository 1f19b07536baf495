package com.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.evvemex.camera.MyApplication;
import com.evvemex.camera.R;

import defaultpackage.DensityUtils;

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

    /**
     * The result picture is as wide as the page less its 12 dp margins, at its own aspect; the
     * banner below it scrolls into view.
     */
    static void assertPictureWholeAndBannerBelow(Activity page, ImageView picture) {
        idle(50);
        Drawable shown = picture.getDrawable();
        int width = page.getWindow().getDecorView().getWidth() - DensityUtils.dp2px(24);
        assertEquals(width, picture.getWidth());
        assertEquals(width * shown.getIntrinsicHeight() / (float) shown.getIntrinsicWidth(), picture.getHeight(), 1f);
        View banner = page.findViewById(R.id.fl_ad_container);
        assertTrue(((ViewGroup) banner).getChildCount() > 0);
        ((ScrollView) banner.getParent().getParent()).scrollTo(0, banner.getBottom());
        idle(50);
        Rect seen = new Rect();
        assertTrue(banner.getGlobalVisibleRect(seen) && seen.height() == banner.getHeight());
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
