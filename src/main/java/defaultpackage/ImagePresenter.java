package defaultpackage;

import com.evvemex.camera.R;
import com.evvemex.camera.bean.face.BaseFaceScanBean;
import com.evvemex.camera.bean.face.BeautyContestFaceBean;
import com.evvemex.camera.bean.request.BeautyRequest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the face server to score your photo and your rival's (beauty contest); the page gets the
 * two scores in that order.
 */
public class ImagePresenter extends Presenter {

    private final BabyReportCallback.BabyReportListener listener;
    private final FaceApiRepository repository = new FaceApiRepository();
    private final Gson gson = new Gson();

    /** The flag is not used (every caller passes false). */
    public ImagePresenter(BabyReportCallback.BabyReportListener listener, boolean unused) {
        this.listener = listener;
    }

    public void loadImages(final String youPath, final String rivalPath) {
        addDisposable(Observable.fromCallable(() -> {
            BeautyRequest request = new BeautyRequest();
            request.setPics(Arrays.asList(FaceApiRepository.compressImageToBase64(youPath),
                    FaceApiRepository.compressImageToBase64(rivalPath)));
            return request;
        })
                .subscribeOn(Schedulers.io())
                .flatMap(repository::beautify)
                .map(response -> {
                    List<BaseFaceScanBean> faces = new ArrayList<>();
                    for (JsonElement face : FaceCalls.dataOf(response)) {
                        faces.add(gson.fromJson(face, BeautyContestFaceBean.class));
                    }
                    return faces;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::showFaceScans,
                        e -> FaceCalls.showFailure(listener, e, R.string.detect_face_error)));
    }
}
