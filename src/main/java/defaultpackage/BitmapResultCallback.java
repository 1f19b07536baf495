/*
 * View contract that can clear its image and exposes its Bitmap and image path.
 */
package defaultpackage;

import android.graphics.Bitmap;

public interface BitmapResultCallback {
    interface BitmapResultListener extends BaseView {

        void clearImage();

        Bitmap getBitmap();

        String getImagePath();
    }
}
