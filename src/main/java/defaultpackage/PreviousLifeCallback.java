/*
 * View contract that receives one PreviousLifeResponse, the type FaceApiRepository.previousLife
 * wraps.
 */
package defaultpackage;

import com.evvemex.camera.bean.response.PreviousLifeResponse;

public interface PreviousLifeCallback {
    interface PreviousLifeListener extends BaseView {
        void showPreviousLife(PreviousLifeResponse response);
    }
}
