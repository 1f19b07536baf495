package com.evvemex.camera.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kwad.sdk.R;
import com.kwad.sdk.contentalliance.detail.photo.dialog.DownloadDialog;
import com.kwad.sdk.contentalliance.detail.photo.dialog.ShareDialog;
import com.kwad.sdk.core.response.model.PhotoInfo;
import com.kwad.sdk.utils.PhotoAdCache;

import faceserver.FaceServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Job 23: the video tab (ContentAllianceFragment) on the Kuaishou stand-in feed runs the first
 * commit's PhotoWidgetAdPresenter, PhotoDialogPresenter and SceneDurationReporter.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FeedsVideoTest {

    private ActivityController<FragmentActivity> host;
    private ContentAllianceFragment page;
    private ViewPager pager;

    @Before
    public void setUp() {
        FaceServer.start();
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        page = ContentAllianceFragment.newInstance();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        idle(50);
        pager = (ViewPager) ((ViewGroup) page.getView()).getChildAt(0);
    }

    @After
    public void tearDown() {
        host.pause().stop().destroy();
        Glide.tearDown();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle(20);
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Slide "视频 n": the picture, the top widget, the bottom widget, the share button. */
    private ViewGroup slide(int n) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup slide = (ViewGroup) pager.getChildAt(i);
            if (((TextView) slide.getChildAt(0)).getText().toString().startsWith("视频 " + n + "\n")) {
                return slide;
            }
        }
        throw new AssertionError("no slide " + n);
    }

    private static String tips(View widget) {
        return ((TextView) widget.findViewById(R.id.ksad_photo_widget_ad_tips)).getText().toString();
    }

    private static boolean pvReported(long photoId) {
        PhotoInfo photo = new PhotoInfo();
        photo.photoId = photoId;
        return PhotoAdCache.get(photo) != null && PhotoAdCache.get(photo).mPvReported;
    }

    private static long logs(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith(start)).count();
    }

    private void swipeLeft() {
        long t = SystemClock.uptimeMillis();
        float w = pager.getWidth();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int i = 1; i <= 6; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.12f), y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, w * 0.15f, y, 0));
        idle(500);
    }

    private static void tap(Dialog dialog, String text) {
        tapText(dialog.getWindow().getDecorView(), text);
        idle(50);
    }

    private static boolean tapText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theFirstSlideShowsItsTopWidgetAdWhoseClickWalksTheDownloadAndTheNextSlideItsBottomOne() throws Exception {
        View top = slide(1).getChildAt(1);
        waitFor(() -> top.getVisibility() == View.VISIBLE);
        assertEquals("下载APP", tips(top));
        assertEquals(View.GONE, slide(1).getChildAt(2).getVisibility());
        assertTrue(pvReported(1000));
        assertEquals(1, logs("AdIconLoadListener", "icon loaded http://res.app.example/hairstyle/"));
        assertEquals(1, logs("SceneReporter", "first enter scene 1"));

        top.performClick();
        assertEquals(1, logs("AdReportManager", "action 106"));
        idle(10);
        assertEquals("下载中...", tips(top));
        idle(300);
        assertEquals("50%", ((TextView) top.findViewById(R.id.ksad_photo_widget_download_text)).getText().toString());
        idle(700);
        assertEquals("安装APP", tips(top));
        top.performClick();
        idle(10);
        assertEquals("打开APP", tips(top));

        swipeLeft();
        assertEquals(1, pager.getCurrentItem());
        View bottom = slide(2).getChildAt(2);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals(View.GONE, slide(2).getChildAt(1).getVisibility());
        assertEquals("下载APP", tips(bottom));
        assertTrue(pvReported(1001));
    }

    @Test
    public void shareOpensTheShareDialogWhoseActionsReachTheHostAndTheDownloadDialogWhileSwipingIsOff() {
        View share = slide(1).getChildAt(3);
        share.performClick();
        idle(50);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        swipeLeft();
        assertEquals(0, pager.getCurrentItem());
        tap(dialog, "分享到微信");
        assertFalse(dialog.isShowing());
        assertEquals("已分享到微信", ShadowToast.getTextOfLatestToast());

        share.performClick();
        idle(50);
        tap(ShadowDialog.getLatestDialog(), "下载");
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download instanceof DownloadDialog && download.isShowing());
        swipeLeft();
        assertEquals(0, pager.getCurrentItem());
        tap(download, "关闭");
        swipeLeft();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void hidingThePageReportsTheStayAndShowingItAgainAPlainEnter() {
        assertEquals(1, logs("SceneReporter", "first enter scene 1"));
        page.setUserVisibleHint(false);
        assertEquals(1, logs("SceneReporter", "stay scene 1"));
        page.setUserVisibleHint(true);
        assertEquals(1, logs("SceneReporter", "enter scene 1"));
        host.pause();
        assertEquals(2, logs("SceneReporter", "stay scene 1"));
        host.resume();
    }
}
