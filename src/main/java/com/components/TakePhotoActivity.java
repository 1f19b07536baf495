package com.components;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evvemex.camera.R;
import com.evvemex.camera.bean.ModelBean;
import com.evvemex.camera.mvp.view.fragment.TakePhotoRetainDialogFragment;

import defaultpackage.AppSettings;
import defaultpackage.BitmapLoader;
import defaultpackage.BitmapUtils;
import defaultpackage.FileUtils;
import defaultpackage.ItemAdapter;
import defaultpackage.ItemHolder;
import defaultpackage.ModelManager;
import defaultpackage.ToastUtils;

import java.io.File;

/**
 * Where a function gets its photo: the system camera, the album (PhotoSelectActivity) or a bundled
 * sample. The photo then goes to PhotoAdjustActivity with this screen's extras, and this screen
 * closes.
 */
public class TakePhotoActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_ALBUM = 1002;
    private static final String PARTNER = "ACTION_PREDICT_BABY_PARTNER";
    private static final String RIVAL = "ACTION_BEAUTY_CONTEST_RIVAL";

    /**
     * The first photo of a two-photo function, for when the second photo's screen is opened again
     * without it (PhotoAdjustActivity's back cannot pass it).
     */
    private static String firstPhotoPath;
    private static String firstPhotoNonCirclePath;

    private String action;
    private String from;
    private boolean disableRetainDialog;
    private String cameraPath;

    public static void start(Activity activity, String action, boolean isFromCamera, String from) {
        start(activity, action, isFromCamera, from, false, getStatisticPrefix(action), false);
    }

    public static void start(Activity activity, String action, String from, boolean unlocked) {
        start(activity, action, false, from, false, getStatisticPrefix(action), unlocked);
    }

    public static void start(Activity activity, String action, String from, boolean unlocked, boolean disableRetainDialog) {
        start(activity, action, false, from, disableRetainDialog, getStatisticPrefix(action), unlocked);
    }

    public static void start(Activity activity, String action, String from) {
        start(activity, action, false, from, false, getStatisticPrefix(action), false);
    }

    /**
     * isFromCamera opens the adjust page in camera mode (its function list); lock is passed on as
     * the reports' EXTRA_LOCK_FUN.
     */
    public static void start(Activity activity, String action, boolean isFromCamera, String from,
                             boolean disableRetainDialog, String statisticPrefix, boolean lock) {
        activity.startActivity(buildIntent(activity, action, isFromCamera, from, disableRetainDialog, statisticPrefix, lock));
    }

    /** The second photo of the future baby or beauty contest, after the first one was adjusted. */
    public static void startSecondPhoto(Activity activity, String action, String youPath, String youNonCirclePath,
                                        String from, String statisticPrefix, boolean lock) {
        firstPhotoPath = youPath;
        firstPhotoNonCirclePath = youNonCirclePath;
        activity.startActivity(buildIntent(activity, action, false, from, false, statisticPrefix, lock)
                .putExtra("EXTRA_OUTPUTPATH_YOU", youPath)
                .putExtra("EXTRA_OUTPUTPATH_YOU_NON_CIRCLE", youNonCirclePath));
    }

    private static Intent buildIntent(Activity activity, String action, boolean isFromCamera, String from,
                                      boolean disableRetainDialog, String statisticPrefix, boolean lock) {
        return new Intent(activity, TakePhotoActivity.class)
                .putExtra("EXTRA_ACTION", action)
                .putExtra("EXTRA_FROM_CAMERA", isFromCamera)
                .putExtra("EXTRA_FROM", from)
                .putExtra("EXTRA_DISABLE_RETAIN_DIALOG", disableRetainDialog)
                .putExtra("EXTRA_STATISTIC_PREFIX", statisticPrefix)
                .putExtra("EXTRA_LOCK_FUN", lock);
    }

    /** The action's name in the event logs ("PS" for the cutout); null when unknown. */
    public static String getFunctionItem(String action) {
        if (action == null) {
            return null;
        }
        if (action.equals("ACTION_MATTING")) {
            return "PS";
        }
        return TakePhotoRetainDialogFragment.actionToPopupName(action);
    }

    /** As getFunctionItem, but an unknown action gives the action itself. */
    public static String getFunctionName(String action) {
        String item = getFunctionItem(action);
        return item != null ? item : action;
    }

    /** The prefix of the action's events, e.g. "GenderSwap"; empty when unknown. */
    public static String getStatisticPrefix(String action) {
        String item = getFunctionItem(action);
        return item != null ? item : "";
    }

    /** The animal actions use the whole photo: no face framing under the mask. */
    public static boolean usesWholePhoto(String action) {
        return TextUtils.equals(action, "ACTION_ANIMAL_FACE") || TextUtils.equals(action, "ACTION_ANIMAL_PREDICT");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo);
        Intent intent = getIntent();
        action = intent.getStringExtra("EXTRA_ACTION");
        from = intent.getStringExtra("EXTRA_FROM");
        disableRetainDialog = intent.getBooleanExtra("EXTRA_DISABLE_RETAIN_DIALOG", false);
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("camera_path");
        }
        boolean secondPhoto = PARTNER.equals(action) || RIVAL.equals(action);
        if (secondPhoto && intent.getStringExtra("EXTRA_OUTPUTPATH_YOU") == null) {
            if (firstPhotoPath != null) {
                intent.putExtra("EXTRA_OUTPUTPATH_YOU", firstPhotoPath);
                intent.putExtra("EXTRA_OUTPUTPATH_YOU_NON_CIRCLE", firstPhotoNonCirclePath);
            } else {
                // No first photo known: start the function from its first photo.
                action = PARTNER.equals(action) ? "ACTION_PREDICT_BABY_YOU" : "ACTION_BEAUTY_CONTEST_YOU";
                intent.putExtra("EXTRA_ACTION", action);
                secondPhoto = false;
            }
        }
        ((TextView) findViewById(R.id.tv_title)).setText(getTitleRes(action));
        findViewById(R.id.tv_tip).setVisibility(secondPhoto ? View.VISIBLE : View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_album).setOnClickListener(this);
        initModels();
    }

    private void initModels() {
        RecyclerView rvModels = findViewById(R.id.rv_models);
        rvModels.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ItemAdapter<ModelBean, ItemHolder> adapter = new ItemAdapter<ModelBean, ItemHolder>(R.layout.item_model_select,
                ModelManager.getInstance().getModels()) {
            @Override
            protected void convert(@NonNull ItemHolder holder, ModelBean item) {
                holder.setImageResource(com.money.xy.R.id.iv_icon, item.getDefaultRes());
            }
        };
        adapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ItemAdapter adpt, View view, int position) {
                ModelBean model = (ModelBean) adpt.getData().get(position);
                openAdjust(ModelManager.getInstance().getModelPath(model), null);
            }
        });
        rvModels.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_camera) {
            openCamera();
        } else if (v.getId() == R.id.tv_album) {
            startActivityForResult(new Intent(this, PhotoSelectActivity.class), REQUEST_ALBUM);
        }
    }

    /** The system camera writes the photo to a new file of ours, shared through the FileProvider. */
    private void openCamera() {
        File file = new File(FileUtils.ROOT_DIR, System.currentTimeMillis() + ".jpg");
        cameraPath = file.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(R.string.camera_unavailable);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA && cameraPath != null && new File(cameraPath).length() > 0) {
            // The adjust page crops the decoded file, which ignores EXIF: turn the photo upright.
            int rotation = BitmapUtils.getExifRotation(cameraPath);
            Bitmap bitmap = rotation != 0 ? BitmapFactory.decodeFile(cameraPath) : null;
            if (bitmap != null) {
                BitmapLoader.saveBitmap(cameraPath, BitmapLoader.rotateBitmap(bitmap, rotation));
            }
            openAdjust(cameraPath, null);
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            openAdjust(null, data.getData());
        }
    }

    /** Opens the adjust page with this screen's extras and the photo (a file path or a content uri). */
    private void openAdjust(String path, Uri uri) {
        Intent intent = new Intent(this, PhotoAdjustActivity.class).putExtras(getIntent());
        if (path != null) {
            intent.putExtra("EXTRA_IMG_PATH", path);
        } else {
            intent.setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("camera_path", cameraPath);
    }

    @Override
    public void onBackPressed() {
        if (!disableRetainDialog && AppSettings.getShootPopupCount() < 2) {
            TakePhotoRetainDialogFragment.show(getSupportFragmentManager(), 1, action, from)
                    .setListener(new TakePhotoRetainDialogFragment.TakePhotoRetainListener() {
                        @Override
                        public void onQuit() {
                            finish();
                        }

                        @Override
                        public void onContinue() {
                        }
                    });
        } else {
            finish();
        }
    }

    /** The same titles as the adjust page shows outside camera mode. */
    private static int getTitleRes(String action) {
        switch (String.valueOf(action)) {
            case "ACTION_BEAUTY_CONTEST_RIVAL":
                return R.string.text_rival;
            case "ACTION_BEAUTY_CONTEST_YOU":
                return R.string.text_you;
            case "ACTION_PREDICT_BABY_YOU":
                return R.string.text_dad;
            case "ACTION_PREDICT_BABY_PARTNER":
                return R.string.text_mon;
            case "ACTION_GENDER_SWITCH":
                return R.string.gender_swap;
            case "ACTION_AGE_CAMERA":
                return R.string.age_camera;
            case "ACTION_EXOTIC_BLEND":
                return R.string.report_title_exo;
            case "ACTION_REJUVENATION_SHUTTER":
                return R.string.rejuvenation_shutter;
            case "ACTION_PREVIOUS_LIFE":
                return R.string.past_life;
            case "ACTION_HAIR_STYLE":
                return R.string.hair_style;
            case "ACTION_CHANGE_CLOTHING":
                return R.string.change_cloth;
            case "ACTION_ANIMAL_PREDICT":
                return R.string.animal_predict;
            case "ACTION_ANIMAL_FACE":
                return R.string.animal_face;
            case "ACTION_AGING_SCANNER":
                return R.string.aging_scanner;
            case "ACTION_AI_CARTOON":
                return R.string.ai_cartoon;
            case "ACTION_MATTING":
                return R.string.cutout;
            default:
                return R.string.take_photo;
        }
    }
}
