package defaultpackage;

import android.content.Context;

import com.evvemex.camera.bean.request.KidFaceRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Two roles under one name. On the photo adjust page ({@code (Context)}) it records which
 * function the photo goes to. On the younger-self page ({@code (ImagePairListener)}) it asks the
 * face server for the photo at an age and cross-fades the photo and the result.
 */
public class EffectPresenter extends Presenter {

    private final ImagePairCallback.ImagePairListener imageListener;
    private final FaceApiRepository repository = new FaceApiRepository();

    /** The photo adjust page's role; the context is not needed. */
    public EffectPresenter(Context context) {
        this.imageListener = null;
    }

    public EffectPresenter(ImagePairCallback.ImagePairListener listener) {
        this.imageListener = listener;
    }

    /** Marks the function (its flag, as MainActivity.openFunction's) as used. */
    public void applyEffect(int flag) {
        FeatureUsageRecorder.getInstance().markUsed(flag);
    }

    /** The result file comes as {@code showMessage(true, path)}; a failure as {@code (false, null)}. */
    public void applyEffect(final String path, final String sex, final String ethnicity, final int age) {
        addDisposable(FaceCalls.picOf(path)
                .flatMap(pic -> {
                    KidFaceRequest request = new KidFaceRequest();
                    request.setPic(pic);
                    request.setSex(sex);
                    request.setEthnicity(ethnicity);
                    request.setAge(age);
                    return repository.kidFace(request);
                })
                .map(response -> FaceCalls.saveImage(FaceCalls.dataOf(response), "kid" + age))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> imageListener.showMessage(true, file),
                        e -> imageListener.showMessage(false, null)));
    }

    /** Fades the photo out and the result in as the slider goes from 0 to max. */
    public void setProgress(int progress, int max) {
        float p = (float) progress / max;
        imageListener.getFirstImageView().setAlpha(1 - p);
        imageListener.getSecondImageView().setAlpha(p);
    }
}
