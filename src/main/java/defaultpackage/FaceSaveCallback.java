/*
 * Declares the same two methods as FaceResultListener: both template lists at once, and a success
 * flag with a path or message.
 */
package defaultpackage;

import com.evvemex.camera.bean.face.FaceTemplateBean;

import java.util.List;

public interface FaceSaveCallback {
    interface FaceSaveListener extends BaseView {
        void showResults(List<FaceTemplateBean> templates, List<FaceTemplateBean> femaleTemplates);
        void showTemplateResult(boolean success, String pathOrMessage);
    }
}
