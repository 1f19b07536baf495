package defaultpackage;

import android.graphics.Bitmap;

/**
 * Pure-Java stack blur. Its triangular kernel of the given radius is applied as two box passes of
 * width radius + 1, along the rows and then along the columns.
 */
public class LegacyBlurHelper {

    /**
     * Returns the blurred bitmap: the given one when {@code canReuseInBitmap} (it must be mutable),
     * otherwise a blurred copy. Null stays null.
     */
    public static Bitmap blur(Bitmap bitmap, int radius, boolean canReuseInBitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap out = canReuseInBitmap ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return out;
        }
        int w = out.getWidth();
        int h = out.getHeight();
        int[] pixels = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[Math.max(w, h)];
        for (int pass = 0; pass < 2; pass++) {
            for (int y = 0; y < h; y++) {
                boxBlur(pixels, y * w, 1, w, radius + 1, tmp);
            }
            for (int x = 0; x < w; x++) {
                boxBlur(pixels, x, w, h, radius + 1, tmp);
            }
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** Averages each of {@code n} pixels (start, step) over a window of {@code size}, edges clamped. */
    private static void boxBlur(int[] px, int start, int step, int n, int size, int[] tmp) {
        int before = size / 2;
        int after = size - 1 - before;
        long a = 0, r = 0, g = 0, b = 0;
        for (int i = -before; i <= after; i++) {
            int c = px[start + clamp(i, n) * step];
            a += c >>> 24;
            r += (c >> 16) & 0xFF;
            g += (c >> 8) & 0xFF;
            b += c & 0xFF;
        }
        for (int i = 0; i < n; i++) {
            tmp[i] = (int) (a / size) << 24 | (int) (r / size) << 16 | (int) (g / size) << 8 | (int) (b / size);
            int out = px[start + clamp(i - before, n) * step];
            int in = px[start + clamp(i + after + 1, n) * step];
            a += (in >>> 24) - (out >>> 24);
            r += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
            g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
            b += (in & 0xFF) - (out & 0xFF);
        }
        for (int i = 0; i < n; i++) {
            px[start + i * step] = tmp[i];
        }
    }

    private static int clamp(int i, int n) {
        return i < 0 ? 0 : (i >= n ? n - 1 : i);
    }
}
