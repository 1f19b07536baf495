// Stand-in for Android 16's android.app.wallpaper.WallpaperDescription, which Robolectric 4.18.1's
// ShadowWallpaperManager names in its fields while the SDK 35 android-all jar lacks it: without the
// class, the first use of WallpaperManager under Robolectric fails. Never used by the app.
package android.app.wallpaper;

public final class WallpaperDescription {
}
