package com.evvemex.camera.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import defaultpackage.AppContext;
import defaultpackage.BitmapUtils;
import defaultpackage.DeviceInfo;
import defaultpackage.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's live wallpaper: draws the picture DeviceInfo holds (type 1), else the user's former static
 * wallpaper, else black, centre-cropped to the screen.
 */
public class LiveWallpaperService extends WallpaperService {

    private static final Set<WallpaperEngine> ENGINES = new HashSet<>();
    /** The user's static wallpaper, kept by prepare() when there is no picture of ours. */
    private static Bitmap fallback;

    /**
     * Called just before the wallpaper chooser opens; never throws.
     */
    public static void prepare() {
        try {
            if (DeviceInfo.getInstance().getWallpaperBitmap() == null) {
                Drawable drawable = WallpaperManager.getInstance(AppContext.getContext()).peekDrawable();
                fallback = drawable == null ? null : BitmapUtils.drawableToBitmap(drawable);
            }
        } catch (Throwable t) {
            Logger.log("LiveWallpaperService", "prepare: " + t);
        }
    }

    /**
     * Redraws every live engine (none may be alive); never throws.
     */
    public static void refresh() {
        try {
            for (WallpaperEngine engine : new ArrayList<>(ENGINES)) {
                engine.redraw();
            }
        } catch (Throwable t) {
            Logger.log("LiveWallpaperService", "refresh: " + t);
        }
    }

    /** Draws the wallpaper into a canvas of the given size. */
    static void draw(Canvas canvas, int width, int height) {
        canvas.drawColor(Color.BLACK);
        DeviceInfo info = DeviceInfo.getInstance();
        Bitmap picture = info.getWallpaperType() == 1 && info.getWallpaperBitmap() != null
                ? info.getWallpaperBitmap() : fallback;
        if (picture == null) {
            return;
        }
        float scale = Math.max((float) width / picture.getWidth(), (float) height / picture.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - picture.getWidth() * scale) / 2f, (height - picture.getHeight() * scale) / 2f);
        canvas.drawBitmap(picture, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    class WallpaperEngine extends Engine {

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            ENGINES.add(this);
        }

        @Override
        public void onDestroy() {
            ENGINES.remove(this);
            super.onDestroy();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            redraw();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            redraw();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                redraw();
            }
        }

        void redraw() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                draw(canvas, canvas.getWidth(), canvas.getHeight());
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
