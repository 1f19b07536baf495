package defaultpackage;

import android.util.Log;

/**
 * Logs the ad loads.
 */
public class AdReporter {

    private static final AdReporter INSTANCE = new AdReporter();

    public static AdReporter getInstance() {
        return INSTANCE;
    }

    public void reportLoad(String sdkName, String slotId, int type, boolean preload) {
        Log.i("AdReporter", "ready " + slotId + " type " + type + " sdk " + sdkName + (preload ? " preload" : ""));
    }
}
