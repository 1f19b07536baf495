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

    /**
     * A report page as ResultPresenter answers it: the faces of the aging scanner, or the face
     * scan of BaseFaceScanListener.
     */
    interface Listener extends BaseFaceScanCallback.BaseFaceScanListener {
        void onFaceDetected(List<FaceResult> faceResults);

        void onSourceChanged(String source);
    }
}
