package com.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evvemex.camera.R;

import defaultpackage.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

/**
 * Job 6: PhotoAdjustActivity frames the photo under the mask; done writes the circle and plain
 * crops and opens the scan; camera mode saves to the gallery; back offers the retain dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PhotoAdjustTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private File photo() throws Exception {
        return PhotoSupport.writePhoto(new File(app.getCacheDir(), "face.jpg"), 1080, 1440);
    }

    @Test
    public void doneWritesTheCircleAndPlainCropsAndOpensTheScan() throws Exception {
        PhotoSupport.installMediaStore(Collections.singletonList(photo()));
        Intent album = new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1));
        PhotoAdjustActivity adjust = PhotoSupport.openAdjust(album, "ACTION_GENDER_SWITCH", false);

        adjust.findViewById(R.id.btn_adjust_done).performClick();
        PhotoSupport.waitFor(() -> shadowOf(adjust).peekNextStartedActivity() != null);

        Intent scan = shadowOf(adjust).getNextStartedActivity();
        assertEquals(ScanningActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("GenderSwap", scan.getStringExtra("EXTRA_STATISTIC_PREFIX"));
        String circle = scan.getStringExtra("EXTRA_OUTPUTPATH_YOU");
        String plain = scan.getStringExtra("EXTRA_OUTPUTPATH_YOU_NON_CIRCLE");
        assertTrue(circle.endsWith("_clip.jpg"));
        assertTrue(plain.endsWith("_clip_no_cicle.jpg"));
        Bitmap crop = BitmapFactory.decodeFile(plain);
        assertEquals(840, crop.getWidth());
        assertEquals(1042, crop.getHeight());
        // The circle crop is white outside the face circle and keeps the photo inside it.
        Bitmap round = BitmapFactory.decodeFile(circle);
        assertEquals(0xFFFFFFFF, round.getPixel(3, round.getHeight() - 3) | 0x0F0F0F);
        assertFalse((round.getPixel(420, 435) | 0x0F0F0F) == 0xFFFFFFFF);
    }

    @Test
    public void thePartnerPhotoPassesTheFirstPhotosCropsOnToTheScanBesideItsOwn() throws Exception {
        String dad = new File(app.getCacheDir(), "dad_clip_you.jpg").getPath();
        Intent intent = new Intent().putExtra("EXTRA_IMG_PATH", photo().getPath())
                .putExtra("EXTRA_OUTPUTPATH_YOU", dad).putExtra("EXTRA_OUTPUTPATH_YOU_NON_CIRCLE", dad + ".plain");
        PhotoAdjustActivity adjust = PhotoSupport.openAdjust(intent, "ACTION_PREDICT_BABY_PARTNER", false);

        adjust.findViewById(R.id.btn_adjust_done).performClick();
        PhotoSupport.waitFor(() -> shadowOf(adjust).peekNextStartedActivity() != null);

        Intent scan = shadowOf(adjust).getNextStartedActivity();
        assertEquals(dad, scan.getStringExtra("EXTRA_OUTPUTPATH_YOU"));
        assertEquals(dad + ".plain", scan.getStringExtra("EXTRA_OUTPUTPATH_YOU_NON_CIRCLE"));
        assertTrue(scan.getStringExtra("EXTRA_OUTPUTPATH_PARTNER").endsWith("_clip_partner.jpg"));
        assertTrue(scan.getStringExtra("EXTRA_OUTPUTPATH_PARTNER_NON_CIRCLE").endsWith("_clip_no_cicle_partner.jpg"));
    }

    @Test
    public void cameraModeListsTheFunctionsAndSavesThePhotoToTheGallery() throws Exception {
        PhotoSupport.installMediaStore(Collections.<File>emptyList());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhotoAdjustActivity adjust = PhotoSupport.openAdjust(new Intent().putExtra("EXTRA_IMG_PATH", photo().getPath()), "ACTION_TAKE_PHOTO", true);
        assertEquals(View.VISIBLE, adjust.findViewById(R.id.rv_fun_list).getVisibility());
        assertEquals("选择功能", ((TextView) adjust.findViewById(R.id.tv_user_txt)).getText().toString());

        adjust.findViewById(R.id.btn_adjust_done).performClick();
        PhotoSupport.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new File(StorageUtils.getSaveDir()).listFiles().length);
        assertEquals(1, PhotoSupport.MediaProvider.inserted);
    }

    @Test
    public void backOffersTheRetainDialogTwiceThenLeavesStraightAway() throws Exception {
        Intent intent = new Intent().putExtra("EXTRA_IMG_PATH", photo().getPath());
        PhotoAdjustActivity adjust = PhotoSupport.openAdjust(intent, "ACTION_GENDER_SWITCH", false);

        adjust.onBackPressed();
        retainDialog(adjust).getView().findViewById(R.id.tv_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(adjust.isFinishing());

        adjust.onBackPressed();
        retainDialog(adjust).getView().findViewById(R.id.tv_back).performClick();
        assertTrue(adjust.isFinishing());
        assertEquals(TakePhotoActivity.class.getName(), shadowOf(adjust).getNextStartedActivity().getComponent().getClassName());

        PhotoAdjustActivity again = PhotoSupport.openAdjust(new Intent(intent), "ACTION_GENDER_SWITCH", false);
        again.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("TakePhotoRetainDialogFragment"));
        assertTrue(again.isFinishing());
    }

    private static DialogFragment retainDialog(PhotoAdjustActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TakePhotoRetainDialogFragment");
    }

    @Test
    public void oneFingerDragsThePhotoAndRotateTurnsIt() {
        TransformableImageView view = new TransformableImageView(app, null);
        view.setImageBitmap(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888));
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        // Fitted: the photo covers the view, centred (scale 4, 400 x 800, 200 px above).
        assertEquals(0f, map(view, 0, 0)[0], 0.01f);
        assertEquals(-200f, map(view, 0, 0)[1], 0.01f);

        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 230, 250, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 230, 250, 0));
        assertEquals(30f, map(view, 0, 0)[0], 0.01f);
        assertEquals(-150f, map(view, 0, 0)[1], 0.01f);

        view.rotateBy(90f, false);
        // A quarter turn about the centre (200, 200): (30, -150) goes to (550, 30).
        assertEquals(550f, map(view, 0, 0)[0], 0.01f);
        assertEquals(30f, map(view, 0, 0)[1], 0.01f);

        view.setCanTouch(false);
        assertFalse(view.onTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    private static float[] map(TransformableImageView view, float x, float y) {
        Matrix matrix = view.getTransformableMatrix();
        float[] point = {x, y};
        matrix.mapPoints(point);
        return point;
    }
}
