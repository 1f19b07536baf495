package defaultpackage;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * What the live wallpaper shows, filled before the wallpaper chooser opens and read by
 * LiveWallpaperService.
 */
public class DeviceInfo {
    private static final String KEY_SAVED_WALLPAPER = "saved_wallpaper";
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    private int wallpaperType;
    private boolean wallpaperEnabled;
    private Bitmap wallpaperBitmap;
    private int navigationBarHeight;
    private ScreenInsets screenInsets;

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    /** True when the current live wallpaper is this app's. */
    public static boolean isLiveWallpaperActive(Context context) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && context.getPackageName().equals(info.getPackageName());
    }

    public int getWallpaperType() {
        return wallpaperType;
    }

    public void setWallpaperType(int type) {
        this.wallpaperType = type;
    }

    public void setWallpaperEnabled(boolean enabled) {
        this.wallpaperEnabled = enabled;
    }

    public Bitmap getWallpaperBitmap() {
        return wallpaperBitmap;
    }

    public void setWallpaperBitmap(Bitmap bitmap) {
        this.wallpaperBitmap = bitmap;
    }

    public void setNavigationBarHeight(int height) {
        this.navigationBarHeight = height;
    }

    public void setScreenInsets(ScreenInsets insets) {
        this.screenInsets = insets;
    }

    /** No display cutout is measured. */
    public int getCutoutHeight() {
        return 0;
    }

    /** Stores the value of the wallpaper that was set; the last call wins. */
    public void saveWallpaper(int value) {
        PreferenceStore.getInstance().putInt(KEY_SAVED_WALLPAPER, value);
    }
}
