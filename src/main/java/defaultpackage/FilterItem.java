package defaultpackage;

/**
 * An AI cartoon filter: its id and save key, type (1 漫画, 2 素描, 3 油画, 4 复古), name and icon,
 * whether it is locked, and how it changes a photo (a colour matrix, then posterizing to that many
 * levels per channel; 0 none).
 */
public class FilterItem {

    private final int id;
    private final String key;
    private final int type;
    private final String name;
    private final int iconRes;
    private final float[] colorMatrix;
    private final int posterizeLevels;
    private final boolean locked;

    public FilterItem(int id, String key, int type, String name, int iconRes, float[] colorMatrix,
                      int posterizeLevels, boolean locked) {
        this.id = id;
        this.key = key;
        this.type = type;
        this.name = name;
        this.iconRes = iconRes;
        this.colorMatrix = colorMatrix;
        this.posterizeLevels = posterizeLevels;
        this.locked = locked;
    }

    public int getId() {
        return id;
    }

    /** The save key, "filter_<id>". */
    public String getKey() {
        return key;
    }

    public int getType() {
        return type;
    }

    /** A locked filter needs an ad where the page's ad gate is up; a free one never does. */
    public boolean isLocked() {
        return locked;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public float[] getColorMatrix() {
        return colorMatrix;
    }

    public int getPosterizeLevels() {
        return posterizeLevels;
    }
}
