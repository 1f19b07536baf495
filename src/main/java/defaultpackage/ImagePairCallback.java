package defaultpackage;

import android.widget.ImageView;

/**
 * View contract for a pair of image views plus a loading message.
 */
public interface ImagePairCallback {
    interface ImagePairListener extends BaseView {
        void showMessage(boolean loading, String message);

        ImageView getSecondImageView();

        ImageView getFirstImageView();
    }
}
