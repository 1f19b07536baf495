package defaultpackage;

import com.evvemex.camera.bean.face.FaceTemplateBean;

import java.util.List;

/**
 * View contract that receives two template lists, or an error state.
 */
public interface FaceResultCallback {
    interface FaceResultListener extends BaseView {
        void showResults(List<FaceTemplateBean> list, List<FaceTemplateBean> list2);
        void showTemplateResult(boolean success, String pathOrMessage);
    }
}
