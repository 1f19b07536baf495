// Stand-in for the GPUImage fork's (com.ox.gpuimage) GPUImageFilter: filters run on the CPU here
// (GL does not run on this host). The base filter leaves the image as it is.
package com.ox.gpuimage;

import android.graphics.Bitmap;

/** A filter that {@link GPUImage#getBitmapForFilter} applies to a bitmap. */
public class GPUImageFilter {

    /** Returns a new bitmap with the filter applied; the source is left untouched. */
    protected Bitmap apply(Bitmap source) {
        return source.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Nearest pixel of {@code pixels} (a w x h image) at normalized coordinates (0..1). */
    static int sample(int[] pixels, int w, int h, float x, float y) {
        int px = Math.min(w - 1, Math.max(0, (int) (x * w)));
        int py = Math.min(h - 1, Math.max(0, (int) (y * h)));
        return pixels[py * w + px];
    }

    static int[] pixelsOf(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return pixels;
    }

    static Bitmap bitmapOf(int[] pixels, int w, int h) {
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }
}
