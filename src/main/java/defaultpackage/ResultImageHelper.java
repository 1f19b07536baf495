package defaultpackage;

import android.graphics.Bitmap;

import com.evvemex.camera.bean.face.CommonFaceBean;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Finds the face box of a photo locally (age camera, animal and baby pages): a photo whose
 * shorter side is under 64 px holds no face; otherwise the box is the face rule's. Answers on
 * the main thread.
 */
public class ResultImageHelper {

    private static final int MIN_FACE_SIDE = 64;

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void process(final Bitmap bitmap) {
        if (bitmap == null) {
            listener.onFaceError(new IllegalArgumentException("no photo"));
            return;
        }
        Observable.fromCallable(() -> {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            if (Math.min(w, h) < MIN_FACE_SIDE) {
                return Collections.singletonList(
                        new FaceResult(0, 0, 0, 0, 0, w, h, FaceCalls.CODE_NO_FACE, null));
            }
            int left = w / 5;
            int top = h / 6;
            int width = 3 * w / 5;
            int height = Math.min(h - top, width * 5 / 4);
            return new CommonFaceBean(left, top, width, height, w, h);
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::deliver, e -> listener.onFaceError((Exception) e));
    }

    @SuppressWarnings("unchecked")
    private void deliver(Object result) {
        if (result instanceof CommonFaceBean) {
            listener.onFaceResult((CommonFaceBean) result);
        } else {
            listener.onFaceResult((List<FaceResult>) result);
        }
    }

    public interface Listener {
        /** No face: one result whose error code is not 0. */
        void onFaceResult(List<FaceResult> faceResults);

        void onFaceError(Exception e);

        void onFaceResult(CommonFaceBean commonFaceBean);
    }
}
