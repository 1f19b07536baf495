// Stand-in for the GPUImage fork's GPUImage: renders a filter into a new bitmap (on the CPU here).
package com.ox.gpuimage;

import android.graphics.Bitmap;

public class GPUImage {

    /** Returns a new bitmap: {@code bitmap} with {@code filter} applied. */
    public static Bitmap getBitmapForFilter(Bitmap bitmap, GPUImageFilter filter) {
        return filter.apply(bitmap);
    }
}
