package defaultpackage;

/**
 * The splash ads come from the Baidu SDK: enabled with it.
 */
public class SplashSdkConfig {

    private static final SplashSdkConfig INSTANCE = new SplashSdkConfig();

    public static SplashSdkConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return AdSdkConfig.getInstance().isEnabled();
    }
}
