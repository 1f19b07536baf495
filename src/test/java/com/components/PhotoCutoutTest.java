package com.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvemex.camera.R;

import defaultpackage.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/**
 * Job 21: the cutout's introduction leads to the photo choice; a photo comes back with its
 * background cleared and is saved as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PhotoCutoutTest {

    private final Activity home = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void introductionButtonChoosesThePhoto() {
        MattingActivity.start(home, "Middle", false);
        MattingActivity matting = Robolectric.buildActivity(MattingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        View guide = matting.findViewById(R.id.iv_guide);
        matting.findViewById(R.id.root_parent).performClick();
        assertEquals(View.GONE, guide.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();

        matting.findViewById(R.id.tv_button).performClick();
        Intent take = shadowOf(matting).getNextStartedActivity();
        assertEquals(TakePhotoActivity.class.getName(), take.getComponent().getClassName());
        assertEquals("ACTION_MATTING", take.getStringExtra("EXTRA_ACTION"));
        assertEquals("Middle", take.getStringExtra("EXTRA_FROM"));
        assertTrue(matting.isFinishing());
    }

    @Test
    public void adjustDoneHandsThePhotoToTheCutout() throws Exception {
        File photo = PhotoSupport.writePhoto(new File(home.getCacheDir(), "face.jpg"), 1080, 1440);
        PhotoAdjustActivity adjust = PhotoSupport.openAdjust(new Intent().putExtra("EXTRA_IMG_PATH", photo.getPath()), "ACTION_MATTING", false);
        assertEquals(adjust.getString(R.string.cutout), ((TextView) adjust.findViewById(R.id.tv_user_txt)).getText().toString());

        adjust.findViewById(R.id.btn_adjust_done).performClick();
        PhotoSupport.waitFor(() -> shadowOf(adjust).peekNextStartedActivity() != null);
        Intent matting = shadowOf(adjust).getNextStartedActivity();
        assertEquals(MattingActivity.class.getName(), matting.getComponent().getClassName());
        assertEquals(photo.getPath(), matting.getStringExtra("EXTRA_IMG_PATH"));
    }

    @Test
    public void subjectIsCutOutOfItsBackgroundAndSavedAsPng() throws Exception {
        File photo = PhotoSupport.writePhoto(new File(home.getCacheDir(), "face.jpg"), 600, 800);
        PhotoSupport.installMediaStore(Collections.<File>emptyList());
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MattingActivity.start(home, photo.getPath(), "HomepageCard", false, false);
        MattingActivity matting = Robolectric.buildActivity(MattingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ImageView result = matting.findViewById(R.id.iv_result);
        PhotoSupport.waitFor(() -> result.getDrawable() != null);

        Bitmap cut = ((BitmapDrawable) result.getDrawable()).getBitmap();
        assertEquals(0, Color.alpha(cut.getPixel(10, 10)));
        assertEquals(255, Color.alpha(cut.getPixel(300, 400)));

        matting.findViewById(R.id.tv_save).performClick();
        PhotoSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(StorageUtils.getSaveDir()).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        assertEquals(0, Color.alpha(BitmapFactory.decodeFile(saved[0].getPath()).getPixel(10, 10)));
    }

    @Test
    public void aPlainPhotoKeepsTheCentredEllipse() throws Exception {
        Bitmap grey = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        grey.eraseColor(0xFF808080);
        File file = new File(home.getCacheDir(), "grey.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            grey.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap cut = MattingActivity.cutOut(file.getPath());
        assertEquals(0, Color.alpha(cut.getPixel(5, 5)));
        assertEquals(255, Color.alpha(cut.getPixel(100, 50)));
        assertEquals(0, Color.alpha(cut.getPixel(100, 5)));
    }
}
