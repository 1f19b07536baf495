package com.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.evvemex.camera.R;

import defaultpackage.ModelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 5: a card opens TakePhotoActivity; the album (PhotoSelectActivity's grid) or the camera
 * gives the photo that PhotoAdjustActivity then shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PhotoChooseTest {

    private final Activity home = Robolectric.buildActivity(Activity.class).setup().get();

    private TakePhotoActivity openTakePhoto(String action) {
        TakePhotoActivity.start(home, action, "HomepageCard", false);
        return Robolectric.buildActivity(TakePhotoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void albumPagesThroughTheGalleryAndHandsThePickedPhotoToTheAdjustPage() throws Exception {
        List<File> photos = new ArrayList<>();
        photos.add(PhotoSupport.writePhoto(new File(home.getCacheDir(), "face.jpg"), 300, 400));
        for (int i = 1; i < 61; i++) {
            photos.add(photos.get(0));
        }
        PhotoSupport.installMediaStore(photos);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TakePhotoActivity take = openTakePhoto("ACTION_GENDER_SWITCH");

        take.findViewById(R.id.tv_album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(take).getNextStartedActivityForResult();
        PhotoSelectActivity select = Robolectric.buildActivity(PhotoSelectActivity.class, album.intent).setup().get();
        RecyclerView grid = select.findViewById(R.id.recycler_view);
        PhotoSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 60);
        assertEquals(60, grid.getAdapter().getItemCount());
        // Reaching the end of the first page asks for the next one.
        grid.scrollToPosition(59);
        PhotoSupport.waitFor(() -> grid.getAdapter().getItemCount() == 61);
        assertEquals(61, grid.getAdapter().getItemCount());

        grid.scrollToPosition(0);
        PhotoSupport.waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent picked = shadowOf(select).getResultIntent();
        assertTrue(select.isFinishing());
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), picked.getData());

        shadowOf(take).receiveResult(album.intent, Activity.RESULT_OK, picked);
        Intent adjust = shadowOf(take).getNextStartedActivity();
        assertEquals(PhotoAdjustActivity.class.getName(), adjust.getComponent().getClassName());
        assertEquals(picked.getData(), adjust.getData());
        assertEquals("ACTION_GENDER_SWITCH", adjust.getStringExtra("EXTRA_ACTION"));
        assertEquals("HomepageCard", adjust.getStringExtra("EXTRA_FROM"));
        assertEquals("GenderSwap", adjust.getStringExtra("EXTRA_STATISTIC_PREFIX"));
        assertTrue(take.isFinishing());
    }

    @Test
    public void aSamplePhotoIsAdjustedWithoutCropping() throws Exception {
        TakePhotoActivity take = openTakePhoto("ACTION_GENDER_SWITCH");
        RecyclerView samples = take.findViewById(R.id.rv_models);
        PhotoSupport.waitFor(() -> samples.findViewHolderForAdapterPosition(0) != null);
        samples.findViewHolderForAdapterPosition(0).itemView.performClick();
        String model = shadowOf(take).getNextStartedActivity().getStringExtra("EXTRA_IMG_PATH");
        assertNotNull(ModelManager.getInstance().getModel(model));

        PhotoAdjustActivity adjust = PhotoSupport.openAdjust(new Intent().putExtra("EXTRA_IMG_PATH", model), "ACTION_GENDER_SWITCH", false);
        adjust.findViewById(R.id.btn_adjust_done).performClick();
        PhotoSupport.waitFor(() -> shadowOf(adjust).peekNextStartedActivity() != null);
        assertEquals(model, shadowOf(adjust).getNextStartedActivity().getStringExtra("EXTRA_OUTPUTPATH_YOU_NON_CIRCLE"));
    }

    @Test
    public void cameraPhotoComesBackUprightToTheAdjustPage() throws Exception {
        PhotoSupport.forgetFileProviderRoots();
        TakePhotoActivity take = openTakePhoto("ACTION_AGE_CAMERA");
        take.findViewById(R.id.tv_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(take).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.evvemex.camera.fileprovider", output.getAuthority());

        // The camera app writes a landscape shot tagged "turn 90°" through the uri.
        File shot = PhotoSupport.writePhoto(new File(home.getCacheDir(), "shot.jpg"), 400, 300);
        ExifInterface exif = new ExifInterface(shot.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        try (OutputStream out = take.getContentResolver().openOutputStream(output)) {
            Files.copy(shot.toPath(), out);
        }
        shadowOf(take).receiveResult(camera.intent, Activity.RESULT_OK, null);

        Intent adjust = shadowOf(take).getNextStartedActivity();
        assertEquals(PhotoAdjustActivity.class.getName(), adjust.getComponent().getClassName());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(adjust.getStringExtra("EXTRA_IMG_PATH"), bounds);
        assertEquals(300, bounds.outWidth);
        assertEquals(400, bounds.outHeight);
        assertEquals("ACTION_AGE_CAMERA", adjust.getStringExtra("EXTRA_ACTION"));
        assertTrue(take.isFinishing());
    }
}
