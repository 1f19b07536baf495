// Stand-in for the GPUImage fork's GPUImageTextureFilter, on the CPU: a texture multiplied over the image.
package com.ox.gpuimage;

import android.graphics.Bitmap;

/**
 * Lays a texture, stretched to the image's size, over the image in multiply mode at 50%:
 * each channel becomes {@code base * (0.5 + 0.5 * texture)}. Alpha stays the image's.
 */
public class GPUImageTextureFilter extends GPUImageFilter {

    private Bitmap texture;

    public GPUImageTextureFilter() {
    }

    /** The texture image. */
    public void setBitmap(Bitmap bitmap) {
        this.texture = bitmap;
    }

    @Override
    protected Bitmap apply(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = pixelsOf(source);
        int tw = texture.getWidth();
        int th = texture.getHeight();
        int[] tex = pixelsOf(texture);

        for (int y = 0; y < h; y++) {
            float ty = (y + 0.5f) / h;
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                int c = pixels[i];
                int t = sample(tex, tw, th, (x + 0.5f) / w, ty);
                int r = multiply((c >> 16) & 0xff, (t >> 16) & 0xff);
                int g = multiply((c >> 8) & 0xff, (t >> 8) & 0xff);
                int b = multiply(c & 0xff, t & 0xff);
                pixels[i] = (c & 0xff000000) | (r << 16) | (g << 8) | b;
            }
        }
        return bitmapOf(pixels, w, h);
    }

    /** Half-strength multiply of one channel. */
    private static int multiply(int base, int tex) {
        return Math.round(base * (0.5f + 0.5f * tex / 255f));
    }
}
