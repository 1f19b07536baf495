/*
 * Shows a "previous life" report for the first scanned image, after an ad or directly. initViews
 * either keeps the report masked until the user watches an ad, or calls loadResult at once.
 * loadResult shows the raw photo and a loading state, then asks the ReportBlock presenter for the
 * report if face attributes are already known; otherwise it calls loadResultImage. showFaceScan
 * fills those attributes from an age-camera face result and requests the report. showPreviousLife
 * fills the text fields, filters the returned picture on an io scheduler and reveals the result.
 * The filtered bitmap in effectBitmap is what getResultBitmap hands over for saving and sharing.
 */
package com.components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvemex.camera.R;
import com.evvemex.camera.bean.face.AgeCameraFaceBean;
import com.evvemex.camera.bean.face.BaseFaceScanBean;
import com.evvemex.camera.bean.face.FaceDetectBean;
import com.evvemex.camera.bean.response.PreviousLifeResponse;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;
import com.ox.gpuimage.GPUImage;
import com.ox.gpuimage.GPUImageLookupFilter;
import com.ox.gpuimage.GPUImageTextureFilter;

import defaultpackage.AppContext;
import defaultpackage.BitmapLoader;
import io.reactivex.Observable;
import defaultpackage.BitmapUtils;
import defaultpackage.DelayedTask;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import defaultpackage.NetworkUtils;
import defaultpackage.PreviousLifeCallback;
import defaultpackage.Presenter;
import defaultpackage.ReportBlock;
import defaultpackage.SchedulerProvider;

import java.util.List;

public class PreviousLifeReportActivity extends BaseReportActivity<FaceDetectBean> implements PreviousLifeCallback.PreviousLifeListener {

    @BindView(R.id.effect_img)
    ImageView mIvEffect;
    /**
     * Set from the first entry of scanInfo's image list in loadResult; showEffectImage,
     * showFaceScan and the getResultBitmap fallback all read it afterwards.
     */
    private String imagePath;
    /**
     * Created in addPresenters and added to the presenter list, so it exists before any report is
     * requested.
     */
    private ReportBlock presenter;
    /**
     * Stays null until the filter chain in filterPicture delivers its result; getResultBitmap
     * checks it to choose between the filtered picture and the original file.
     */
    private Bitmap effectBitmap;

