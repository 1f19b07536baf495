package defaultpackage;

import com.evvemex.camera.bean.FaceScanBean;

import java.util.List;

/**
 * View contract that shows a list of face scans.
 */
public interface FaceScanCallback {
    interface FaceScanListener extends BaseView {
        void showFaceScans(List<FaceScanBean> list);
    }
}
