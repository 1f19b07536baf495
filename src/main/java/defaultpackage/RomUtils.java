package defaultpackage;

import android.os.Build;

/**
 * Which vendor ROM the device runs, decided on every call from Build.MANUFACTURER and Build.BRAND.
 */
public class RomUtils {

    public static boolean isMiui() {
        return is("xiaomi", "redmi");
    }

    public static boolean isFlyme() {
        return is("meizu");
    }

    public static boolean isEmui() {
        return is("huawei", "honor");
    }

    public static boolean isColorOs() {
        return is("oppo", "realme", "oneplus");
    }

    public static boolean isVivo() {
        return is("vivo", "iqoo");
    }

    private static boolean is(String... names) {
        for (String name : names) {
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }
}
