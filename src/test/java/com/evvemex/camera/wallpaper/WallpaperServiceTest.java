package com.evvemex.camera.wallpaper;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import defaultpackage.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The live wallpaper draws the picture DeviceInfo holds, centre-cropped; the splash's calls work with
 * no engine alive.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperServiceTest {

    private static Bitmap drawn() {
        Bitmap screen = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        LiveWallpaperService.draw(new Canvas(screen), 90, 160);
        return screen;
    }

    @Test
    public void drawsTheHeldPictureCentreCroppedAndBlackWithoutOne() {
        // The splash's path: no picture of ours and no engine yet.
        DeviceInfo.getInstance().setWallpaperType(0);
        DeviceInfo.getInstance().setWallpaperBitmap(null);
        LiveWallpaperService.prepare();
        LiveWallpaperService.refresh();
        assertEquals(Color.BLACK, drawn().getPixel(45, 80));

        // Three vertical bands on a square picture: the tall screen is filled, cut at the sides.
        Bitmap picture = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawColor(Color.RED);
        for (int x = 10; x < 20; x++) {
            for (int y = 0; y < 30; y++) {
                picture.setPixel(x, y, Color.BLUE);
            }
        }
        DeviceInfo.getInstance().setWallpaperType(1);
        DeviceInfo.getInstance().setWallpaperBitmap(picture);
        Bitmap screen = drawn();
        assertEquals(Color.BLUE, screen.getPixel(45, 80));
        assertEquals(Color.BLUE, screen.getPixel(25, 80));
        assertEquals(Color.RED, screen.getPixel(10, 80));
        assertEquals(Color.RED, screen.getPixel(5, 5));
    }
}
