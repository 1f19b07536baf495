/*
 * Report screen for the aging scanner, which shows the scanned photo with face data drawn by
 * AgingScannerView, possibly behind an ad gate. initViews either shows the mask with a watch-ad
 * button or calls loadResult at once. loadResult decodes the first scanned image and shows the
 * result right away if resultBean is already set. Otherwise it turns on loading and calls
 * loadResultImage. onFaceDetected then wraps the returned face list into resultBean and shows it.
 * isResultBusy, set by setLoading, blocks saving while loading.
 */
package com.components;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvemex.camera.bean.face.FaceDetectRectBean;
import com.evvemex.camera.bean.face.ScanInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;

import defaultpackage.BitmapLoader;
import defaultpackage.DelayedTask;
import defaultpackage.DensityUtils;
import defaultpackage.EventTracker;
import defaultpackage.NetworkUtils;
import defaultpackage.Presenter;

import java.util.List;

/**
 * 时空扫描仪
 */

public class AgingScannerReportActivity extends BaseReportActivity<FaceDetectRectBean> {

    @BindView(com.money.xy.R.id.tv_title)
    FontTextView tvTitle;
    @BindView(com.evvemex.camera.R.id.effect_img)
    AgingScannerView mIvEffect;
    @BindView(com.money.xy.R.id.iv_loading)
    View mLoadingView;
    @BindView(com.evvemex.camera.R.id.layout_mask)
    ReportMaskLayout mReportMaskLayout;
    @BindView(com.evvemex.camera.R.id.tv_save)
    TextView mSaveBtn;
    @BindView(com.evvemex.camera.R.id.tv_share)
    TextView mShareBtn;
    /**
     * Path of the first image in scanInfo, set by loadResult. getResultBitmap also falls back to
     * it.
     */
    private String imagePath;
    private Bitmap bitmap;

    /**
     * Every argument travels as an intent extra under a fixed key for the report base class to
     * read.
     */
    public static void start(Context context, FaceDetectRectBean result, ScanInfo scanInfo, String from, String statisticPrefix, boolean isLock) {
        Intent intent = new Intent(context, AgingScannerReportActivity.class);
        intent.putExtra("EXTRA_KEY_RESULT", result);
        intent.putExtra("EXTRA_KEY_SCAN_INFO", scanInfo);
        intent.putExtra("EXTRA_FROM", from);
        intent.putExtra("EXTRA_STATISTIC_PREFIX", statisticPrefix);
        intent.putExtra("EXTRA_LOCK_FUN", isLock);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return com.evvemex.camera.R.layout.activity_report_aging_scanner;
    }

    @Override
    protected void addPresenters(List<Presenter> presenters) {
        super.addPresenters(presenters);
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText(com.evvemex.camera.R.string.aging_scanner);
        ImmersionBar.with(this)
                .statusBarView(com.money.xy.R.id.status_bar_view)
                .init();
        mReportMaskLayout.setFixedDesc(true);
        mReportMaskLayout.setWatchAdBtnOnClickListener(v -> onWatchAdClick(v));
        if (scanInfo != null) {
            // Only the first image in the list is blurred into the mask's background, and an empty
            // list throws here.
            mReportMaskLayout.setBlurBitmap(BitmapFactory.decodeFile(scanInfo.getImgList().get(0)));
        }

        // When tryShowAd(-1) returns true, the result stays behind the mask, with save and share
        // hidden, until the watch-ad flow calls loadResult. Otherwise the result loads at once.
        if (tryShowAd(-1)) {
            setViewVisible(mReportMaskLayout, true);
            setViewVisible(mShareBtn, false);
            setViewVisible(mSaveBtn, false);
        } else {
            loadResult();
        }
    }

    private void onWatchAdClick(View view) {
        VdsAgent.lambdaOnClick(view);
        EventTracker.track("AgeRecognitionWatched", new String[]{"FunctionEntrance", fromPage});
        // With no network the click stops after a toast, and the result stays locked.
        if (!NetworkUtils.isNetworkAvailable()) {
            showToast(getString(com.evvemex.camera.R.string.net_connect_error));
            return;
        }
        // The DelayedTask's run method unlocks the result by calling loadResult.
        loadAndShowAd(new DelayedTask(1) {
            @Override
            public void run() {
                loadResult();
            }
        });

    }

