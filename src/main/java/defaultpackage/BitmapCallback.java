/*
 * View contract that receives a bitmap with an error flag, a list of ImageItem entries and a
 * completion signal.
 */
package defaultpackage;

import android.graphics.Bitmap;

import java.util.List;

public interface BitmapCallback {
    interface BitmapListener extends BaseView {
        void showBitmap(boolean isError, Bitmap bitmap);
        void showItems(List<ImageItem> itemList);
        void onComplete();
    }
}
