package com.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.callshow.show.mvp.view.fragment.SettingsFragment;
import com.evvemex.camera.R;
import com.evvemex.camera.bean.FaceScanBean;
import com.evvemex.camera.mvp.view.fragment.ContentAllianceFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import defaultpackage.AppSettings;
import defaultpackage.MainPagerAdapter;
import defaultpackage.PreferenceStore;
import defaultpackage.PushData;
import defaultpackage.StopServiceEvent;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/**
 * Job 2: the home activity - tabs and pages, the recommend pop-ups, badges, the no-network dialog,
 * the push and service notices and the back-retain pop-up.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /** Rx timers (badges, network poll) run on this clock; io work runs in place. */
    static final TestScheduler CLOCK = new TestScheduler();
    static ActivityController<MainActivity> controller;

    /** Starts the home screen the way the splash does, with Rx time under the test's control. */
    static MainActivity launch() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("BUNDLE_KEY_STATISTIC_ENTRANCE", "StartUp"));
    }

    static MainActivity launch(Intent intent) {
        // The splash has set up the ad SDKs (the unlock's reward video needs them).
        ((com.evvemex.camera.MyApplication) RuntimeEnvironment.getApplication()).initSdks();
        RxJavaPlugins.setComputationSchedulerHandler(s -> CLOCK);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle(0);
        return controller.get();
    }

    /** Lets both clocks run for the given time. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        CLOCK.advanceTimeBy(ms, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            CLOCK.triggerActions();
        }
    }

    static <T> T dialog(MainActivity activity, String tag) {
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static Intent nextStarted(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        RxJavaPlugins.reset();
    }

    @Test
    public void firstRunShowsTabsGuideBadgeAndEachPage() {
        MainActivity activity = launch();
        MainTabLayout tabs = activity.findViewById(R.id.tab_layout);
        ViewPagerSlideForbid pager = activity.findViewById(R.id.view_pager);
        assertEquals(4, tabs.getChildCount());
        assertTrue(tabs.getChildAt(0).isSelected());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_wallpaper).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_callshow).getVisibility());

        // Pop-up 1 shows the default function; closing it releases the page and starts the tip.
        DialogFragment guide = dialog(activity, "MainPageGuideFragment1");
        assertEquals(activity.getString(R.string.age_camera),
                ((TextView) guide.getView().findViewById(R.id.tv_guide_title)).getText().toString());
        assertTrue(activity.pendingRecPopup);
        guide.getView().findViewById(R.id.iv_guide_close).performClick();
        assertFalse(activity.pendingRecPopup);
        idle(1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tip_layout).getVisibility());

        // 20 s on page 0: a badge of 1..20 on tab 2.
        idle(20_000);
        TextView badge = tabs.getChildAt(2).findViewById(R.id.tv_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        int count = Integer.parseInt(badge.getText().toString());
        assertTrue(count >= 1 && count <= 20);

        // The other three pages join after 1.5 s; each tab shows its page.
        Class<?>[] pages = {NewsFragment.class, ContentAllianceFragment.class, SettingsFragment.class};
        for (int tab = 1; tab <= 3; tab++) {
            tabs.getChildAt(tab).performClick();
            idle(0);
            assertEquals(tab, pager.getCurrentItem());
            assertTrue(tabs.getChildAt(tab).isSelected());
            Fragment page = ((MainPagerAdapter) pager.getAdapter()).getItem(tab);
            assertTrue(pages[tab - 1].isInstance(page));
            assertNotNull(page.getView());
        }
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, badge.getVisibility());

        // Back home from a report page: the same activity, tab 0.
        controller.newIntent(new Intent(activity, MainActivity.class));
        assertEquals(0, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(0).isSelected());
    }

    @Test
    public void aNotificationForTheVideoTabOpensItOnAColdStart() {
        MainActivity.startWithTab(RuntimeEnvironment.getApplication(), 2);
        MainActivity activity = launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        idle(1500);
        assertEquals(2, ((ViewPagerSlideForbid) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(((MainTabLayout) activity.findViewById(R.id.tab_layout)).getChildAt(2).isSelected());
    }

    @Test
    public void theVideoFunctionOpensTheVideoPage() {
        MainActivity activity = launch();
        idle(1500);
        activity.onFunctionClicked(new FaceScanBean(16, 1, "视频", "", R.drawable.func_0), "HomepageCard", false);
        idle(0);
        assertEquals(2, ((ViewPagerSlideForbid) activity.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void theBadgeTimersEndWithTheActivity() {
        launch();
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        controller.pause().stop().destroy();
        idle(1_300_000); // past the 20 s, 300 s and 1200 s badge timers: none reaches the unbound tab bar
        assertEquals(0, errors.size());
    }

    @Test
    public void guideTryOpensItsFunctionAndBackOffersAnUntriedOne() {
        MainActivity activity = launch();
        DialogFragment guide = dialog(activity, "MainPageGuideFragment1");
        guide.getView().findViewById(R.id.tv_guide_try).performClick();
        idle(0);
        Intent started = nextStarted(activity);
        assertEquals(TakePhotoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ACTION_AGE_CAMERA", started.getStringExtra("EXTRA_ACTION"));
        assertEquals("RecPopup1", started.getStringExtra("EXTRA_FROM"));

        // Aging is used now: BACK offers gender swap (the next in the card order); 退出 leaves.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(0);
        DialogFragment retain = dialog(activity, "MainPageRetainFragment");
        assertEquals(activity.getString(R.string.gender_swap),
                ((TextView) retain.getView().findViewById(R.id.tv_guide_title)).getText().toString());
        retain.getView().findViewById(R.id.tv_retain_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLaterProcessShowsPopupTwoWithAnotherFunction() {
        // Pop-up 1 ran in an earlier process (its id stored) and this is the second start.
        PreferenceStore.getInstance().putInt("last_recommend_id", 6);
        AppSettings.setBootCount(2);
        MainActivity activity = launch();
        assertNull(dialog(activity, "MainPageGuideFragment1"));
        DialogFragment guide = dialog(activity, "MainPageGuideFragment2");
        assertNotEquals(activity.getString(R.string.age_camera),
                ((TextView) guide.getView().findViewById(R.id.tv_guide_title)).getText().toString());
    }

    @Test
    public void offlineShowsTheNetworkDialogAndTheNextPollBuildsTheTabs() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = launch();
        ViewPagerSlideForbid pager = activity.findViewById(R.id.view_pager);
        assertNull(pager.getAdapter());
        DialogFragment noNetwork = dialog(activity, "FaceErrorDialog");
        View view = noNetwork.getView();
        assertEquals("网络连接失败，请检查网络设置",
                ((TextView) view.findViewById(R.id.tv_error_title)).getText().toString());
        view.findViewById(R.id.tv_error_positive).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted(activity).getAction());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        idle(1000);
        assertNull(dialog(activity, "FaceErrorDialog"));
        assertNotNull(pager.getAdapter());
    }

    @Test
    public void aStoredPushShowsOnceOverTheBuiltHomeAndTheServiceNoticeStays() {
        PreferenceStore.getInstance().putString("PUSH_DIALOG_MASSAGE", "{\"title\":\"新功能上线啦\",\"forced\":false}");
        MainActivity activity = launch();
        DialogFragment push = dialog(activity, "stop_service_dialogpush");
        assertEquals("新功能上线啦", ((TextView) push.getView().findViewById(R.id.tv_title)).getText().toString());
        assertNull(PreferenceStore.getInstance().getString("PUSH_DIALOG_MASSAGE"));
        assertNotNull(((ViewPagerSlideForbid) activity.findViewById(R.id.view_pager)).getAdapter());
        push.getView().findViewById(R.id.btn_close).performClick();
        idle(0);
        assertNull(dialog(activity, "stop_service_dialogpush"));

        // The service-suspended notice: BACK does not close it, close asks to stop the service.
        PushDialog notice = PushDialog.show(activity, new PushData("抱歉，因技术升级，\nAPP暂停服务", true), "strategy");
        idle(0);
        StopCounter subscriber = new StopCounter();
        EventBus.getDefault().register(subscriber);
        notice.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        notice.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        notice.getView().findViewById(R.id.btn_close).performClick();
        idle(0);
        EventBus.getDefault().unregister(subscriber);
        assertEquals(1, subscriber.stops);
        assertTrue(notice.getDialog().isShowing());
    }

    @Test
    public void aForcedPushStaysForcedWhenTheScreenTurns() {
        PreferenceStore.getInstance().putString("PUSH_DIALOG_MASSAGE", "{\"title\":\"请更新\",\"forced\":true}");
        launch();
        controller.recreate();
        idle(0);
        DialogFragment push = dialog(controller.get(), "stop_service_dialogpush");
        StopCounter subscriber = new StopCounter();
        EventBus.getDefault().register(subscriber);
        push.getView().findViewById(R.id.btn_close).performClick();
        idle(0);
        EventBus.getDefault().unregister(subscriber);
        assertEquals(1, subscriber.stops);
        assertTrue(push.getDialog().isShowing());
    }

    public static class StopCounter {
        int stops;

        @Subscribe
        public void on(StopServiceEvent event) {
            stops++;
        }
    }
}
