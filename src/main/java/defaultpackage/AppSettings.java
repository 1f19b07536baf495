package defaultpackage;

import android.content.Context;

/**
 * Named app settings and counters, stored in PreferenceStore.
 * A "first" flag is true until it has been read once: the read marks it.
 */
public class AppSettings {
    private static final String KEY_FIRST_PREFIX = "first_";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_FIRST_IN = "first_in";
    private static final String KEY_PRIVACY_STATE = "privacy_state";
    private static final String KEY_LAST_DATE = "last_date";
    private static final String KEY_HOME_POPUP_STYLE = "home_popup_style";
    private static final String KEY_EXIT_RETENTION_INFO = "exit_retention_info";
    private static final String KEY_WALLPAPER_SHOW_COUNT = "wallpaper_show_count";
    private static final String KEY_PUSH_CLICK_COUNT = "push_click_count";
    private static final String KEY_SHOOT_POPUP_COUNT = "shoot_popup_count";
    private static final String KEY_ADJUST_POPUP_COUNT = "adjust_popup_count";
    private static final String KEY_LAST_RECOMMEND_ID = "last_recommend_id";
    private static final String KEY_BOOT_COUNT = "boot_count";
    private static final String KEY_FILTER_RETAIN_SHOW_COUNT = "filter_retain_show_count";
    private static final String KEY_COMMON_RETAIN_SHOW_COUNT = "common_retain_show_count";
    private static final String KEY_DAILY_AD_COUNT = "daily_ad_count";
    private static final String KEY_DAILY_LAUNCH_COUNT = "daily_launch_count";
    private static final String KEY_DAILY_FLASH_COUNT = "daily_flash_count";
    private static final String KEY_DAILY_POPUP_COUNT = "daily_popup_count";
    private static final String KEY_HOME_PAGE_SHOWN = "home_page_shown";
    private static final String KEY_WALLPAPER_GUIDE_SHOWN = "wallpaper_guide_shown";
    private static final String KEY_CRASH_REPORTED = "crash_reported";
    private static final String KEY_CAMERA_CLICK_COUNT = "camera_click_count";
    private static final String KEY_CALL_SHOW_CLICK_COUNT = "call_show_click_count";
    private static final String KEY_FUNCTION_USE_COUNT = "function_use_count";

    // The recommend id stored when this process (this Application) first asked, and whether
    // popup 2 has been offered in it.
    private static Context recommendStateOwner;
    private static int recommendIdAtStart = -1;
    private static boolean recPopupTwoOffered;

    private static PreferenceStore store() {
        return PreferenceStore.getInstance();
    }

    // ==================== first flags ====================

    /**
     * True the first time it is asked for this name, false from then on.
     */
    public static boolean isFirstTime(String name) {
        String key = KEY_FIRST_PREFIX + name;
        boolean first = store().getBoolean(key, true);
        if (first) {
            store().putBoolean(key, false);
        }
        return first;
    }

