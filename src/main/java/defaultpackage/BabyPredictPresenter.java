package defaultpackage;

import com.evvemex.camera.R;
import com.evvemex.camera.bean.face.BabyInputBean;
import com.evvemex.camera.bean.face.BabyPredictResultBean;
import com.evvemex.camera.bean.request.BabyReportRequest;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the face server for the future baby of the parents' photos; the page gets the baby's
 * picture as a file.
 */
public class BabyPredictPresenter extends Presenter {

    private final BabyReportCallback.BabyReportListener listener;
    private final FaceApiRepository repository = new FaceApiRepository();

    /** The flag is not used (every caller passes false). */
    public BabyPredictPresenter(BabyReportCallback.BabyReportListener listener, boolean unused) {
        this.listener = listener;
    }

    /** Photos: father and mother, or one couple photo; an input without photos fails. */
    public void predict(final BabyInputBean input) {
        addDisposable(Observable.fromCallable(() -> {
            List<String> pics = new ArrayList<>();
            for (String path : input.getImgList()) {
                pics.add(FaceApiRepository.compressImageToBase64(path));
            }
            if (pics.isEmpty()) {
                throw new IllegalArgumentException("no parent photo");
            }
            BabyReportRequest request = new BabyReportRequest();
            request.setPics(pics);
            request.setBabySex(input.getBabySex());
            request.setBabyEthnicity(input.getBabyEthnicity());
            request.setItemId(input.getItemId());
            return request;
        })
                .subscribeOn(Schedulers.io())
                .flatMap(repository::babyReport)
                .map(response -> {
                    BabyPredictResultBean.BabyBean baby = FaceCalls.dataOf(response);
                    String path = FaceCalls.saveImage(baby.getPic(), "baby" + baby.getSex());
                    baby.setPic(null);
                    return new BabyPredictResultBean(path, baby);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::showBabyPrediction,
                        e -> FaceCalls.showFailure(listener, e, R.string.detect_face_error)));
    }
}
