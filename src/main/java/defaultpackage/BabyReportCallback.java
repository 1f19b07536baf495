/*
 * Declares the view contract for a baby prediction report. It receives face scan lists, a progress
 * update (an on flag plus three counts) and the prediction bean, and it exposes its current step
 * and a reset.
 */
package defaultpackage;

import com.evvemex.camera.bean.face.BabyPredictResultBean;
import com.evvemex.camera.bean.face.BaseFaceScanBean;

import java.util.List;

public interface BabyReportCallback {
    interface BabyReportListener extends BaseView {

        void showFaceScans(List<BaseFaceScanBean> list);

        void showProgress(boolean on, int result, int total, int showResult);

        void showBabyPrediction(BabyPredictResultBean bean);

        int getCurrentStep();

        void resetState();
    }
}
