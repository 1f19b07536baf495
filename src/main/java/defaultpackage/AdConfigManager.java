package defaultpackage;

import android.content.Context;

import com.money.common.util.SceneStatistics;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Which ad each place of the app gets, and the placement ids of the ad types.
 */
public class AdConfigManager {

    /** AdSwitchConfig types: the reward video (unlock), the interstitial (exit) and the full-screen video. */
    static final long TYPE_REWARD = 1024L;
    static final long TYPE_INTERSTITIAL = 2048L;
    static final long TYPE_FULL_SCREEN = 4096L;

    /** Report keys (BaseReportActivity.getFunctionName) whose masked results open after a full-screen video. */
    private static final List<String> REPORT_KEYS = Arrays.asList("AgeRecognition", "unlockFilterad",
            "beautycontest", "youngface", "roleplay", "exoticism", "futurebaby", "gender", "Pastlife", "aging",
            "changehair", "AnimalFace", "AnimalPredict");

    /** Placement id per ad type id. */
    private static final Map<Integer, String> PLACEMENTS = new HashMap<>();

    static {
        PLACEMENTS.put(110, "gdt_banner");
        PLACEMENTS.put(114, "gdt_native_express");
        PLACEMENTS.put(151, "baidu_interstitial");
        PLACEMENTS.put(152, "baidu_reward_video");
        PLACEMENTS.put(154, "baidu_splash");
        PLACEMENTS.put(155, "baidu_full_screen_video");
        PLACEMENTS.put(156, "baidu_feed");
    }

    private static final AdConfigManager INSTANCE = new AdConfigManager();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    /** The report page's banner. */
    public AdManager getBannerAd(String function) {
        return new AdManager(function);
    }

    /** The "watch ad" video of a report, or null for a key that has none. */
    public AdSwitchConfig getFullScreenAd(String key) {
        return REPORT_KEYS.contains(key) ? new AdSwitchConfig(TYPE_FULL_SCREEN, key) : null;
    }

    public AdSwitchConfig getAdSwitch(String key) {
        return new AdSwitchConfig(TYPE_FULL_SCREEN, key);
    }

    /** The ad of an AdSwitchConfig type, set up for the scene. */
    PageState createFullScreenAd(long type, Context context, String scene) {
        if (type == TYPE_REWARD) {
            return configure(new RewardVideoSlot(context), scene);
        }
        if (type == TYPE_INTERSTITIAL) {
            return configure(new InterstitialAdProvider(context), scene);
        }
        return configure(new FullScreenVideoSlot(context), scene);
    }

    /** Gives a new ad its placement id and scene. */
    <T extends PageState> T configure(T ad, String sceneId) {
        if (ad instanceof AdProvider) {
            AdProvider provider = (AdProvider) ad;
            provider.placementId = PLACEMENTS.get(provider.getAdTypeId());
            provider.statBuilder = SceneStatistics.AdStatisticBuilder.newInstance(sceneId);
        } else {
            BaseAdSlot slot = (BaseAdSlot) ad;
            slot.placeId = PLACEMENTS.get(slot.getTypeId());
            slot.sceneId = sceneId;
        }
        return ad;
    }
}
