package com.components;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.evvemex.camera.R;
import com.evvemex.camera.mvp.view.fragment.MattingModelPreviewFragment;

import defaultpackage.Logger;
import defaultpackage.PermissionUtils;
import defaultpackage.SchedulerProvider;
import defaultpackage.StorageUtils;
import defaultpackage.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The cutout. Without a photo it shows the introduction, whose button chooses one; with a photo
 * it lifts the subject off the background (computed on the device) and saves it as a PNG.
 */
public class MattingActivity extends AppCompatActivity {
    private static final int REQUEST_STORAGE = 4008;
    private static final int MAX_SIDE = 1024;
    /** Pixels this close (RGB distance) to the border colour count as background. */
    private static final int BACKGROUND_DISTANCE = 48;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private String from;
    private boolean lock;
    private Bitmap result;
    private View loadingView;

    public static void start(Context context, String from, boolean unlocked) {
        context.startActivity(new Intent(context, MattingActivity.class)
                .putExtra("EXTRA_FROM", from)
                .putExtra("EXTRA_LOCK_FUN", unlocked));
    }

    public static void start(Activity activity, String imagePath, String from, boolean lock, boolean showFunList) {
        activity.startActivity(new Intent(activity, MattingActivity.class)
                .putExtra("EXTRA_IMG_PATH", imagePath)
                .putExtra("EXTRA_FROM", from)
                .putExtra("EXTRA_LOCK_FUN", lock)
                .putExtra("EXTRA_SHOW_FUN_LIST", showFunList));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matting);
        final String imagePath = getIntent().getStringExtra("EXTRA_IMG_PATH");
        from = getIntent().getStringExtra("EXTRA_FROM");
        lock = getIntent().getBooleanExtra("EXTRA_LOCK_FUN", false);
        Logger.log("MattingActivity", "lock " + lock + " showFunList "
                + getIntent().getBooleanExtra("EXTRA_SHOW_FUN_LIST", false));
        loadingView = findViewById(R.id.v_loading);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        if (imagePath == null) {
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fl_preview_container, new MattingModelPreviewFragment())
                        .commit();
            }
            return;
        }
        findViewById(R.id.fl_preview_container).setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        disposables.add(Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                return cutOut(imagePath);
            }
        }).compose(SchedulerProvider.getInstance().<Bitmap>applySchedulers())
                .subscribe(bitmap -> {
                    result = bitmap;
                    loadingView.setVisibility(View.GONE);
                    ((ImageView) findViewById(R.id.iv_result)).setImageBitmap(bitmap);
                }, e -> {
                    loadingView.setVisibility(View.GONE);
                    ToastUtils.show(R.string.save_img_error);
                }));
    }

    /** The introduction's button: choose the photo to cut out. */
    public void choosePhoto() {
        TakePhotoActivity.start(this, "ACTION_MATTING", from, lock);
        finish();
    }

    private void save() {
        if (result == null) {
            return;
        }
        if (PermissionUtils.lacksPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtils.requestPermission(this, REQUEST_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }
        final Bitmap bitmap = result;
        disposables.add(Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                String path = StorageUtils.getSaveDir() + File.separator + System.currentTimeMillis() + ".png";
                FileOutputStream out = new FileOutputStream(path);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
                MediaStore.Images.Media.insertImage(getContentResolver(), path, path, "");
                return path;
            }
        }).compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(path -> ToastUtils.show(R.string.image_edit_save_success),
                        e -> ToastUtils.show(R.string.image_edit_save_fail_no_reason)));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE && !PermissionUtils.lacksPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            save();
        }
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    /**
     * The photo (at most 1024 px a side) with its background made transparent: the flood fill
     * from the border through pixels near the border's mean colour. When that clears under 1 % or
     * over 95 %, the subject is taken as the centred ellipse of 80 % of the size.
     */
    static Bitmap cutOut(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap src = BitmapFactory.decodeFile(path, options);
        int w = src.getWidth();
        int h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);

        long r = 0, g = 0, b = 0;
        int n = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (x < 2 || y < 2 || x >= w - 2 || y >= h - 2) {
                    int c = px[y * w + x];
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
            }
        }
        int[] background = {(int) (r / n), (int) (g / n), (int) (b / n)};

        boolean[] cleared = new boolean[w * h];
        int[] queue = new int[w * h];
        int head = 0, tail = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                if ((x == 0 || y == 0 || x == w - 1 || y == h - 1) && !cleared[i] && isBackground(px[i], background)) {
                    cleared[i] = true;
                    queue[tail++] = i;
                }
            }
        }
        while (head < tail) {
            int i = queue[head++];
            int x = i % w;
            int y = i / w;
            int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1};
            for (int j : next) {
                if (j >= 0 && !cleared[j] && isBackground(px[j], background)) {
                    cleared[j] = true;
                    queue[tail++] = j;
                }
            }
        }

        float share = tail / (float) (w * h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                boolean transparent;
                if (share < 0.01f || share > 0.95f) {
                    float dx = (x + 0.5f - w / 2f) / (0.4f * w);
                    float dy = (y + 0.5f - h / 2f) / (0.4f * h);
                    transparent = dx * dx + dy * dy > 1;
                } else {
                    transparent = cleared[i];
                }
                px[i] = transparent ? px[i] & 0x00FFFFFF : px[i] | 0xFF000000;
            }
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    private static boolean isBackground(int color, int[] background) {
        int dr = ((color >> 16) & 0xFF) - background[0];
        int dg = ((color >> 8) & 0xFF) - background[1];
        int db = (color & 0xFF) - background[2];
        return dr * dr + dg * dg + db * db <= BACKGROUND_DISTANCE * BACKGROUND_DISTANCE;
    }
}
