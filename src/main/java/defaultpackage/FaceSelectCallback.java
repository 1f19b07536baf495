/*
 * View contract that shows templates and a loading state, and exposes a face count plus left and
 * right ImageViews to the caller.
 */
package defaultpackage;

import android.widget.ImageView;

import com.evvemex.camera.bean.face.FaceTemplateBean;

import java.util.List;

public interface FaceSelectCallback {
    interface FaceSelectListener extends BaseView {
        void showTemplates(List<FaceTemplateBean> list);
        void setLoading(boolean isLoading);
        int getFaceCount();
        ImageView getLeftImageView();
        ImageView getRightImageView();
    }
}