    public void loadResult() {
        // Needs scanInfo to be non-null with at least one image. Unlike initViews, there is no null
        // check here.
        imagePath = scanInfo.getImgList().get(0);
        // The bitmap is decoded before either branch because showResult needs its size.
        decodeBitmap();
        if (resultBean != null) {
            showResult();
        } else {
            showLoading();
            loadResultImage(imagePath);
        }
    }

    private void showResult() {
        mIvEffect.setBitmap(bitmap);
        mIvEffect.setFaceBeans(resultBean.getList());
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mIvEffect.getLayoutParams();
        // Before layout the view's width is 0, so the screen width is used instead.
        int width = mIvEffect.getWidth() > 0 ? mIvEffect.getWidth() : DensityUtils.getScreenWidth();
        // The height keeps the bitmap's aspect ratio at that width. For example, width 1080 and a
        // 720x960 bitmap give 1080/720*960 = 1440. If decodeFile failed, bitmap is null and this
        // line throws.
        params.height = (int) (width / (float) bitmap.getWidth() * bitmap.getHeight());
        // Clearing the dimension ratio lets the explicit height apply in place of any ratio set in
        // the layout.
        params.dimensionRatio = "";
        mIvEffect.setLayoutParams(params);
        setViewVisible(mReportMaskLayout, false);
        setViewVisible(mShareBtn, true);
        setViewVisible(mSaveBtn, true);
    }

    private void decodeBitmap() {
        bitmap = BitmapFactory.decodeFile(imagePath);
    }

    // 请求中
    @Override
    public void showLoading() {
        setLoading(true);
    }

    @Override
    public void hideLoading() {
        setLoading(false);
    }

    private void setLoading(boolean isBusy) {
        // isResultBusy stays true from showLoading until hideLoading, and onSaveClick ignores taps
        // during that time.
        isResultBusy = isBusy;
        if (isBusy) {
            if (mLoadingView != null) {
                mLoadingView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mLoadingView, View.VISIBLE);
            }
        } else if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLoadingView, View.GONE);
        }
    }

    // 保存
    @OnClick(com.evvemex.camera.R.id.tv_save)
    public void onSaveClick() {
        if (isResultBusy) {
            return;
        }
        saveResult();
    }

    @OnClick(com.evvemex.camera.R.id.tv_share)
    public void onShareClick() {
        shareResult();
    }

    @Override
    protected Bitmap getResultBitmap() {
        // The rendered bitmap from the effect view is used first. When that view has none, the
        // original image is loaded from imagePath.
        if (mIvEffect.getResultBitmap() != null) {
            return mIvEffect.getResultBitmap();
        } else {
            return BitmapLoader.loadBitmap(imagePath);
        }
    }

    @Override
    protected String getEntranceName() {
        return getString(com.evvemex.camera.R.string.aging_scanner);
    }

    @Override
    protected String getSaveKey() {
        return getEntranceName();
    }

    @Override
    protected void onResultReady() {
        // Once the result is ready, the save button's text changes to a fixed "saved" label.
        if (mSaveBtn != null) mSaveBtn.setText("已保存");
    }

    @Override
    public void onFaceDetected(List result) {
        // The detected list replaces any earlier resultBean. Loading then ends before showResult
        // reveals the save and share buttons.
        resultBean = new FaceDetectRectBean();
        resultBean.setList(result);
        hideLoading();
        showResult();
    }

    @Override
    protected String getShowEventName() {
        return "CommonResultShow";
    }

    @Override
    public void onDismissed() {

    }

    @Override
    String getFunctionName() {
        return "AgeRecognition";
    }

    @Override
    protected String getFunctionItem() {
        return "AgeRecognition";
    }

    @Override
    protected String getAction() {
        return "ACTION_AGING_SCANNER";
    }

    @Override
    protected int getAdType() {
        return 2;
    }

    @Override
    protected String getShareEventName() {
        return "CommonResultShare";
    }

    @Override
    protected String getSaveEventName() {
        return "CommonResultSave";
    }


}
