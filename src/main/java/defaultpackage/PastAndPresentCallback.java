/*
 * View contract that receives one PastAndPresentResponse, the type
 * FaceApiRepository.pastAndPresent wraps, for display.
 */
package defaultpackage;

import com.evvemex.camera.bean.response.PastAndPresentResponse;

public interface PastAndPresentCallback {
    interface PastAndPresentListener extends BaseView {
        void showPastAndPresent(PastAndPresentResponse response);
    }
}
