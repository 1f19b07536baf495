package defaultpackage;

/**
 * Run-time values the splash hands on, and the app's own identity.
 */
public class ConfigHolder {
    private static final ConfigHolder INSTANCE = new ConfigHolder();

    private final SplashConfig splashConfig = new SplashConfig();
    private final AppConfig appConfig = new AppConfig();
    private int navigationBarHeight;
    private boolean splashFlag;
    private boolean wallpaperResult;
    private long splashShownTime;

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    /** No recommend switch ships that turns the wallpaper guide off. */
    public static boolean isRecommendDisabled() {
        return false;
    }

    public void setNavigationBarHeight(int height) {
        this.navigationBarHeight = height;
    }

    public void setSplashFlag(boolean flag) {
        this.splashFlag = flag;
    }

    public void setWallpaperResult(boolean success) {
        this.wallpaperResult = success;
    }

    public void setSplashShownTime(long time) {
        this.splashShownTime = time;
    }

    public SplashConfig getSplashConfig() {
        return splashConfig;
    }

    /** This app as an install target (its package). */
    public AppConfig getCurrentConfig() {
        return appConfig;
    }

    /** This app's name, as other apps' names are compared with it. */
    public AppConfig getAppConfig() {
        return appConfig;
    }

    public static class AppConfig {
        public String getTargetPackage() {
            return AppContext.getApplicationId();
        }

        public String getAppName() {
            return AppContext.getContext().getApplicationInfo()
                    .loadLabel(AppContext.getContext().getPackageManager()).toString();
        }
    }
}