    /** True until clearFirstLaunchFlags(); the read does not clear it. */
    public static boolean readFirstLaunch() {
        return store().getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public static void clearFirstLaunchFlags() {
        store().putBoolean(KEY_FIRST_LAUNCH, false);
    }

    /** The home page's own first flag (not the splash's): true until clearFirstIn(). */
    public static boolean isFirstIn() {
        return store().getBoolean(KEY_FIRST_IN, true);
    }

    public static void clearFirstIn() {
        store().putBoolean(KEY_FIRST_IN, false);
    }

    public static boolean isPermissionResultFirst() {
        return isFirstTime("isPermissionResultFirst");
    }

    public static boolean isPermissionFirst() {
        return isFirstTime("isPermissionFirst");
    }

    public static boolean isAdFirstShow() {
        return isFirstTime("isAdFirstShow");
    }

    public static boolean isAdBtnFirst() {
        return isFirstTime("isAdBtnFirst");
    }

    public static boolean isFirstHomePageWallpaper() {
        return isFirstTime("isFirstHomePageWallpaper");
    }

    public static boolean isFirstWallpaperConfirm() {
        return isFirstTime("isFirstWallpaperConfirm");
    }

    public static boolean isFirstHomePageShow() {
        return isFirstTime("isFirstHomePageShow");
    }

    // ==================== strings ====================

    public static String getPrivacyState() {
        return store().getString(KEY_PRIVACY_STATE);
    }

    public static void setPrivacyState(String state) {
        store().putString(KEY_PRIVACY_STATE, state);
    }

    public static String getLastDate() {
        return store().getString(KEY_LAST_DATE);
    }

    public static void setLastDate(String date) {
        store().putString(KEY_LAST_DATE, date);
    }

    public static String getHomePopupStyle() {
        return store().getString(KEY_HOME_POPUP_STYLE);
    }

    public static void setHomePopupStyle(String style) {
        store().putString(KEY_HOME_POPUP_STYLE, style);
    }

    /** "count&item" of the last exit retention pop-up, reported once by the next result page. */
    public static String getExitRetentionInfo() {
        return store().getString(KEY_EXIT_RETENTION_INFO);
    }

    public static void setExitRetentionInfo(String info) {
        store().putString(KEY_EXIT_RETENTION_INFO, info);
    }

    // ==================== counters ====================

    public static int getWallpaperShowCount() {
        return store().getInt(KEY_WALLPAPER_SHOW_COUNT, 0);
    }

    public static void setWallpaperShowCount(int count) {
        store().putInt(KEY_WALLPAPER_SHOW_COUNT, count);
    }

    public static int getPushClickCount() {
        return store().getInt(KEY_PUSH_CLICK_COUNT, 0);
    }

    public static void setPushClickCount(int count) {
        store().putInt(KEY_PUSH_CLICK_COUNT, count);
    }

    public static int getShootPopupCount() {
        return store().getInt(KEY_SHOOT_POPUP_COUNT, 0);
    }

    public static void setShootPopupCount(int count) {
        store().putInt(KEY_SHOOT_POPUP_COUNT, count);
    }

    public static int getAdjustPopupCount() {
        return store().getInt(KEY_ADJUST_POPUP_COUNT, 0);
    }

    public static void setAdjustPopupCount(int count) {
        store().putInt(KEY_ADJUST_POPUP_COUNT, count);
    }

    /** The item id of the last recommend pop-up, -1 when none was shown yet. */
    public static int getLastRecommendId() {
        return store().getInt(KEY_LAST_RECOMMEND_ID, -1);
    }

    public static void setLastRecommendId(int id) {
        captureRecommendState();
        store().putInt(KEY_LAST_RECOMMEND_ID, id);
    }

    /** Number of app starts; MyApplication adds one on each. */
    public static int getBootCount() {
        return store().getInt(KEY_BOOT_COUNT, 0);
    }

    public static void setBootCount(int count) {
        store().putInt(KEY_BOOT_COUNT, count);
    }

    public static int getFilterRetainShowCount() {
        return store().getInt(KEY_FILTER_RETAIN_SHOW_COUNT, 0);
    }

    public static void setFilterRetainShowCount(int count) {
        store().putInt(KEY_FILTER_RETAIN_SHOW_COUNT, count);
    }

    public static int getCommonRetainShowCount() {
        return store().getInt(KEY_COMMON_RETAIN_SHOW_COUNT, 0);
    }

    public static void setCommonRetainShowCount(int count) {
        store().putInt(KEY_COMMON_RETAIN_SHOW_COUNT, count);
    }

    public static void setDailyAdCount(int count) {
        store().putInt(KEY_DAILY_AD_COUNT, count);
    }

    public static void setDailyLaunchCount(int count) {
        store().putInt(KEY_DAILY_LAUNCH_COUNT, count);
    }

    public static void setDailyFlashCount(int count) {
        store().putInt(KEY_DAILY_FLASH_COUNT, count);
    }

    public static void setDailyPopupCount(int count) {
        store().putInt(KEY_DAILY_POPUP_COUNT, count);
    }

    public static void onCameraClicked() {
        increment(KEY_CAMERA_CLICK_COUNT);
    }

    public static void onCallShowClicked() {
        increment(KEY_CALL_SHOW_CLICK_COUNT);
    }

    public static void recordFunctionUse() {
        increment(KEY_FUNCTION_USE_COUNT);
    }

    private static void increment(String key) {
        store().putInt(key, store().getInt(key, 0) + 1);
    }

    // ==================== marks ====================

    /** No kid pop-up style ships. */
    public static boolean hasKidPopup() {
        return false;
    }

    /** No old-age pop-up style ships. */
    public static boolean hasOldPopup() {
        return false;
    }

    public static boolean isHomePageShown() {
        return store().getBoolean(KEY_HOME_PAGE_SHOWN, false);
    }

    public static void markHomePageShown() {
        store().putBoolean(KEY_HOME_PAGE_SHOWN, true);
    }

    public static void markWallpaperGuideShown() {
        store().putBoolean(KEY_WALLPAPER_GUIDE_SHOWN, true);
    }

    public static void markCrashReported() {
        store().putBoolean(KEY_CRASH_REPORTED, true);
    }

    // ==================== recommend pop-ups ====================

    /** Pop-up 1 shows while no recommend id is stored. */
    public static boolean shouldShowRecPopupOne() {
        captureRecommendState();
        return getLastRecommendId() == -1;
    }

    /**
     * Pop-up 2 is offered once per process, and only when a recommend id was stored before
     * this process started (pop-up 1 ran in an earlier one).
     */
    public static boolean shouldShowRecPopupTwo() {
        captureRecommendState();
        if (recommendIdAtStart == -1 || recPopupTwoOffered) {
            return false;
        }
        recPopupTwoOffered = true;
        return true;
    }

    // A new Application is a new process (also for each Robolectric test): the stored id is read
    // once per Application, before this process writes one.
    private static void captureRecommendState() {
        Context app = AppContext.getContext();
        if (recommendStateOwner != app) {
            recommendStateOwner = app;
            recommendIdAtStart = getLastRecommendId();
            recPopupTwoOffered = false;
        }
    }
}
