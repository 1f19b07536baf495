package defaultpackage;

import com.evvemex.camera.R;
import com.evvemex.camera.bean.request.GenderSwapReportRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Asks the face server for the photo as the other gender; the page gets the result file's path.
 */
public class GenderSwapPresenter extends Presenter {

    private final MessageCallback.MessageListener listener;
    private final FaceApiRepository repository = new FaceApiRepository();

    public GenderSwapPresenter(MessageCallback.MessageListener listener) {
        this.listener = listener;
    }

    /** The request already holds the photo as Base64 (the page compresses it off the main thread). */
    public void submit(GenderSwapReportRequest request) {
        addDisposable(repository.genderSwapReport(request)
                .map(response -> FaceCalls.saveImage(FaceCalls.dataOf(response), "gender"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::showMessage,
                        e -> FaceCalls.showFailure(listener, e, R.string.detect_face_error)));
    }
}
