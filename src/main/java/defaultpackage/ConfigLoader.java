package defaultpackage;

/**
 * One switch: disabled while a full-screen video or the wallpaper chooser is up, when outer
 * pop-ups must not show (they test isActive()).
 */
public class ConfigLoader {
    private static final ConfigLoader INSTANCE = new ConfigLoader();

    private volatile boolean disabled;

    public static ConfigLoader getInstance() {
        return INSTANCE;
    }

    /** Drops the loaded config, so the next ServiceLocator.get re-reads it. */
    public static void resetConfig() {
        ServiceLocator.getInstance().reset();
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isActive() {
        return disabled;
    }
}
