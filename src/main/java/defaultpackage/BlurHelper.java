package defaultpackage;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap. RenderScript does not run on every host, so this uses the pure-Java blur; the
 * source bitmap is left as it is.
 */
public class BlurHelper {

    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        return LegacyBlurHelper.blur(bitmap, radius, false);
    }
}
