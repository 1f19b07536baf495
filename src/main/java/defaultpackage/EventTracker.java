package defaultpackage;

import android.util.Log;

/**
 * Statistics events: logs the event name with its key/value pairs.
 */
public class EventTracker {

    private static final String TAG = "EventTracker";

    public static void track(String event, String... keyValues) {
        Log.i(TAG, format(event, keyValues));
    }

    /** "event {k1=v1, k2=v2}"; a trailing key without a value is logged alone. */
    public static String format(String event, String... keyValues) {
        StringBuilder sb = new StringBuilder(String.valueOf(event));
        if (keyValues != null && keyValues.length > 0) {
            sb.append(" {");
            for (int i = 0; i < keyValues.length; i += 2) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(keyValues[i]);
                if (i + 1 < keyValues.length) {
                    sb.append('=').append(keyValues[i + 1]);
                }
            }
            sb.append('}');
        }
        return sb.toString();
    }
}
