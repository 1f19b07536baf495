package defaultpackage;

/**
 * Shipped switches: ads on, wallpaper and call-show tabs on, service running.
 */
public class AdSwitch {

    /** True turns the splash ad off. */
    public static boolean isDisabled() {
        return false;
    }

    /** True hides every ad ("CheckOpen"). */
    public static boolean isAdFree() {
        return false;
    }

    public static boolean isWallpaperEnabled() {
        return true;
    }

    public static boolean isCallShowEnabled() {
        return true;
    }

    public static boolean isServiceSuspended() {
        return false;
    }
}
