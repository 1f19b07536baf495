package defaultpackage;

import android.util.Log;

/**
 * Records which function the user opened (one statistics line per use).
 */
public class EventHelper {

    public static void recordFunction(String function) {
        Log.i("EventHelper", "function " + function);
    }
}
