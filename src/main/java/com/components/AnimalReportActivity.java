package com.components;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvemex.camera.R;
import com.evvemex.camera.bean.face.BaseFaceResultBean;
import com.evvemex.camera.bean.face.CommonFaceBean;
import com.evvemex.camera.bean.face.FaceTemplateBean;
import com.evvemex.camera.bean.face.ScanInfo;
import com.gyf.immersionbar.ImmersionBar;

import defaultpackage.DelayedTask;
import defaultpackage.FaceApiRepository;
import defaultpackage.NetworkUtils;

import java.util.List;

/**
 * Cards 10 and 11 on the template page's layout: 动物脸 lays an animal of
 * {@link FaceApiRepository#getAnimalTemplates()} over the face, 动物预测 shows the pet of
 * {@link FaceApiRepository#getPetTemplates()} the face is like, with its name. Both choose by the
 * colour of the face box, which the photo's local face detection gives.
 */
public class AnimalReportActivity extends BaseReportActivity<BaseFaceResultBean> {

    public static final String EXTRA_ACTION = "EXTRA_ACTION";

    private ImageView effectView;
    private TextView nameView;
    private ReportMaskLayout maskLayout;
    private View loadingView;
    private TextView saveBtn;
    private TextView shareBtn;

    private String imagePath;
    private Bitmap result;

    public static void start(Context context, String action, ScanInfo scanInfo, String from, String statisticPrefix,
                             boolean lockFun) {
        Intent intent = new Intent(context, AnimalReportActivity.class);
        intent.putExtra(EXTRA_ACTION, action);
        intent.putExtra(EXTRA_KEY_SCAN_INFO, scanInfo);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_STATISTIC_PREFIX, statisticPrefix);
        intent.putExtra(EXTRA_LOCK_FUN, lockFun);
        context.startActivity(intent);
    }

    private boolean isPredict() {
        return "ACTION_ANIMAL_PREDICT".equals(getAction());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_exotic_blend;
    }

    @Override
    protected void setupStatusBar() {
        ImmersionBar.with(this).statusBarView(com.money.xy.R.id.status_bar_view).init();
    }

    @Override
    public void initViews() {
        super.initViews();
        effectView = findViewById(R.id.effect_img);
        nameView = findViewById(R.id.tv_animal_name);
        maskLayout = findViewById(R.id.layout_mask);
        loadingView = findViewById(R.id.iv_loading);
        saveBtn = findViewById(R.id.tv_save);
        shareBtn = findViewById(R.id.tv_share);
        findViewById(R.id.layout_tab).setVisibility(View.GONE);
        findViewById(R.id.rv_template).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText(getEntranceName());
        saveBtn.setOnClickListener(v -> {
            if (!isResultBusy) {
                saveResult();
            }
        });
        shareBtn.setOnClickListener(v -> shareResult());

        imagePath = scanInfo.getImgList().get(0);
        Bitmap photo = BitmapFactory.decodeFile(imagePath);
        effectView.setImageBitmap(photo);
        maskLayout.setFixedDesc(true);
        maskLayout.setBlurBitmap(photo);
        maskLayout.setEntrance(fromPage, getFunctionItem());
        maskLayout.setWatchAdBtnOnClickListener(v -> {
            if (!NetworkUtils.isNetworkAvailable()) {
                showToast(getString(R.string.net_connect_error));
                return;
            }
            loadAndShowAd(new DelayedTask(1) {
                @Override
                public void run() {
                    loadResult();
                }
            });
        });
        if (tryShowAd(-1)) {
            setViewVisible(maskLayout, true);
            setViewVisible(saveBtn, false);
            setViewVisible(shareBtn, false);
        } else {
            loadResult();
        }
    }

    private void loadResult() {
        setViewVisible(maskLayout, false);
        showLoading();
        loadResultImage(imagePath);
    }

    /** The face box of the photo: blend the animal into it, or pick the pet. */
    @Override
    public void onFaceResult(CommonFaceBean face) {
        super.onFaceResult(face);
        hideLoading();
        Bitmap photo = BitmapFactory.decodeFile(imagePath);
        Rect box = new Rect(face.getLeft(), face.getTop(), face.getLeft() + face.getWidth(),
                face.getTop() + face.getHeight());
        FaceApiRepository repository = new FaceApiRepository();
        List<FaceTemplateBean> templates = (isPredict() ? repository.getPetTemplates() : repository.getAnimalTemplates())
                .blockingFirst().getTemplates();
        int pick = pick(photo, box, templates.size());
        Bitmap animal = BitmapFactory.decodeResource(getResources(), templates.get(pick).getDrawableId());
        if (isPredict()) {
            result = animal;
            nameView.setText(getString(R.string.report_animal_like,
                    getResources().getStringArray(R.array.report_pet_names)[pick]));
            nameView.setVisibility(View.VISIBLE);
        } else {
            result = photo.copy(Bitmap.Config.ARGB_8888, true);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setAlpha(150);
            new Canvas(result).drawBitmap(animal, null, box, paint);
        }
        effectView.setImageBitmap(result);
        setViewVisible(saveBtn, true);
        setViewVisible(shareBtn, true);
    }

    /** An index from the mean colour of the face box. */
    private static int pick(Bitmap photo, Rect box, int size) {
        Bitmap face = Bitmap.createBitmap(photo, box.left, box.top, box.width(), box.height());
        int color = Bitmap.createScaledBitmap(face, 1, 1, true).getPixel(0, 0);
        return (Color.red(color) + Color.green(color) + Color.blue(color)) % size;
    }

    @Override
    public void showLoading() {
        setLoading(true);
    }

    @Override
    public void hideLoading() {
        setLoading(false);
    }

    private void setLoading(boolean busy) {
        isResultBusy = busy;
        loadingView.setVisibility(busy ? View.VISIBLE : View.GONE);
    }

    @Override
    protected Bitmap getResultBitmap() {
        return result;
    }

    @Override
    protected String getSaveKey() {
        return getEntranceName();
    }

    @Override
    protected void onResultReady() {
        saveBtn.setText(R.string.saved);
    }

    @Override
    protected String getAction() {
        return getIntent().getStringExtra(EXTRA_ACTION);
    }

    @Override
    String getFunctionName() {
        return isPredict() ? "AnimalPredict" : "AnimalFace";
    }

    @Override
    protected String getFunctionItem() {
        return getFunctionName();
    }

    @Override
    protected String getShowEventName() {
        return "FilterResultShow";
    }

    @Override
    protected String getEntranceName() {
        return getString(isPredict() ? R.string.animal_predict : R.string.animal_face);
    }

    @Override
    protected String getShareEventName() {
        return "FilterResultShare";
    }

    @Override
    protected String getSaveEventName() {
        return "FilterResultSave";
    }

    @Override
    protected int getAdType() {
        return 2;
    }
}
