package defaultpackage;

import android.app.Application;
import android.content.Context;

/**
 * Holds the running Application, handed over by MyApplication.onCreate.
 */
public class AppContext {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    /**
     * The Application itself (callers test it with instanceof MyApplication).
     */
    public static Context getContext() {
        return application;
    }

    public static String getApplicationId() {
        return application.getPackageName();
    }
}
