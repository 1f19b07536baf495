package defaultpackage;

import android.graphics.Bitmap;

/**
 * One entry of a function menu: an icon (a resource, or a local bitmap), a title and the selection.
 */
public class FuncItem {

    private final int imageResId;
    private final Bitmap localImage;
    private final String title;
    private boolean selected;

    public FuncItem(int imageResId, Bitmap localImage, String title, boolean selected) {
        this.imageResId = imageResId;
        this.localImage = localImage;
        this.title = title;
        this.selected = selected;
    }

    public int getImageResId() {
        return imageResId;
    }

    public Bitmap getLocalImage() {
        return localImage;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
