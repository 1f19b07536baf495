package defaultpackage;

/**
 * The function flags (MainActivity.openFunction's 1, 2, 4, ...) the user has opened, kept in one
 * stored bit set. The home cards highlight the first function not yet used.
 */
public class FeatureUsageRecorder {
    private static final String KEY_USED_FLAGS = "used_function_flags";
    private static final FeatureUsageRecorder INSTANCE = new FeatureUsageRecorder();

    public static FeatureUsageRecorder getInstance() {
        return INSTANCE;
    }

    public boolean isUsed(int flag) {
        return (PreferenceStore.getInstance().getInt(KEY_USED_FLAGS, 0) & flag) != 0;
    }

    public void markUsed(int flag) {
        PreferenceStore store = PreferenceStore.getInstance();
        store.putInt(KEY_USED_FLAGS, store.getInt(KEY_USED_FLAGS, 0) | flag);
    }
}
