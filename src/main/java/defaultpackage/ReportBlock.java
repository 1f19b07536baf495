package defaultpackage;

import com.evvemex.camera.R;
import com.evvemex.camera.bean.request.PreviousLifeRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Asks the face server for the previous life of the photo's face.
 */
public class ReportBlock extends Presenter {

    private final PreviousLifeCallback.PreviousLifeListener listener;
    private final FaceApiRepository repository = new FaceApiRepository();

    public ReportBlock(PreviousLifeCallback.PreviousLifeListener listener) {
        this.listener = listener;
    }

    public void loadReport(final String path, final String gender, final String ethnicity) {
        addDisposable(FaceCalls.picOf(path)
                .flatMap(pic -> {
                    PreviousLifeRequest request = new PreviousLifeRequest();
                    request.setPic(pic);
                    request.setGender(gender);
                    request.setEthnicity(ethnicity);
                    return repository.previousLife(request);
                })
                .map(FaceCalls::dataOf)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::showPreviousLife,
                        e -> FaceCalls.showFailure(listener, e, R.string.detect_face_error)));
    }
}
