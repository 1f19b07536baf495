package com.baidu.mobads.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.components.NewsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Job 24: the news tab (NewsFragment) on the Baidu content stand-in, whose video rows go through the
 * first commit's VideoViewManager.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedsNewsTest {

    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    private ActivityController<FragmentActivity> host;
    private NewsFragment page;
    private ViewGroup rows;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        page = NewsFragment.newInstance();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.onTabShow();
        page.onTabShow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        rows = (ViewGroup) ((ViewGroup) ((ViewGroup) page.getView()).getChildAt(0)).getChildAt(0);
    }

    @After
    public void tearDown() {
        host.pause().stop().destroy();
    }

    private CpuVideoView video(int row) {
        return (CpuVideoView) rows.getChildAt(row - 1);
    }

    @Test
    public void theFeedPlaysOneVideoAtATimeAndLeavingTheTabPausesIt() {
        assertEquals(20, rows.getChildCount());
        video(1).performClick();
        assertTrue(VideoViewManager.getInstance().isExistedOtherPlay());
        video(4).performClick();
        assertFalse(video(1).mVideoView.isPlaying());
        assertTrue(video(4).mVideoView.isPlaying());
        video(4).performClick();
        assertFalse(VideoViewManager.getInstance().isExistedOtherPlay());

        video(1).performClick();
        page.setUserVisibleHint(false);
        assertFalse(VideoViewManager.getInstance().isExistedOtherPlay());
    }

    @Test
    public void backClosesAnOpenArticleThroughHandleKeyDownAndIsLeftAloneOtherwise() {
        ViewGroup feed = (ViewGroup) page.getView();
        assertFalse(page.handleKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        rows.getChildAt(1).performClick();
        assertEquals(2, feed.getChildCount());
        assertFalse(page.handleKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertTrue(page.handleKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertEquals(1, feed.getChildCount());
        assertFalse(page.handleKeyDown(KeyEvent.KEYCODE_BACK, BACK));
    }
}
