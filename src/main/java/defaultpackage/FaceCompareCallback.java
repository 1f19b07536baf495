/*
 * View contract that shows face templates and a loading state, and hands the caller its image size
 * array and two ImageViews.
 */
package defaultpackage;

import android.widget.ImageView;

import com.evvemex.camera.bean.face.FaceTemplateBean;

import java.util.List;

public interface FaceCompareCallback {
    interface FaceCompareListener extends BaseView {
        void showTemplates(List<FaceTemplateBean> list);
        void setLoading(boolean isLoading);
        int[] getImageSize();
        ImageView getFirstImageView();
        ImageView getSecondImageView();
    }
}
