package defaultpackage;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the outer pages from any context (often the Application). From the background, Android 10+ lets the
 * start through only when the app may draw over other apps.
 */
public class ActivityLauncher {

    public static void start(Context context, Intent intent, int sceneId) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.log("ActivityLauncher", "scene " + sceneId + ": " + e);
        }
    }
}
