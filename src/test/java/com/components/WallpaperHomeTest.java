package com.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evvemex.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Job 22's ways in: the first launch's entrance opens the wallpaper guide above the home page, and the
 * home page's wallpaper button opens the all-wallpaper list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WallpaperHomeTest {

    @Test
    public void theFirstLaunchOpensTheGuideAndTheWallpaperButtonOpensTheList() {
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.startWithEntrance(splash, "newWallpaperSettings");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(WallpaperGuideActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only the guide's start is of interest
        }

        main.findViewById(R.id.ll_wallpaper).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        WallPagerDetailActivity page = Robolectric.buildActivity(WallPagerDetailActivity.class, list).setup().get();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.fl_wallpaper_list) instanceof WallPaperFragment);
    }
}
