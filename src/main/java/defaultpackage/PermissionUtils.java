package defaultpackage;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks and requests.
 */
public class PermissionUtils {

    /** Request code of {@link #requestPermissions(String[], Activity)}. */
    private static final int REQUEST_CODE_PERMISSIONS = 0;

    /** True when the application does not hold the permission. */
    public static boolean lacksPermission(String permission) {
        return !hasPermission(permission, AppContext.getContext());
    }

    public static boolean hasPermission(String permission, Context context) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for one permission; the result arrives in the activity's onRequestPermissionsResult
     * with the given code. Returns whether the request was made.
     */
    public static boolean requestPermission(Activity activity, int requestCode, String permission) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return true;
    }

    /**
     * Asks for one permission through the fragment, so the result reaches the fragment's
     * onRequestPermissionsResult. A fragment that is not attached cannot ask: returns false.
     */
    public static boolean requestPermission(Fragment fragment, int requestCode, String permission) {
        if (!fragment.isAdded()) {
            return false;
        }
        fragment.requestPermissions(new String[]{permission}, requestCode);
        return true;
    }

    public static void requestPermissions(String[] permissions, Activity activity) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE_PERMISSIONS);
    }
}
