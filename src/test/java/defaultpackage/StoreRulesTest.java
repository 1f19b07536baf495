package defaultpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings rules that the start and home flows rest on, and the bundled config modules.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest {

    @Test
    public void firstFlagsAreTrueOnceAndTheSplashFlagIsNotTheHomeFlag() {
        assertTrue(AppSettings.isFirstTime("HomePageHot0"));
        assertFalse(AppSettings.isFirstTime("HomePageHot0"));

        // The splash clears its first-launch flag before the home page asks for its own.
        assertTrue(AppSettings.readFirstLaunch());
        AppSettings.clearFirstLaunchFlags();
        assertFalse(AppSettings.readFirstLaunch());
        assertTrue(AppSettings.isFirstIn());
    }

    @Test
    public void theApplicationCountsEachStart() {
        assertEquals(1, AppSettings.getBootCount());
    }

    @Test
    public void recommendPopupOneShowsUntilAnIdIsStoredAndPopupTwoWaitsForALaterProcess() {
        assertTrue(AppSettings.shouldShowRecPopupOne());
        AppSettings.setLastRecommendId(6);
        assertFalse(AppSettings.shouldShowRecPopupOne());
        assertFalse(AppSettings.shouldShowRecPopupTwo());
    }

    @Test
    public void bundledModulesAreServedByIdAndUnknownOnesAreNull() {
        ConfigModule.ConfigModuleItem main = (ConfigModule.ConfigModuleItem) ServiceLocator.getInstance().get(139, ConfigModule.class);
        assertTrue(main.isPrivacyDialogEnabled());
        assertTrue(main.isMainFlagEnabled());
        assertFalse(main.isCrashEnabled());
        assertEquals(2, main.getMaxAdCount());

        ConfigModule.ConfigModuleItem rate = (ConfigModule.ConfigModuleItem) ServiceLocator.getInstance().get(142, ConfigModule.class);
        assertTrue(rate.isEnabled());
        assertEquals(1, rate.getThreshold());

        int splashKey = ConfigHolder.getInstance().getSplashConfig().getSplashKey();
        SplashConfig.SplashConfigItem splash = (SplashConfig.SplashConfigItem) ServiceLocator.getInstance().get(splashKey, SplashConfig.class);
        assertFalse(splash.isFastOpen());
        assertEquals(1, splash.getWallpaperStyle());

        assertNull(ServiceLocator.getInstance().get(7, RetentionModule.class));
    }

    @Test
    public void lockedFunctionsOpenAfterTheirUnlockUnderEitherName() {
        assertTrue(CampaignHelper.getInstance().isLocked(7));
        assertFalse(CampaignHelper.getInstance().isLocked(6));
        assertTrue(CampaignHelper.get().isLocked("ACTION_CHANGE_CLOTHING"));

        CampaignHelper.get().recordUnlock("ACTION_CHANGE_CLOTHING");

        assertFalse(CampaignHelper.getInstance().isLocked(7));
        assertFalse(CampaignHelper.get().isLocked("ACTION_CHANGE_CLOTHING"));
    }
}
