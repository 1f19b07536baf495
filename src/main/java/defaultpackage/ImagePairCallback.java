package defaultpackage;

import android.widget.ImageView;

/**
 * View contract for a pair of image views plus a result message.
 */
public interface ImagePairCallback {
    interface ImagePairListener extends BaseView {
        void showMessage(boolean success, String resultPath);

        ImageView getSecondImageView();

        ImageView getFirstImageView();
    }
}
