/*
 * Declares a BaseView contract for face scan screens: showing and hiding progress, a raw list or a
 * single scan bean, and the current step.
 */
package defaultpackage;

import com.evvemex.camera.bean.face.BaseFaceScanBean;

import java.util.List;

public interface BaseFaceScanCallback {
    interface BaseFaceScanListener extends BaseView {

        void showProgress(boolean on, int result, int total, int showResult);

        void showFaceScans(List list);

        void showFaceScan(BaseFaceScanBean baseFaceScanBean);

        int getCurrentStep();

        void hideProgress();
    }
}
