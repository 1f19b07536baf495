package defaultpackage;

import android.graphics.Bitmap;

import com.evvemex.base.framework.BaseResponse;
import com.evvemex.camera.R;

import java.io.File;
import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * What the face-server presenters share: the photo as the request wants it, the answer's data,
 * result pictures as files, and the failure rule.
 */
final class FaceCalls {

    /** Code of the answer when the photo holds no face. */
    static final int CODE_NO_FACE = 1001;

    private FaceCalls() {
    }

    /** The photo as FaceApiRepository compresses it, made on io; a photo that fails fails the chain. */
    static Observable<String> picOf(final String path) {
        return Observable.fromCallable(() -> FaceApiRepository.compressImageToBase64(path))
                .subscribeOn(Schedulers.io());
    }

    /** The answer's data; an answer with another code than 0 fails with that code. */
    static <T> T dataOf(BaseResponse<T> response) throws FaceApiException {
        if (!response.isSuccess()) {
            throw new FaceApiException(response.getCode(), response.getMsg());
        }
        return response.getData();
    }

    /** Writes a Base64 picture as {@code <cacheDir>/face/<name>_<millis>.jpg} and returns its path. */
    static String saveImage(String base64, String name) throws IOException {
        Bitmap bitmap = BitmapUtils.decodeImage(base64);
        File file = new File(AppContext.getContext().getCacheDir(),
                "face" + File.separator + name + "_" + System.currentTimeMillis() + ".jpg");
        if (!BitmapLoader.saveBitmap(file.getPath(), bitmap)) {
            throw new IOException("result picture not written: " + name);
        }
        return file.getPath();
    }

    /**
     * The failure rule: no face shows the face dialog (with {@code faceErrorRes}), anything else
     * the processing-error dialog. Every report page is a BaseFaceScanListener.
     */
    static void showFailure(BaseView view, Throwable error, int faceErrorRes) {
        int code = error instanceof FaceApiException ? ((FaceApiException) error).code : -1;
        Logger.log("FaceApi", "failed (" + code + "): " + error);
        BaseFaceScanCallback.BaseFaceScanListener listener = (BaseFaceScanCallback.BaseFaceScanListener) view;
        if (code == CODE_NO_FACE) {
            listener.showProgress(false, faceErrorRes, code, 0);
        } else {
            listener.showProgress(false, R.string.process_result_error, code, 0);
        }
    }

    /** An answer whose code is not 0. */
    static class FaceApiException extends Exception {
        final int code;

        FaceApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
