package com.components;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.evvemex.camera.R;
import com.evvemex.camera.bean.face.BabyInputBean;
import com.evvemex.camera.bean.face.ScanInfo;

import defaultpackage.BitmapLoader;
import defaultpackage.ToastUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * The scan screen between the adjust page and the report: the newest circle crop with a line
 * sweeping over it for two seconds, then the action's report (the reports detect the face
 * themselves), or the second photo of a two-photo function.
 */
public class ScanningActivity extends AppCompatActivity {
    private static final long SCAN_MS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable route = new Runnable() {
        @Override
        public void run() {
            openNextStep();
        }
    };
    private ValueAnimator scanAnimator;
    private String action;
    private String youPath, youNonCirclePath, partnerPath, partnerNonCirclePath;
    private String from, statisticPrefix;
    private boolean lock;

    /** The partner paths are null for one-photo functions. */
    public static void start(Activity activity, String action, String youPath, String youNonCirclePath,
                             String partnerPath, String partnerNonCirclePath, String from, String statisticPrefix, boolean lock) {
        Intent intent = new Intent(activity, ScanningActivity.class);
        intent.putExtra("EXTRA_ACTION", action);
        intent.putExtra("EXTRA_OUTPUTPATH_YOU", youPath);
        intent.putExtra("EXTRA_OUTPUTPATH_YOU_NON_CIRCLE", youNonCirclePath);
        intent.putExtra("EXTRA_OUTPUTPATH_PARTNER", partnerPath);
        intent.putExtra("EXTRA_OUTPUTPATH_PARTNER_NON_CIRCLE", partnerNonCirclePath);
        intent.putExtra("EXTRA_FROM", from);
        intent.putExtra("EXTRA_STATISTIC_PREFIX", statisticPrefix);
        intent.putExtra("EXTRA_LOCK_FUN", lock);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning);
        Intent intent = getIntent();
        action = intent.getStringExtra("EXTRA_ACTION");
        youPath = intent.getStringExtra("EXTRA_OUTPUTPATH_YOU");
        youNonCirclePath = intent.getStringExtra("EXTRA_OUTPUTPATH_YOU_NON_CIRCLE");
        partnerPath = intent.getStringExtra("EXTRA_OUTPUTPATH_PARTNER");
        partnerNonCirclePath = intent.getStringExtra("EXTRA_OUTPUTPATH_PARTNER_NON_CIRCLE");
        from = intent.getStringExtra("EXTRA_FROM");
        statisticPrefix = intent.getStringExtra("EXTRA_STATISTIC_PREFIX");
        lock = intent.getBooleanExtra("EXTRA_LOCK_FUN", false);

        String photo = partnerPath != null ? partnerPath : youPath;
        if (photo == null || !new File(photo).exists()) {
            ToastUtils.show(R.string.save_img_error);
            finish();
            return;
        }
        final ImageView ivPhoto = findViewById(R.id.iv_photo);
        final View scanLine = findViewById(R.id.iv_scan_line);
        ivPhoto.setImageBitmap(BitmapLoader.decodeSampled(photo, 400, 400));
        scanAnimator = ValueAnimator.ofFloat(0f, 1f);
        scanAnimator.setDuration(1000);
        scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scanLine.setTranslationY((float) animation.getAnimatedValue() * (ivPhoto.getHeight() - scanLine.getHeight()));
            }
        });
        scanAnimator.start();
        handler.postDelayed(route, SCAN_MS);
    }

    private void openNextStep() {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(youNonCirclePath);
        if (partnerNonCirclePath != null) {
            paths.add(partnerNonCirclePath);
        }
        ScanInfo si = new ScanInfo(paths);
        switch (action) {
            case "ACTION_AGE_CAMERA":
                AgeCameraReportActivity.start(this, null, si, from, statisticPrefix, lock);
                break;
            case "ACTION_HAIR_STYLE":
                HairStyleReportActivity.start(this, null, si, from, statisticPrefix, lock);
                break;
            case "ACTION_GENDER_SWITCH":
                GenderSwapReportActivity.start(this, null, si, from, statisticPrefix, lock);
                break;
            case "ACTION_EXOTIC_BLEND":
                ExoticBlendReportActivity.start(this, null, si, from, statisticPrefix, lock);
                break;
            case "ACTION_CHANGE_CLOTHING":
                ClothingReportActivity.start(this, null, si, from, statisticPrefix, lock);
                break;
            case "ACTION_AGING_SCANNER":
                AgingScannerReportActivity.start(this, null, si, from, statisticPrefix, lock);
                break;
            case "ACTION_REJUVENATION_SHUTTER":
                RejuvenationReportActivity.launch(this, null, si, from, statisticPrefix, lock);
                break;
            case "ACTION_PREVIOUS_LIFE":
                // The page has no starter of its own.
                startActivity(new Intent(this, PreviousLifeReportActivity.class)
                        .putExtra(PreviousLifeReportActivity.EXTRA_KEY_SCAN_INFO, si)
                        .putExtra(PreviousLifeReportActivity.EXTRA_FROM, from)
                        .putExtra(PreviousLifeReportActivity.EXTRA_STATISTIC_PREFIX, statisticPrefix)
                        .putExtra(PreviousLifeReportActivity.EXTRA_LOCK_FUN, lock));
                break;
            case "ACTION_ANIMAL_FACE":
            case "ACTION_ANIMAL_PREDICT":
                AnimalReportActivity.start(this, action, si, from, statisticPrefix, lock);
                break;
            case "ACTION_PREDICT_BABY_YOU":
                TakePhotoActivity.startSecondPhoto(this, "ACTION_PREDICT_BABY_PARTNER", youPath, youNonCirclePath,
                        from, statisticPrefix, lock);
                break;
            case "ACTION_BEAUTY_CONTEST_YOU":
                TakePhotoActivity.startSecondPhoto(this, "ACTION_BEAUTY_CONTEST_RIVAL", youPath, youNonCirclePath,
                        from, statisticPrefix, lock);
                break;
            case "ACTION_PREDICT_BABY_PARTNER":
                // The prediction request needs the parents' photos.
                BabyInputBean input = new BabyInputBean();
                input.setImgList(paths);
                FutureBabyReportActivity.start(this, null, si, input, from, statisticPrefix, lock);
                break;
            case "ACTION_BEAUTY_CONTEST_RIVAL":
                BeautyContestReportActivity.start(this, null, si, from, statisticPrefix);
                break;
            default:
                // ACTION_TAKE_PHOTO, ACTION_PREDICT_FUTURE, ACTION_DAILY_FACE: no report.
                break;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        handler.removeCallbacks(route);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(route);
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
        super.onDestroy();
    }
}
