package defaultpackage;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.evvemex.camera.bean.face.BabyPredictResultBean;
import com.evvemex.camera.bean.face.BaseFaceScanBean;
import com.evvemex.camera.bean.face.CommonFaceBean;
import com.evvemex.camera.bean.face.FaceTemplateBean;
import com.evvemex.camera.bean.response.PreviousLifeResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A view of every face contract that records each callback with its arguments, and checks that
 * it came on the main thread. Also makes the test photos.
 */
class FaceViewRecorder implements FaceScanCallback.Listener, FaceScanCallback.FaceScanListener,
        MessageCallback.MessageListener, BabyReportCallback.BabyReportListener,
        FaceResultCallback.FaceResultListener, FaceSaveCallback.FaceSaveListener,
        ImagePairCallback.ImagePairListener, PreviousLifeCallback.PreviousLifeListener,
        ImageLoadCallback.ImageLoadListener, ResultImageHelper.Listener {

    private final List<Object[]> calls = new ArrayList<>();
    Drawable placeholder;
    ImageView first;
    ImageView second;

    private void record(Object... call) {
        assertTrue(call[0] + " off the main thread", Looper.myLooper() == Looper.getMainLooper());
        calls.add(call);
    }

    /** The first recorded call of that name, idling the main looper until it came (at most 20 s). */
    Object[] await(String name) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object[] call : calls) {
                if (call[0].equals(name)) {
                    return call;
                }
            }
            Thread.sleep(20);
        }
        fail("no " + name + " in " + names());
        return null;
    }

    List<String> names() {
        List<String> names = new ArrayList<>();
        for (Object[] call : calls) {
            names.add((String) call[0]);
        }
        return names;
    }

    void clear() {
        calls.clear();
    }

    /** A JPEG photo: a face-coloured ellipse in the face box on a background. */
    static String photo(File dir, String name, int w, int h, int background, int face) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(background);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(face);
        canvas.drawOval(new RectF(w / 5f, h / 6f, w * 4 / 5f, h / 6f + Math.min(h * 5 / 6f, w * 3 / 4f)), paint);
        paint.setColor(0xFF202020);
        canvas.drawCircle(w * 0.4f, h * 0.35f, w / 30f, paint);
        canvas.drawCircle(w * 0.6f, h * 0.35f, w / 30f, paint);
        File file = new File(dir, name + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file.getPath();
    }

    @Override
    public void onFaceDetected(List<FaceResult> faceResults) {
        record("onFaceDetected", faceResults);
    }

    @Override
    public void onSourceChanged(String source) {
        record("onSourceChanged", source);
    }

    @Override
    public void showProgress(boolean on, int result, int total, int showResult) {
        record("showProgress", on, result, total, showResult);
    }

    @Override
    public void showFaceScans(List list) {
        record("showFaceScans", list);
    }

    @Override
    public void showFaceScan(BaseFaceScanBean baseFaceScanBean) {
        record("showFaceScan", baseFaceScanBean);
    }

    @Override
    public int getCurrentStep() {
        return 3;
    }

    @Override
    public void hideProgress() {
        record("hideProgress");
    }

    @Override
    public void showMessage(String msg) {
        record("showMessage", msg);
    }

    @Override
    public void showBabyPrediction(BabyPredictResultBean bean) {
        record("showBabyPrediction", bean);
    }

    @Override
    public void resetState() {
    }

    @Override
    public void showResults(List<FaceTemplateBean> list, List<FaceTemplateBean> list2) {
        record("showResults", list, list2);
    }

    @Override
    public void showTemplateResult(boolean isError, String error) {
        record("showTemplateResult", isError, error);
    }

    @Override
    public void showMessage(boolean loading, String message) {
        record("showMessage2", loading, message);
    }

    @Override
    public ImageView getSecondImageView() {
        return second;
    }

    @Override
    public ImageView getFirstImageView() {
        return first;
    }

    @Override
    public void showPreviousLife(PreviousLifeResponse response) {
        record("showPreviousLife", response);
    }

    @Override
    public void setTemplate(TemplateViewHolder holder) {
        record("setTemplate", holder);
    }

    @Override
    public void setTemplateImage(TemplateViewHolder holder, Drawable resource) {
        record("setTemplateImage", holder, resource);
    }

    @Override
    public Drawable getPlaceholder() {
        return placeholder;
    }

    @Override
    public void onFaceResult(List<FaceResult> faceResults) {
        record("onFaceResult", faceResults);
    }

    @Override
    public void onFaceError(Exception e) {
        record("onFaceError", e);
    }

    @Override
    public void onFaceResult(CommonFaceBean commonFaceBean) {
        record("onFaceResultCommon", commonFaceBean);
    }

    static List<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
