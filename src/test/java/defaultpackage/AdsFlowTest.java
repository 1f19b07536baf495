package defaultpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvemex.camera.R;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.ui.BasePopupActivity;
import com.ui.BaseSplashAdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Each ad flow through the providers, slots and middle layer, with the SDK stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsFlowTest {

    @Before
    public void initSdks() {
        AppContext.init(RuntimeEnvironment.getApplication());
        AdSdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "gdt");
        AdSdkConfig.getInstance().init(RuntimeEnvironment.getApplication(), "baidu");
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static class CountingTask extends DelayedTask {
        int runs;

        CountingTask() {
            super(1);
        }

        @Override
        public void run() {
            runs++;
        }
    }

    public static class SplashPage extends BaseSplashAdActivity {
        int ends;
        int shown;

        @Override
        public void onAdReady() {
        }

        @Override
        public void onAdShown() {
            shown++;
        }

        @Override
        public void onAdConfigTimeoutDone() {
            ends++;
        }
    }

    @Test
    public void splashShowsTheAdAndEndsOnceWhenItCloses() {
        SplashPage page = Robolectric.buildActivity(SplashPage.class).setup().get();
        idle(100);
        assertEquals(1, page.shown);
        assertEquals(1, page.splashContainer.getChildCount());
        assertEquals(0, page.ends);

        // The stand-in closes after 3 s; the 5 s load timeout was cancelled by the load.
        idle(10000);
        assertEquals(1, page.ends);
    }

    @Test
    public void cancelledSplashNeverEndsAndAPausedOneWaitsForTheResume() {
        SplashPage cancelled = Robolectric.buildActivity(SplashPage.class).setup().get();
        cancelled.splashLoader.setCancelled(true);
        idle(10000);
        assertEquals(0, cancelled.ends);

        ActivityController<SplashPage> controller = Robolectric.buildActivity(SplashPage.class).setup();
        controller.pause();
        idle(10000);
        assertEquals(0, controller.get().ends);
        controller.resume();
        assertEquals(1, controller.get().ends);
    }

    @Test
    public void rewardVideoRunsTheUnlockTaskOnlyAfterItCompletedAndClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSwitchConfig unlock = new AdSwitchConfig(activity, 1024L, "unlockFuncad", null);
        idle(100);
        RewardVideoSlot slot = (RewardVideoSlot) AdShowChecker.getInstance().getLoadedAd("unlockFuncad");
        CountingTask task = new CountingTask();

        assertTrue(unlock.show(activity, task));
        // Show task, onAdShow, playCompletion: nothing unlocked yet.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            assertEquals(0, task.runs);
        }
        idle(100);
        assertEquals(1, task.runs);

        // The next one is loaded for the next unlock.
        assertTrue(AdShowChecker.getInstance().getLoadedAd("unlockFuncad") != slot);
        assertTrue(((PageState) AdShowChecker.getInstance().getLoadedAd("unlockFuncad")).isReady());
    }

    @Test
    public void withAdsOffShowReturnsFalseAndPostsTheTask() {
        AdSdkConfig.getInstance().init(RuntimeEnvironment.getApplication(), null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSwitchConfig unlock = new AdSwitchConfig(activity, 1024L, "unlockFuncad", null);
        idle(100);
        CountingTask task = new CountingTask();

        assertFalse(unlock.show(activity, task));
        assertEquals(0, task.runs);
        idle(10);
        assertEquals(1, task.runs);
    }

    @Test
    public void exitInterstitialShowsThenRunsItsTaskOnceAndIsNotReloaded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSwitchConfig exit = new AdSwitchConfig(activity, 2048L, "insCamResultback", null);
        exit.preload(activity);
        idle(100);
        InterstitialAdProvider provider = (InterstitialAdProvider) AdShowChecker.getInstance().getLoadedAd("insCamResultback");
        assertTrue(provider.isReady());
        CountingTask task = new CountingTask();

        exit.setEnabled(false);
        assertTrue(exit.show(activity, task));
        idle(100);
        assertEquals(1, task.runs);
        assertEquals(4, provider.state);
        // Finished and not reloaded: the registry dropped it.
        assertNull(AdShowChecker.getInstance().getLoadedAd("insCamResultback"));
        idle(1000);
        assertEquals(1, task.runs);
    }

    public static class ReportPage extends Activity implements AdCallback.Listener {
        FrameLayout container;
        Boolean shown;
        int clicks;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            container = new FrameLayout(this);
            setContentView(container);
        }

        @Override
        public ViewGroup getAdContainer() {
            return container;
        }

        @Override
        public int[] getAdGravityMargins() {
            return new int[]{0, 0, 0, 0, 0};
        }

        @Override
        public int getAdLayoutId() {
            return com.money.xy.R.layout.ad_layout_screenlock_2;
        }

        @Override
        public void onAdClick() {
            clicks++;
        }

        @Override
        public void onStateChanged(boolean shown, boolean preloaded) {
            this.shown = shown;
        }

        @Override
        public void onAdError(Exception e) {
        }
    }

    @Test
    public void reportBannerShowsInItsContainerAndGoesWithItsClose() {
        ReportPage page = Robolectric.buildActivity(ReportPage.class).setup().get();
        AdManager banner = AdConfigManager.getInstance().getBannerAd("aging");
        banner.loadBanner(page, 600, 400);
        idle(100);

        assertEquals(Boolean.TRUE, page.shown);
        View wrapper = page.container.getChildAt(0);
        assertTrue(wrapper instanceof AdBannerView);
        NativeExpressADView adView = (NativeExpressADView) ((ViewGroup) wrapper).getChildAt(0);
        NativeExpressAdProvider provider = (NativeExpressAdProvider) AdShowChecker.getInstance().getLoadedAd("banner_aging");
        assertEquals(4, provider.state);

        adView.getChildAt(0).performClick();
        idle(10);
        assertEquals(1, page.clicks);

        adView.getChildAt(1).performClick();
        idle(10);
        assertEquals(Boolean.FALSE, page.shown);
        assertEquals(0, page.container.getChildCount());
    }

    public static class PopupPage extends BasePopupActivity {
        @Override
        protected int getLayoutId() {
            return com.money.common.sdk.R.layout.dialog_install_software_layout;
        }

        @Override
        protected int getAdLayoutId(Intent intent) {
            return com.money.common.sdk.R.layout.ad_layout_install;
        }
    }

    @Test
    public void nativeFeedIsFilledIntoTheTemplateAndItsActionViewClicksTheAd() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopupPage.class).putExtra("showStyle", 1);
        PopupPage page = Robolectric.buildActivity(PopupPage.class, intent).setup().get();
        InstallSceneManager.getInstance().autoShow(page);
        idle(100);

        NativeFeedSlot slot = (NativeFeedSlot) page.currentAd;
        assertNotNull(slot);
        assertTrue(page.adLoaded);
        View template = ((ViewGroup) page.findViewById(R.id.interstitialContainer)).getChildAt(0);
        assertEquals(template, AdShowChecker.getInstance().getAdView(page.adKey));
        assertEquals(slot.getTitle(), ((TextView) template.findViewById(R.id.ad_title)).getText().toString());
        assertEquals(4, slot.adState);

        final int[] clicks = {0};
        slot.eventListener = new AdCallback() {
            @Override
            public void onAdClicked() {
                clicks[0]++;
            }
        };
        template.findViewById(R.id.ad_action).performClick();
        template.findViewById(R.id.ad_image).performClick();
        idle(10);
        assertEquals(2, clicks[0]);

        // Destroyed, the ad lets go of the views it registered.
        slot.destroy();
        assertFalse(template.findViewById(R.id.ad_action).hasOnClickListeners());
    }
}
