package defaultpackage;

/**
 * Called once the awaited step (a permission, an ad) is done.
 */
public interface PermissionCallback {
    void onCallback();
}
