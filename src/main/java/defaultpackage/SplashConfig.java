package defaultpackage;

/**
 * Key of the splash config module; ServiceLocator returns it as {@link SplashConfigItem}.
 */
public class SplashConfig {
    private static final int SPLASH_KEY = 140;

    public int getSplashKey() {
        return SPLASH_KEY;
    }

    public static class SplashConfigItem {
        private boolean fastOpen;
        private int wallpaperStyle;

        public boolean isFastOpen() {
            return fastOpen;
        }

        /** 0 skips the splash ad on the first launch. */
        public int getWallpaperStyle() {
            return wallpaperStyle;
        }
    }
}
