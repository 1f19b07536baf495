package defaultpackage;

import android.graphics.BitmapFactory;

import com.evvemex.camera.R;
import com.evvemex.camera.bean.face.AgeCameraFaceBean;
import com.evvemex.camera.bean.request.DetectAgeCoordinateRequest;
import com.evvemex.camera.bean.request.DetectFaceRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Detects the face of a report page's photo on the face server: the aging scanner gets every
 * face's box and age ({@code onFaceDetected}), the other pages the face's attributes
 * ({@code showFaceScan}). Failures follow the failure rule.
 */
public class ResultPresenter extends Presenter {

    private final FaceScanCallback.Listener listener;
    private final String action;
    private final FaceApiRepository repository = new FaceApiRepository();
    private final Gson gson = new Gson();

    public ResultPresenter(FaceScanCallback.Listener listener, String action) {
        this.listener = listener;
        this.action = action;
    }

    public void showImage(final String path) {
        if ("ACTION_AGING_SCANNER".equals(action)) {
            addDisposable(FaceCalls.picOf(path)
                    .flatMap(pic -> {
                        DetectAgeCoordinateRequest request = new DetectAgeCoordinateRequest();
                        request.setPic(pic);
                        return repository.detectAgeCoordinates(request);
                    })
                    .map(response -> toFaceResults(FaceCalls.dataOf(response), path))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(listener::onFaceDetected,
                            e -> FaceCalls.showFailure(listener, e, R.string.detect_face_error_scanner)));
        } else {
            addDisposable(FaceCalls.picOf(path)
                    .flatMap(pic -> {
                        DetectFaceRequest request = new DetectFaceRequest();
                        request.setPic(pic);
                        return repository.detectFace(request);
                    })
                    .map(response -> gson.fromJson(FaceCalls.dataOf(response), AgeCameraFaceBean.class))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(listener::showFaceScan,
                            e -> FaceCalls.showFailure(listener, e, R.string.detect_face_error)));
        }
    }

    /**
     * The faces with their boxes scaled from the size the server saw to the file's own size; no
     * face counts as the no-face answer.
     */
    private static List<FaceResult> toFaceResults(List<JsonObject> faces, String path)
            throws FaceCalls.FaceApiException {
        if (faces == null || faces.isEmpty()) {
            throw new FaceCalls.FaceApiException(FaceCalls.CODE_NO_FACE, "no face");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        List<FaceResult> results = new ArrayList<>();
        for (JsonObject face : faces) {
            float sx = options.outWidth / face.get("imageWidth").getAsFloat();
            float sy = options.outHeight / face.get("imageHeight").getAsFloat();
            results.add(new FaceResult(
                    Math.round(face.get("left").getAsInt() * sx),
                    Math.round(face.get("top").getAsInt() * sy),
                    Math.round(face.get("width").getAsInt() * sx),
                    Math.round(face.get("height").getAsInt() * sy),
                    face.get("age").getAsInt(),
                    options.outWidth, options.outHeight, 0,
                    face.get("gender").getAsString()));
        }
        return results;
    }
}
