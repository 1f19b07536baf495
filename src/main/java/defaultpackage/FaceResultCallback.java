/*
 * View contract that receives the two template lists together, and a template outcome as a success
 * flag plus a path or message.
 */
package defaultpackage;

import com.evvemex.camera.bean.face.FaceTemplateBean;

import java.util.List;

public interface FaceResultCallback {
    interface FaceResultListener extends BaseView {
        void showResults(List<FaceTemplateBean> templates, List<FaceTemplateBean> femaleTemplates);
        void showTemplateResult(boolean success, String pathOrMessage);
    }
}
