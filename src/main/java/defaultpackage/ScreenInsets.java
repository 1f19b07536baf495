package defaultpackage;

import android.graphics.Bitmap;

/**
 * The wallpaper picture and the status-bar height it is laid out under.
 */
public class ScreenInsets {
    private final Bitmap bitmap;
    private final int statusBarHeight;

    public ScreenInsets(Bitmap bitmap, int statusBarHeight) {
        this.bitmap = bitmap;
        this.statusBarHeight = statusBarHeight;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }
}
