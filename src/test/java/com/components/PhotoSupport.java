package com.components;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.evvemex.camera.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the photo tests share: a face-like JPEG, a media store holding photos, and waiting for
 * work that ends on the main looper.
 */
final class PhotoSupport {

    private PhotoSupport() {
    }

    /**
     * FileProvider keeps the first app's folders for good; each Robolectric test is a new app with
     * new folders.
     */
    static void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** A JPEG of a skin-coloured oval on a blue background. */
    static File writePhoto(File file, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0x8F, 0xC9, 0xF0));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0xE0, 0xA0, 0x70));
        canvas.drawOval(width * 0.3f, height * 0.25f, width * 0.7f, height * 0.75f, paint);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        return file;
    }

    /** Opens the adjust page as TakePhotoActivity does and waits for the photo to show. */
    static PhotoAdjustActivity openAdjust(Intent intent, String action, boolean cameraMode) throws InterruptedException {
        intent.setClass(RuntimeEnvironment.getApplication(), PhotoAdjustActivity.class)
                .putExtra("EXTRA_ACTION", action)
                .putExtra("EXTRA_FROM", "HomepageCard")
                .putExtra("EXTRA_FROM_CAMERA", cameraMode)
                .putExtra("EXTRA_STATISTIC_PREFIX", TakePhotoActivity.getStatisticPrefix(action));
        PhotoAdjustActivity adjust = Robolectric.buildActivity(PhotoAdjustActivity.class, intent).setup().get();
        TransformableImageView view = adjust.findViewById(R.id.adjust_view);
        waitFor(() -> view.getDrawable() != null);
        return adjust;
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers the media store with the given photo files (the first is the newest). */
    static void installMediaStore(List<File> photos) {
        MediaProvider.photos = new ArrayList<>(photos);
        MediaProvider.inserted = 0;
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /** The media store: answers `_id` (and the file path) and opens the photo behind an id. */
    public static class MediaProvider extends ContentProvider {
        static List<File> photos = new ArrayList<>();
        /** Rows added to the gallery. */
        static int inserted;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            boolean one = uri.getLastPathSegment().matches("\\d+");
            for (int i = 0; i < photos.size(); i++) {
                if (one && Integer.parseInt(uri.getLastPathSegment()) != i + 1) {
                    continue;
                }
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    row[c] = MediaStore.Images.Media._ID.equals(projection[c]) ? (Object) (long) (i + 1) : photos.get(i).getPath();
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File file = photos.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted++;
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