    @BindView(com.money.xy.R.id.iv_loading)
    View mLoadingView;
    /**
     * Holds the filter subscription so that onDestroy can dispose it.
     */
    private Disposable disposable;

    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_life)
    TextView mTvLife;
    @BindView(R.id.tv_career)
    TextView mTvCareer;
    @BindView(R.id.profile_content)
    TextView mTvProfile;
    @BindView(R.id.lesson_content)
    TextView mTvLesson;

    //蒙层
    @BindView(R.id.layout_mask)
    ReportMaskLayout mReportMaskLayout;

    //按钮
    @BindView(R.id.tv_save)
    TextView mSaveBtn;
    @BindView(R.id.tv_share)
    TextView mShareBtn;
    @BindView(com.money.xy.R.id.tv_title)
    FontTextView tvTitle;

    @Override
    protected void addPresenters(List<Presenter> presenters) {
        // The base presenters are added first, then this activity's ReportBlock.
        super.addPresenters(presenters);
        presenter = new ReportBlock(this);
        presenters.add(presenter);
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText(R.string.previous_life);
        ImmersionBar.with(this)
                .statusBarView(com.money.xy.R.id.status_bar_view)
                .init();
        mReportMaskLayout.setFixedDesc(true);
        mReportMaskLayout.setWatchAdBtnOnClickListener(this::onWatchAdClick);
        // Decodes the first scanned image as the mask's blurred background; this is skipped when
        // there is no scan info.
        if (scanInfo != null) {
            mReportMaskLayout.setBlurBitmap(BitmapFactory.decodeFile(scanInfo.getImgList().get(0)));
        }
        // tryShowAd(-1) returning true keeps the report behind the mask with share and save
        // hidden; loadResult then runs only from the watch-ad callback.
        if (tryShowAd(-1)) {
            setViewVisible(mReportMaskLayout, true);
            setViewVisible(mShareBtn, false);
            setViewVisible(mSaveBtn, false);
        } else {
            loadResult();
        }
    }

    /**
     * The network check comes first: with no connection a toast is shown and no ad is loaded, so
     * loadResult does not run.
     */
    private void onWatchAdClick(View view) {
        VdsAgent.lambdaOnClick(view);
        if (!NetworkUtils.isNetworkAvailable()) {
            showToast(getString(R.string.net_connect_error));
            return;
        }
        // loadResult is wrapped in a DelayedTask and passed to loadAndShowAd, which decides when
        // it runs.
        loadAndShowAd(new DelayedTask(1) {
            @Override
            public void run() {
                loadResult();
            }
        });
    }

    private void loadResult() {
        imagePath = scanInfo.getImgList().get(0);
        showEffectImage();
        // Placeholders stay until showPreviousLife replaces them with the response text.
        mTvProfile.setText("---");
        mTvLesson.setText("---");
        // showLoading also sets isResultBusy, which stays true until hideLoading runs in
        // showPreviousLife.
        showLoading();
        // If resultBean is already set, for example after an earlier showFaceScan, the face scan
        // is skipped and the report is requested directly with the stored gender and ethnicity.
        if (resultBean != null) {
            presenter.loadReport(imagePath, resultBean.gender, resultBean.ethnicity);
        } else {
            loadResultImage(imagePath);
        }
    }

    /**
     * Shows the unfiltered photo straight away; filterPicture later replaces it with the processed
     * picture from the response.
     */
    private void showEffectImage() {
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        mIvEffect.setImageBitmap(bitmap);
    }

    @Override
    public void showFaceScan(BaseFaceScanBean faceBean) {
        super.showFaceScan(faceBean);
        // The cast assumes the scan produced an AgeCameraFaceBean; any other BaseFaceScanBean
        // subclass throws ClassCastException here.
        AgeCameraFaceBean ageBean = (AgeCameraFaceBean) faceBean;
        // A fresh bean replaces resultBean, so a later loadResult takes the direct presenter
        // branch.
        this.resultBean = new FaceDetectBean();
        this.resultBean.gender = ageBean.getGender();
        this.resultBean.ethnicity = ageBean.getEthnicity();

        this.resultBean.setLandMark(ageBean.getFaceContour());
        // imagePath must already be set by loadResult, or the report is requested with a null
        // path.
        presenter.loadReport(imagePath, this.resultBean.gender, this.resultBean.ethnicity);
    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void showPreviousLife(PreviousLifeResponse previousLifeResponse) {
        // Loading is hidden even for a null response; in that case the text keeps its "---"
        // placeholders and the result view is not revealed.
        hideLoading();
        if (previousLifeResponse != null) {
            // This filters the returned picture and shows it in the effect view; nothing is written
            // to the gallery here.
            filterPicture(BitmapUtils.decodeImage(previousLifeResponse.getPic()));
            mTvBirthday.setText(previousLifeResponse.getBirth());
            mTvLife.setText(previousLifeResponse.getLifetime());
            mTvCareer.setText(previousLifeResponse.getProfession());
            mTvProfile.setText(previousLifeResponse.getExperience());
            mTvLesson.setText(previousLifeResponse.getJourney());
            //展示数据
            showResultView();
        }
    }

    /**
     * The bitmap is first passed through a lookup filter built from R.drawable.source1. That
     * output then goes through a texture filter built from R.drawable.source2, so the order of the
     * two stages sets the final look.
     */
    private void filterPicture(Bitmap bitmap) {
        // Apply the lookup filter and then the texture filter off the main thread
        disposable = Observable
                .just(bitmap)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .map(new Function<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap apply(Bitmap sourceBitmap1) throws Exception {
                        GPUImageLookupFilter gpuImageLookupFilter = new GPUImageLookupFilter();
                        // Both filter resources are decoded again on every call.
                        Bitmap bitmap1 = BitmapFactory.decodeResource(AppContext.getContext().getResources(), R.drawable.source1);
                        gpuImageLookupFilter.setBitmap(bitmap1);
                        Bitmap sourceBitmap2 = GPUImage.getBitmapForFilter(sourceBitmap1, gpuImageLookupFilter);
                        GPUImageTextureFilter gpuImageTextureFilter = new GPUImageTextureFilter();
                        Bitmap bitmap2 = BitmapFactory.decodeResource(AppContext.getContext().getResources(), R.drawable.source2);
                        gpuImageTextureFilter.setBitmap(bitmap2);
                        return GPUImage.getBitmapForFilter(sourceBitmap2, gpuImageTextureFilter);
                    }
                })
                .observeOn(SchedulerProvider.getInstance().mainThread())
                .subscribe(this::showEffectBitmap);
    }


    private void showEffectBitmap(Bitmap bitmap) throws Exception {
        effectBitmap = bitmap;
        mIvEffect.setImageBitmap(effectBitmap);
    }

    @Override
    protected Bitmap getResultBitmap() {
        if (effectBitmap != null) {
            return effectBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        return BitmapLoader.loadBitmap(imagePath);
    }

    @Override
    protected String getEntranceName() {
        return getResources().getString(R.string.previous_life);
    }

    @Override
    protected String getSaveKey() {
        // The save key is the same localized title as the entrance name.
        return getEntranceName();
    }


    @OnClick(R.id.tv_save)
    public void onSaveClick() {
        saveResult();
    }

    @OnClick(R.id.tv_share)
    public void onShareClick() {
        shareResult();
    }

    @Override
    protected void onResultReady() {
        // Guarded because the view field is nulled once the bindings are cleared.
        if (mSaveBtn != null) {
            mSaveBtn.setText("已保存");
        }
    }

    @Override
    public void showLoading() {
        isResultBusy = true;
        // The null check lets this be called safely after unbind has cleared the view fields.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLoadingView, View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        isResultBusy = false;
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLoadingView, View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending filter result from being delivered to a destroyed activity.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_previous_life;
    }

    /**
     * Undoes the masked state set in initViews: it shows the report scroll view, hides the ad
     * container and the mask, and shows the share and save buttons.
     */
    private void showResultView() {
        View scrollView = findViewById(com.kwad.sdk.R.id.scrollView);
        scrollView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(scrollView, View.VISIBLE);
        View adContainer = findViewById(R.id.fl_ad_container);
        adContainer.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(adContainer, View.GONE);

        setViewVisible(mReportMaskLayout, false);
        setViewVisible(mShareBtn, true);
        setViewVisible(mSaveBtn, true);
    }

    @Override
    protected String getAction() {
        // These identifiers and event names are returned unchanged to the base report class.
        return "ACTION_PREVIOUS_LIFE";
    }

    @Override
    protected String getFunctionItem() {
        return "previousLife";
    }

    @Override
    protected String getShareEventName() {
        return "CommonResultShare";
    }

    @Override
    protected String getSaveEventName() {
        return "CommonResultSave";
    }

    @Override
    protected String getShowEventName() {
        return "CommonResultShow";
    }

    @Override
    protected int getAdType() {
        return 2;
    }

    @Override
    String getFunctionName() {
        return "Pastlife";
    }
}
