package defaultpackage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evvemex.base.framework.BaseResponse;
import com.evvemex.camera.R;
import com.evvemex.camera.bean.face.AgeCameraFaceBean;
import com.evvemex.camera.bean.face.BabyInputBean;
import com.evvemex.camera.bean.face.BabyPredictResultBean;
import com.evvemex.camera.bean.face.BeautyContestFaceBean;
import com.evvemex.camera.bean.request.GenderSwapReportRequest;
import com.evvemex.camera.bean.request.PastAndPresentRequest;
import com.evvemex.camera.bean.response.PastAndPresentResponse;
import com.evvemex.camera.bean.response.PreviousLifeResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import faceserver.FaceServer;

/**
 * Each face-server call as its presenter makes it: the photo leaves through FaceApiRepository and
 * FaceApiClient, the stand-in computes the answer from it, and the decoded result reaches the
 * page's callback on the main thread. Then the failure paths and the image hosts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceServerRoundTripTest {

    private final FaceViewRecorder view = new FaceViewRecorder();
    private Context context;
    private String woman;
    private String man;

    @Before
    public void setUp() throws Exception {
        FaceServer.start();
        context = RuntimeEnvironment.getApplication();
        woman = FaceViewRecorder.photo(context.getCacheDir(), "woman", 640, 800, 0xFFE87FA0, 0xFFF0C0A8);
        man = FaceViewRecorder.photo(context.getCacheDir(), "man", 640, 800, 0xFF4A6FA5, 0xFFC8B4AA);
    }

    @Test
    public void detectionAnswersComeFromThePhoto() throws Exception {
        new ResultPresenter(view, "ACTION_GENDER_SWITCH").showImage(woman);
        AgeCameraFaceBean her = (AgeCameraFaceBean) view.await("showFaceScan")[1];
        view.clear();
        new ResultPresenter(view, "ACTION_PREVIOUS_LIFE").showImage(man);
        AgeCameraFaceBean him = (AgeCameraFaceBean) view.await("showFaceScan")[1];
        assertEquals("Female", her.getGender());
        assertEquals("Male", him.getGender());
        assertTrue(her.getAge() >= 10 && her.getAge() <= 80);
        assertNotNull(her.getEthnicity());
        assertEquals(32, her.getFaceContour().length);

        // the aging scanner gets the boxes in the file's own pixels (the server saw 576 x 720)
        view.clear();
        new ResultPresenter(view, "ACTION_AGING_SCANNER").showImage(man);
        List<FaceResult> faces = (List<FaceResult>) view.await("onFaceDetected")[1];
        assertEquals(1, faces.size());
        FaceResult face = faces.get(0);
        assertEquals(0, face.getErrorCode());
        assertEquals(128, face.getLeft(), 1);
        assertTrue(face.getRect().right <= 640 && face.getRect().bottom <= 800);
        assertTrue(face.getAge() >= 10 && face.getAge() <= 80);
    }

    @Test
    public void genderSwapAndKidFaceGiveTransformedCopiesAsFiles() throws Exception {
        GenderSwapReportRequest request = new GenderSwapReportRequest();
        request.setPic(FaceApiRepository.compressImageToBase64(man));
        request.setSex("male");
        request.setEthnicity("east asian");
        new GenderSwapPresenter(view).submit(request);
        Bitmap swapped = BitmapFactory.decodeFile((String) view.await("showMessage")[1]);
        assertEquals(576, swapped.getWidth());
        // 25 % toward pink: the blue background turns redder
        assertTrue(red(swapped.getPixel(5, 5)) > red(BitmapFactory.decodeFile(man).getPixel(5, 5)) + 30);

        EffectPresenter effect = new EffectPresenter((ImagePairCallback.ImagePairListener) view);
        effect.applyEffect(woman, "female", "white", 3);
        Object[] kid = view.await("showMessage2");
        assertEquals(true, kid[1]);
        assertTrue(((String) kid[2]).startsWith(new File(context.getCacheDir(), "face").getPath()));
        assertNotNull(BitmapFactory.decodeFile((String) kid[2]));
    }

    @Test
    public void babyBeautyAndPreviousLifeAnswers() throws Exception {
        BabyInputBean input = new BabyInputBean();
        input.setImgList(FaceViewRecorder.list(man, woman));
        input.setBabySex(0);
        input.setBabyEthnicity("East Asian");
        input.setItemId("2");
        new BabyPredictPresenter(view, false).predict(input);
        BabyPredictResultBean baby = (BabyPredictResultBean) view.await("showBabyPrediction")[1];
        assertEquals(0, baby.getData().getSex());
        assertNull(baby.getData().getPic());
        assertNotNull(BitmapFactory.decodeFile(baby.picFilePath));

        new ImagePresenter(view, false).loadImages(woman, man);
        List<BeautyContestFaceBean> scores = (List<BeautyContestFaceBean>) view.await("showFaceScans")[1];
        assertEquals(2, scores.size());
        int[] you = {scores.get(0).face, scores.get(0).eye, scores.get(0).nose, scores.get(0).mouth,
                scores.get(0).smile, scores.get(0).skin};
        for (int score : you) {
            assertTrue(score >= 0 && score <= 100);
        }
        assertNotEquals(scores.get(0).eye, scores.get(1).eye);

        new ReportBlock(view).loadReport(man, "Male", "White");
        PreviousLifeResponse life = (PreviousLifeResponse) view.await("showPreviousLife")[1];
        assertTrue(life.getBirth().startsWith("公元"));
        assertTrue(life.getLifetime().startsWith("享年"));
        assertNotNull(life.getProfession());
        assertNotNull(BitmapUtils.decodeImage(life.getPic()));

        // pastAndPresent has no presenter: the repository's call itself
        PastAndPresentRequest request = new PastAndPresentRequest();
        request.setPic(FaceApiRepository.compressImageToBase64(woman));
        BaseResponse<PastAndPresentResponse> sepia = new FaceApiRepository().pastAndPresent(request).blockingFirst();
        assertTrue(sepia.isSuccess());
        assertNotNull(BitmapUtils.decodeImage(sepia.getData().getPic()));
    }

    @Test
    public void templatePagesGetTheirListsAndOneRequestPerTemplate() throws Exception {
        TemplatePresenter costume = new TemplatePresenter((FaceResultCallback.FaceResultListener) view);
        costume.loadTemplates();
        Object[] lists = view.await("showResults");
        assertEquals(7, ((List<?>) lists[1]).size());
        assertEquals(8, ((List<?>) lists[2]).size());
        costume.generateResult(man, "male_emperor", "ResultPreview");
        Object[] shown = view.await("showTemplateResult");
        assertEquals(true, shown[1]);
        assertEquals(shown[2], costume.getResultPath("male_emperor"));
        assertTrue(costume.isTemplateUnlocked("male_emperor"));
        view.clear();
        costume.generateResult(man, "male_emperor", "ResultPreview");
        assertEquals(shown[2], view.await("showTemplateResult")[2]);

        view.clear();
        TemplatePresenter exotic = new TemplatePresenter((FaceSaveCallback.FaceSaveListener) view);
        exotic.loadTemplates();
        lists = view.await("showResults");
        assertEquals(5, ((List<?>) lists[1]).size());
        exotic.showTemplate(woman, "female_native_american", "ADWatched");
        String file = (String) view.await("showTemplateResult")[2];
        assertEquals(file, exotic.getTemplatePath("female_native_american"));
        // outside the face the photo turned toward the template's hue; inside it stayed
        Bitmap result = BitmapFactory.decodeFile(file);
        Bitmap original = BitmapFactory.decodeFile(FaceViewRecorder.photo(context.getCacheDir(), "w576", 576, 720, 0xFFE87FA0, 0xFFF0C0A8));
        assertTrue(distance(result.getPixel(5, 5), original.getPixel(5, 5)) > 60);
        assertTrue(distance(result.getPixel(288, 330), original.getPixel(288, 330)) < 30);
    }

    @Test
    public void failuresReachTheErrorCallbacks() throws Exception {
        String tiny = FaceViewRecorder.photo(context.getCacheDir(), "tiny", 32, 32, 0xFF808080, 0xFFF0C0A8);
        new ResultPresenter(view, "ACTION_AGE_CAMERA").showImage(tiny);
        assertArrayEquals(new Object[]{"showProgress", false, R.string.detect_face_error, 1001, 0},
                view.await("showProgress"));
        view.clear();
        new ResultPresenter(view, "ACTION_AGING_SCANNER").showImage(tiny);
        assertEquals(R.string.detect_face_error_scanner, view.await("showProgress")[2]);

        // a photo the server cannot read: bad request, the processing-error dialog
        view.clear();
        GenderSwapReportRequest request = new GenderSwapReportRequest();
        request.setPic("bm90IGEgcGhvdG8=");
        request.setSex("female");
        new GenderSwapPresenter(view).submit(request);
        assertArrayEquals(new Object[]{"showProgress", false, R.string.process_result_error, 1002, 0},
                view.await("showProgress"));

        view.clear();
        TemplatePresenter costume = new TemplatePresenter((FaceResultCallback.FaceResultListener) view);
        costume.generateResult(tiny, "male_student", "ResultPreview");
        assertEquals(false, view.await("showTemplateResult")[1]);
        assertFalse(costume.isTemplateUnlocked("male_student"));
        new EffectPresenter((ImagePairCallback.ImagePairListener) view).applyEffect(tiny, "male", "white", 10);
        assertArrayEquals(new Object[]{"showMessage2", false, null}, view.await("showMessage2"));
    }

    @Test
    public void imageHostsServeTheirPictures() throws Exception {
        Bitmap wallpaper = download("http://res.demo.example/wallpaper/girl1.jpg");
        assertEquals(720, wallpaper.getWidth());
        assertEquals(1280, wallpaper.getHeight());
        Bitmap hair = download("http://res.app.example/hairstyle/a1.png");
        assertEquals(0, hair.getPixel(0, 199) >>> 24);
        assertEquals(255, hair.getPixel(100, 60) >>> 24);
    }

    private static Bitmap download(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        InputStream in = connection.getInputStream();
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        in.close();
        return bitmap;
    }

    private static int red(int color) {
        return (color >> 16) & 0xff;
    }

    private static int distance(int a, int b) {
        return Math.abs(red(a) - red(b)) + Math.abs(((a >> 8) & 0xff) - ((b >> 8) & 0xff))
                + Math.abs((a & 0xff) - (b & 0xff));
    }
}
