package com.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.evvemex.camera.MyApplication;
import com.evvemex.camera.R;
import com.evvemex.camera.mvp.view.fragment.wallpaper.PhotoPageFragment;
import com.evvemex.camera.wallpaper.LiveWallpaperService;

import defaultpackage.DensityUtils;
import defaultpackage.DeviceInfo;
import defaultpackage.PreferenceStore;
import defaultpackage.StorageUtils;
import defaultpackage.WallPaperPagerAdapter;
import faceserver.FaceServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Job 22: the all-wallpaper list, a picture's detail pager, save and set as live wallpaper, and the
 * first-launch wallpaper guide. Pictures come from the image-host stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WallpaperFlowTest {

    private final Activity home = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void setUp() {
        FaceServer.start();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static WallPagerDetailActivity open(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WallPagerDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WallPagerDetailActivity.class, intent).setup().get();
    }

    private WallPagerDetailActivity openList() throws InterruptedException {
        WallPagerDetailActivity.start(home, 0, 0, true, "Wallpaper");
        WallPagerDetailActivity list = open(home);
        RecyclerView grid = list.findViewById(R.id.rv_review);
        waitFor(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(6) != null);
        return list;
    }

    @Test
    public void theListShowsACategoryAndAPictureOpensTheDetailPagerAtItWithAnAdAfterEveryFifth() throws Exception {
        WallPagerDetailActivity list = openList();
        RecyclerView tabs = list.findViewById(R.id.rv_tab);
        RecyclerView grid = list.findViewById(R.id.rv_review);
        View hint = list.findViewById(R.id.iv_guide);
        assertEquals(7, tabs.getAdapter().getItemCount());
        assertEquals(12, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertTrue(((AnimationDrawable) hint.getBackground()).isRunning());

        tabs.findViewHolderForAdapterPosition(3).itemView.performClick();
        waitFor(() -> grid.findViewHolderForAdapterPosition(6) != null);
        grid.findViewHolderForAdapterPosition(6).itemView.performClick();
        waitFor(() -> hint.getVisibility() == View.GONE);
        assertEquals(View.GONE, hint.getVisibility());
        assertFalse(PreferenceStore.getInstance().getBoolean("sp_show_wallpaper_guide", true));

        WallPagerDetailActivity detail = open(list);
        ViewPager pager = detail.findViewById(R.id.vp_wallpaper);
        WallPaperPagerAdapter pages = (WallPaperPagerAdapter) pager.getAdapter();
        // 12 pictures of category 3 and two ad pages; picture 6 sits behind the first ad.
        assertEquals(14, pages.getCount());
        assertEquals(7, pager.getCurrentItem());
        assertEquals("http://res.demo.example/wallpaper/energy7.jpg", pages.getWallPaper(7).getUrl());
        assertTrue(pages.getWallPaper(5).isAd());

        ((MyApplication) RuntimeEnvironment.getApplication()).initSdks();
        pager.setCurrentItem(5);
        waitFor(() -> pages.getVideoFragment(5) != null && pages.getVideoFragment(5).getView() != null
                && ((ViewGroup) pages.getVideoFragment(5).getView().findViewById(R.id.fl_ad_container)).getChildCount() > 0);
        assertEquals(1, ((ViewGroup) pages.getVideoFragment(5).getView().findViewById(R.id.fl_ad_container)).getChildCount());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_function).getVisibility());
    }

    @Test
    public void draggingTheGridUpShrinksTheTabsAndReleasingCollapsesThemUntilMoreIsTapped() throws Exception {
        WallPagerDetailActivity list = openList();
        RecyclerView tabs = list.findViewById(R.id.rv_tab);
        View more = list.findViewById(R.id.rl_more);
        CallRecyclerView grid = list.findViewById(R.id.rv_review);
        int expanded = DensityUtils.dp2px(156);
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 500, 0));
        assertEquals(expanded - 100, tabs.getLayoutParams().height);
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 500, 0));
        assertEquals(WallPaperFragment.collapsedHeight, tabs.getLayoutParams().height);
        assertEquals(View.VISIBLE, more.getVisibility());

        more.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, more.getVisibility());
        assertEquals(expanded, tabs.getLayoutParams().height);
    }

    @Test
    public void theSheetSavesThePictureAndSetsItAsTheLiveWallpaper() throws Exception {
        WallPagerDetailActivity.start(home, 0, 0, "AllWallpaper");
        WallPagerDetailActivity detail = open(home);
        View function = detail.findViewById(R.id.tv_function);
        waitFor(() -> pictureShown(detail));
        assertTrue(pictureShown(detail));

        function.performClick();
        waitFor(() -> sheet(detail) != null && sheet(detail).getView() != null);
        assertEquals(View.VISIBLE, sheet(detail).getView().findViewById(R.id.tv_set).getVisibility());
        sheet(detail).getView().findViewById(R.id.tv_save).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new File(StorageUtils.getSaveDir()).listFiles().length);
        assertEquals(1, shadowOf(detail.getContentResolver()).getInsertStatements().size());

        function.performClick();
        waitFor(() -> sheet(detail) != null && sheet(detail).getView() != null);
        sheet(detail).getView().findViewById(R.id.tv_set).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        assertChooserResultSetsTheWallpaper(detail);
    }

    /** Every picture page on hand (the current one and its neighbour) shows its picture. */
    private static boolean pictureShown(WallPagerDetailActivity detail) {
        boolean shown = false;
        for (Fragment page : detail.getSupportFragmentManager().getFragments()) {
            if (page instanceof PhotoPageFragment) {
                if (!((PhotoPageFragment) page).isLoaded()) {
                    return false;
                }
                shown = true;
            }
        }
        return shown;
    }

    private static DialogFragment sheet(WallPagerDetailActivity detail) {
        return (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("WallPaperFunctionFragment");
    }

    /** The live-wallpaper chooser was opened for our service with the picture handed over; RESULT_OK. */
    private static void assertChooserResultSetsTheWallpaper(Activity page) {
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(10, chooser.requestCode);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.intent.getAction());
        assertEquals(new ComponentName(page, LiveWallpaperService.class),
                chooser.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals(1, DeviceInfo.getInstance().getWallpaperType());
        assertNotNull(DeviceInfo.getInstance().getWallpaperBitmap());
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("设置壁纸成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGuideIgnoresBackAndSetsTheChosenPicture() throws Exception {
        ActivityController<WallpaperGuideActivity> started = Robolectric.buildActivity(WallpaperGuideActivity.class).setup();
        WallpaperGuideActivity guide = started.get();
        guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(guide.isFinishing());

        guide.findViewById(R.id.iv_wallpaper3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.iv_wallpaper3, ((ConstraintLayout.LayoutParams) guide.findViewById(R.id.space).getLayoutParams()).startToEnd);
        guide.findViewById(R.id.tv_set).performClick();
        waitFor(() -> shadowOf(guide).peekNextStartedActivityForResult() != null);
        // cool5.jpg, drawn from its name by the stand-in host: 720 x 1280.
        assertChooserResultSetsTheWallpaper(guide);
        Bitmap chosen = DeviceInfo.getInstance().getWallpaperBitmap();
        assertEquals(720, chosen.getWidth());
        assertTrue(guide.isFinishing());
        // Glide lets go of the closed guide's pictures; the live wallpaper keeps its own.
        int centre = chosen.getPixel(360, 640);
        started.destroy();
        Glide.get(home).clearMemory();
        assertFalse(chosen.isRecycled());
        assertEquals(centre, chosen.getPixel(360, 640));
    }
}
