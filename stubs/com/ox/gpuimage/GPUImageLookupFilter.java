// Stand-in for the GPUImage fork's GPUImageLookupFilter, on the CPU: colour grading by a lookup table.
package com.ox.gpuimage;

import android.graphics.Bitmap;

/**
 * Maps every colour through a lookup table bitmap: the standard 512x512 layout of an 8x8 grid of
 * 64x64 tiles, the tile chosen by blue and the cell in it by red (x) and green (y). Blue between
 * two tiles mixes both, as the GPU shader does. The table is read in normalized coordinates, so a
 * table scaled on decode still works.
 */
public class GPUImageLookupFilter extends GPUImageFilter {

    private Bitmap lookupTable;

    public GPUImageLookupFilter() {
    }

    /** The lookup table image. */
    public void setBitmap(Bitmap bitmap) {
        this.lookupTable = bitmap;
    }

    @Override
    protected Bitmap apply(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = pixelsOf(source);
        int lw = lookupTable.getWidth();
        int lh = lookupTable.getHeight();
        int[] table = pixelsOf(lookupTable);

        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            float r = ((c >> 16) & 0xff) / 255f;
            float g = ((c >> 8) & 0xff) / 255f;
            float blue = (c & 0xff) / 255f * 63f;
            int tile1 = (int) Math.floor(blue);
            int tile2 = (int) Math.ceil(blue);
            float mix = blue - tile1;
            int c1 = lookup(table, lw, lh, tile1, r, g);
            int c2 = lookup(table, lw, lh, tile2, r, g);
            int nr = Math.round(((c1 >> 16) & 0xff) * (1 - mix) + ((c2 >> 16) & 0xff) * mix);
            int ng = Math.round(((c1 >> 8) & 0xff) * (1 - mix) + ((c2 >> 8) & 0xff) * mix);
            int nb = Math.round((c1 & 0xff) * (1 - mix) + (c2 & 0xff) * mix);
            pixels[i] = (c & 0xff000000) | (nr << 16) | (ng << 8) | nb;
        }
        return bitmapOf(pixels, w, h);
    }

    /** Colour of cell (r, g) in tile {@code tile} (0..63, row-major in the 8x8 grid). */
    private static int lookup(int[] table, int lw, int lh, int tile, float r, float g) {
        int tileX = tile % 8;
        int tileY = tile / 8;
        float x = tileX * 0.125f + 0.5f / 512f + (0.125f - 1f / 512f) * r;
        float y = tileY * 0.125f + 0.5f / 512f + (0.125f - 1f / 512f) * g;
        return sample(table, lw, lh, x, y);
    }
}
