package defaultpackage;

import android.content.Context;

/**
 * The splash's function switch (the special-channel wallpaper function).
 */
public class FunctionConfig {
    private static FunctionConfig instance;

    private boolean enabled;

    public static synchronized FunctionConfig get(Context context) {
        if (instance == null) {
            instance = new FunctionConfig();
        }
        return instance;
    }

    /** No function ships that must be shown before the app. */
    public boolean needsShow() {
        return false;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isActive() {
        return enabled;
    }

    /** Records the switch state once the home page is up. */
    public void update(boolean active) {
        setEnabled(active);
    }
}
