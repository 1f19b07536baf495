package defaultpackage;

import java.util.Locale;

/**
 * Text helpers of the ad statistics.
 */
class BaseInstallPage {

    /** A duration as seconds with one decimal, e.g. "12.5". */
    static String formatDuration(long ms) {
        return String.format(Locale.US, "%.1f", ms / 1000f);
    }
}
