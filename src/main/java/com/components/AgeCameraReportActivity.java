package com.components;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvemex.camera.R;
import com.evvemex.camera.bean.face.AgeCameraFaceBean;
import com.evvemex.camera.bean.face.AgeCameraResultBean;
import com.evvemex.camera.bean.face.BaseFaceScanBean;
import com.evvemex.camera.bean.face.ScanInfo;
import com.gyf.immersionbar.ImmersionBar;
import com.ox.gl.view.SurfaceView;
import com.ox.gpuimage.AdjustGPUImageView;

import defaultpackage.DelayedTask;
import defaultpackage.EventTracker;
import defaultpackage.FaceBeanConverter;
import defaultpackage.NetworkUtils;

/**
 * 变老相机: the photo now and aged to 50, 70 and 90. The aged pictures are made from the photo on
 * the CPU once the face is detected; the GL views of the layout stay hidden.
 */
public class AgeCameraReportActivity extends BaseReportActivity<AgeCameraResultBean> {

    FontTextView tvTitle;
    View mLoadingView;
    ImageView mEffectImageView;
    OldifyDecorationContainer mDecorationView;
    SurfaceView mModelView;
    AdjustGPUImageView mGPUImageView;
    ReportMaskLayout mReportMaskLayout;
    TextView mSaveBtn;
    TextView mShareBtn;

    private String imagePath;
    private Bitmap photo;
    private final SparseArray<Bitmap> agedBitmaps = new SparseArray<>();
    private int shownAge;

    public static void start(Context context, AgeCameraResultBean result, ScanInfo scanInfo, String from,
                             String statisticPrefix, boolean lockFun) {
        Intent intent = new Intent(context, AgeCameraReportActivity.class);
        intent.putExtra(EXTRA_KEY_RESULT, result);
        intent.putExtra(EXTRA_KEY_SCAN_INFO, scanInfo);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_STATISTIC_PREFIX, statisticPrefix);
        intent.putExtra(EXTRA_LOCK_FUN, lockFun);
        context.startActivity(intent);
    }

    /** True: the face is detected through ResultPresenter and arrives in showFaceScan. */
    static boolean isDirectShow() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_age_camera;
    }

    @Override
    protected void setupStatusBar() {
        ImmersionBar.with(this).statusBarView(com.money.xy.R.id.status_bar_view).init();
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText(R.string.age_camera);
        imagePath = scanInfo.getImgList().get(0);
        photo = BitmapFactory.decodeFile(imagePath);
        mEffectImageView.setImageBitmap(photo);
        mDecorationView.setAge(0);
        mReportMaskLayout.setFixedDesc(true);
        mReportMaskLayout.setBlurBitmap(photo);
        mReportMaskLayout.setWatchAdBtnOnClickListener(v -> {
            EventTracker.track("AgeingWatched", new String[]{"FunctionEntrance", fromPage});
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
            setViewVisible(mReportMaskLayout, true);
            setViewVisible(mShareBtn, false);
            setViewVisible(mSaveBtn, false);
        } else {
            loadResult();
        }
    }

    private void loadResult() {
        setViewVisible(mReportMaskLayout, false);
        if (resultBean != null) {
            showAged();
        } else {
            showLoading();
            loadResultImage(imagePath);
        }
    }

    @Override
    public void showFaceScan(BaseFaceScanBean baseFaceScanBean) {
        super.showFaceScan(baseFaceScanBean);
        resultBean = FaceBeanConverter.convert((AgeCameraFaceBean) baseFaceScanBean, null);
        hideLoading();
        showAged();
    }

    /** Renders the three ages once and shows 50. */
    private void showAged() {
        for (int step = 1; step <= 3; step++) {
            agedBitmaps.put(30 + 20 * step, age(photo, step));
        }
        setViewVisible(mShareBtn, true);
        setViewVisible(mSaveBtn, true);
        showAge(50);
    }

    /** Desaturates, adds contrast and darkens, more for each step. */
    private static Bitmap age(Bitmap src, int step) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1f - 0.25f * step);
        float contrast = 1f + 0.12f * step;
        float offset = 128f * (1f - contrast) - 14f * step;
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0}));
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }

    /** 0 shows the photo; the aged ones show once rendered. */
    private void showAge(int age) {
        Bitmap bitmap = age == 0 ? photo : agedBitmaps.get(age);
        if (bitmap == null) {
            return;
        }
        shownAge = age;
        mEffectImageView.setImageBitmap(bitmap);
        mDecorationView.setAge(age);
        mSaveBtn.setText(savedUris.containsKey(getSaveKey()) ? R.string.saved : R.string.save);
    }

    public void onNowClick() {
        showAge(0);
    }

    public void on50Click() {
        showAge(50);
    }

    public void on70Click() {
        showAge(70);
    }

    public void on90Click() {
        showAge(90);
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
        if (mLoadingView != null) {
            mLoadingView.setVisibility(busy ? View.VISIBLE : View.GONE);
        }
    }

    public void onSaveClick() {
        if (isResultBusy) {
            return;
        }
        saveResult();
    }

    public void onShareClick() {
        shareResult();
    }

    @Override
    protected Bitmap getResultBitmap() {
        return shownAge == 0 ? photo : agedBitmaps.get(shownAge);
    }

    @Override
    protected String getSaveKey() {
        return "age" + shownAge;
    }

    @Override
    protected void onResultReady() {
        if (mSaveBtn != null) {
            mSaveBtn.setText(R.string.saved);
        }
    }

    @Override
    protected String getAction() {
        return "ACTION_AGE_CAMERA";
    }

    @Override
    String getFunctionName() {
        return "aging";
    }

    @Override
    protected String getFunctionItem() {
        return "Ageing";
    }

    @Override
    protected String getShowEventName() {
        return "FilterResultShow";
    }

    @Override
    protected String getEntranceName() {
        return getString(R.string.age_camera);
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
