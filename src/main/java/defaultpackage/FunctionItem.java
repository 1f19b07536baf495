package defaultpackage;

/**
 * One entry of the camera-mode function list: the action it runs, its name and icon.
 */
public class FunctionItem {
    private final String key;
    private final String name;
    private final int iconRes;

    public FunctionItem(String key, String name, int iconRes) {
        this.key = key;
        this.name = name;
        this.iconRes = iconRes;
    }

    /** The ACTION_* the function runs. */
    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }
}
