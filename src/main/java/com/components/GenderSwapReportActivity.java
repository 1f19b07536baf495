/*
 * Shows a gender swap result for a scanned face, optionally behind an ad. initViews either shows
 * the ad mask, whose watch button runs loadResult once the ad's delayed task fires, or calls
 * loadResult at once. loadResult takes the first scanned image and tries three sources in turn: a
 * bundled model from ModelManager, a report submitted through GenderSwapPresenter when a face
 * result exists, or the inherited loadResultImage. showFaceScan rebuilds resultBean from a scan
 * and requests the report, and showMessage takes a result image location, displays it and reveals
 * the content. getResultBitmap later picks the bitmap for saving and sharing from the same three
 * sources, in the same order.
 */
package com.components;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvemex.camera.R;
import com.evvemex.camera.bean.ModelBean;
import com.evvemex.camera.bean.face.AgeCameraFaceBean;
import com.evvemex.camera.bean.face.BaseFaceScanBean;
import com.evvemex.camera.bean.face.FaceDetectBean;
import com.evvemex.camera.bean.face.ScanInfo;
import com.evvemex.camera.bean.request.GenderSwapReportRequest;
import com.gyf.immersionbar.ImmersionBar;
import com.money.common.utils.thread.ThreadPool;
import com.ui.RoundImageView;

import defaultpackage.AppContext;
import defaultpackage.BitmapLoader;
import defaultpackage.BitmapUtils;
import defaultpackage.DelayedTask;
import defaultpackage.DensityUtils;
import defaultpackage.EventTracker;
import defaultpackage.FaceApiRepository;
import defaultpackage.GenderSwapPresenter;
import defaultpackage.ImageLoader;
import defaultpackage.MessageCallback;
import defaultpackage.ModelManager;
import defaultpackage.NetworkUtils;
import defaultpackage.Presenter;

import java.util.List;

public class GenderSwapReportActivity extends BaseReportActivity<FaceDetectBean>
        implements MessageCallback.MessageListener {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.user_txt)
    FontTextView userTxt;
    @BindView(R.id.tv_gender_title)
    TextView mTvGenderTitle;
    @BindView(R.id.img_result)
    RoundImageView mImgResult;
    @BindView(R.id.img_gender)
    ImageView mImgGender;
    @BindView(R.id.org_img_border)
    View orgImgBorder;
    @BindView(R.id.img_original)
    RoundImageView mImgOrignal;
    @BindView(com.money.xy.R.id.iv_loading)
    View mLoadingView;
    @BindView(R.id.layout_mask)
    ReportMaskLayout mReportMaskLayout;
    @BindView(R.id.tv_save)
    TextView mSaveBtn;
    @BindView(R.id.tv_share)
    TextView mShareBtn;
    @BindView(R.id.cl_content)
    View mContentLayout;
    @BindView(com.money.xy.R.id.status_bar_view)
    View statusBarView;
    @BindView(com.money.xy.R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.title_bg)
    ImageView titleBg;
    /**
     * Created in addPresenters; requestReport submits through it from a pool thread, so
     * addPresenters must have run before any report is requested.
     */
    private GenderSwapPresenter presenter;
    /**
     * Path of the first scanned image, set in loadResult; it is the ModelManager key, the input to
     * compression in requestReport and the last fallback in getResultBitmap.
     */
    private String originalImagePath;
    private Bitmap originalBitmap;
    /**
     * Set only by showMessage; getResultBitmap prefers it over the original image when no model
     * exists.
     */
    private String resultImagePath;
    /**
     * Non-null means the result is a bundled drawable, which then wins both in loadResult and in
     * getResultBitmap.
     */
    private ModelBean model;

    /**
     * putExtra accepts FaceDetectBean and ScanInfo only as Parcelable or Serializable types, and
     * the keys are literals that the reading side must match exactly. An Activity is used as the
     * context, so no new-task flag is needed.
     */
    public static void start(Activity activity, FaceDetectBean result, ScanInfo info, String from,
                             String statisticPrefix, boolean lockFun) {
        Intent intent = new Intent(activity, GenderSwapReportActivity.class);
        intent.putExtra("EXTRA_KEY_RESULT", result);
        intent.putExtra("EXTRA_KEY_SCAN_INFO", info);
        intent.putExtra("EXTRA_FROM", from);
        intent.putExtra("EXTRA_STATISTIC_PREFIX", statisticPrefix);
        intent.putExtra("EXTRA_LOCK_FUN", lockFun);
        activity.startActivity(intent);
    }

    @Override
    protected void setupStatusBar() {
        // statusBarView makes ImmersionBar size the status_bar_view placeholder to the status bar
        // height, so the title row sits below the system bar.
        ImmersionBar.with(this).statusBarView(com.money.xy.R.id.status_bar_view).init();
    }

    @Override
    protected void addPresenters(List<Presenter> presenters) {
        // super runs first so the base presenters stay ahead of this one in the list; the field
        // keeps a direct reference for requestReport.
        super.addPresenters(presenters);
        presenter = new GenderSwapPresenter(this);
        presenters.add(presenter);
    }

    @Override
    public void initViews() {
        super.initViews();
        mReportMaskLayout.setFixedDesc(true);
        mReportMaskLayout.setWatchAdBtnOnClickListener(v -> {
            // The event is tracked on every tap, before the network check, so taps made while
            // offline are counted too.
            EventTracker.track("GenderSwapWatched", new String[]{
                    "FunctionEntrance", fromPage});

            // Without a network no ad is loaded and the mask stays up, so the user can tap again
            // later.
            if (!NetworkUtils.isNetworkAvailable()) {
                showToast(getString(R.string.net_connect_error));
            } else {
                // loadResult runs only when the delayed task fires after the ad, not when the
                // click happens.
                loadAndShowAd(new DelayedTask(1) {
                    @Override
                    public void run() {
                        loadResult();
                    }
                });
            }
        });
        // The blurred preview uses the first scanned image. Without one the mask has no blur
        // bitmap.
        if (scanInfo != null && scanInfo.getImgList() != null && scanInfo.getImgList().size() > 0) {
            mReportMaskLayout.setBlurBitmap(
                    BitmapFactory.decodeFile(scanInfo.getImgList().get(0)));
        }
        // If an ad is shown, the content is made INVISIBLE rather than GONE, so it keeps its
        // layout space. Save and share stay hidden until loadResult runs after the ad.
        boolean adShowed = tryShowAd(-1);
        if (adShowed) {
            mContentLayout.setVisibility(View.INVISIBLE);
            setViewVisible(mReportMaskLayout, true);
            setViewVisible(mShareBtn, false);
            setViewVisible(mSaveBtn, false);
        } else {
            // With no ad the margin is set here and the result loads at once; loadResult may set
            // the margin again, which changes nothing because it assigns the same fixed value.
            adjustContentTopMargin();
            loadResult();
        }
    }

    private void loadResult() {
        // originalImagePath stays null when there is no scan or its image list is empty, and that
        // null is then passed to getModel and loadResultImage.
        if (scanInfo != null && scanInfo.getImgList() != null && scanInfo.getImgList().size() > 0) {
            originalImagePath = scanInfo.getImgList().get(0);
            originalBitmap = BitmapFactory.decodeFile(scanInfo.getImgList().get(0));
            mImgOrignal.setImageBitmap(originalBitmap);
        }
        // 获取模型数据
        model = ModelManager.getInstance().getModel(originalImagePath);
        if (model != null) {
            // A model gender of 0 selects the female background and title plus the male border
            // shape around the original image; any other value selects the male pair and leaves
            // the border background as laid out.
            if (model.getGender() == 0) {
                mImgGender.setImageResource(R.drawable.gender_swap_bg_female);
                mTvGenderTitle.setText(R.string.gender_title_female);
                orgImgBorder.setBackgroundResource(R.drawable.shape_circle_male);
            } else {
                mImgGender.setImageResource(R.drawable.gender_swap_bg_male);
                mTvGenderTitle.setText(R.string.gender_title_male);
            }
            // The result is a drawable resource id, so it is shown without a spinner and the mask,
            // save and share switch straight to the revealed state.
            mImgResult.setImageResource(model.getImageResId());
            mContentLayout.setVisibility(View.VISIBLE);
            adjustContentTopMargin();
            setViewVisible(mReportMaskLayout, false);
            setViewVisible(mShareBtn, true);
            setViewVisible(mSaveBtn, true);
        } else {
            if (resultBean != null) {
                // The gender is lowercased before comparing, so "MALE" or "Male" also match; any
                // other value, including an empty string, takes the male branch, and a null gender
                // throws here.
                if (TextUtils.equals(resultBean.getGender().toLowerCase(), "male")) {
                    mImgGender.setImageResource(R.drawable.gender_swap_bg_female);
                    mTvGenderTitle.setText(R.string.gender_title_female);
                    orgImgBorder.setBackgroundResource(R.drawable.shape_circle_male);
                } else {
                    mImgGender.setImageResource(R.drawable.gender_swap_bg_male);
                    mTvGenderTitle.setText(R.string.gender_title_male);
                }
                // The spinner is shown before the request so onSaveClick ignores taps until
                // hideLoading runs in showMessage.
                showLoading();
                requestReport();
            } else {
                showLoading();
                // With neither a model nor a face result, the inherited loadResultImage gets the
                // path, which can be null at this point.
                loadResultImage(originalImagePath);
            }
        }
    }

    private void requestReport() {
        // Compression and presenter.submit both run on a ThreadPool thread, not the UI thread.
        ThreadPool.execute(new Runnable() {
            // holds the compressed picture once it has been computed
            private String picPath;

            @Override
            public void run() {
                if (!TextUtils.isEmpty(picPath)) {
                    GenderSwapReportRequest genderSwapReportRequest = new GenderSwapReportRequest();
                    genderSwapReportRequest.setEthnicity(
                            resultBean.getEthnicity().toLowerCase());
                    genderSwapReportRequest.setPic(picPath);
                    genderSwapReportRequest.setSex(resultBean.getGender().toLowerCase());
                    presenter.submit(genderSwapReportRequest);
                } else {
                    // Compresses originalImagePath and caches the string in picPath; the request
                    // carries it together with the lowercased ethnicity and sex, so a null
                    // ethnicity or gender throws on the pool thread.
                    picPath = FaceApiRepository.compressImageToBase64(originalImagePath);
                    GenderSwapReportRequest genderSwapReportRequest = new GenderSwapReportRequest();
                    genderSwapReportRequest.setEthnicity(
                            resultBean.getEthnicity().toLowerCase());
                    genderSwapReportRequest.setPic(picPath);
                    genderSwapReportRequest.setSex(resultBean.getGender().toLowerCase());
                    presenter.submit(genderSwapReportRequest);
                }
            }
        });
    }

    @Override
    public void showFaceScan(BaseFaceScanBean result) {
        super.showFaceScan(result);
        // The cast assumes every result passed here is an AgeCameraFaceBean; any other
        // BaseFaceScanBean subtype throws ClassCastException.
        AgeCameraFaceBean face = (AgeCameraFaceBean) result;
        // resultBean is replaced with only gender and ethnicity copied, since those are the only
        // fields requestReport reads.
        resultBean = new FaceDetectBean();
        resultBean.gender = face.getGender();
        resultBean.ethnicity = face.getEthnicity();
        // 请求报告
        requestReport();
    }

    @OnClick(R.id.tv_save)
    public void onSaveClick() {
        // Saving is skipped while the loading view is visible, that is between showLoading and
        // hideLoading.
        if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        saveResult();
    }

    @OnClick(R.id.tv_share)
    public void onShareClick() {
        shareResult();
    }

    @Override
    protected Bitmap getResultBitmap() {
        // Same priority as loadResult: bundled drawable first, then the image received by
        // showMessage, then the original scan.
        if (model != null) {
            return BitmapFactory.decodeResource(getResources(), model.getImageResId());
        } else if (!TextUtils.isEmpty(resultImagePath)) {
            return BitmapUtils.decodeFile(resultImagePath);
        } else {
            return BitmapLoader.loadBitmap(originalImagePath);
        }
    }

    @Override
    protected String getEntranceName() {
        return getString(R.string.gender_swap);
    }

    @Override
    protected String getSaveKey() {
        // Reuses the localized entrance name, so the save key follows the app language.
        return getEntranceName();
    }

    @Override
    protected void onResultReady() {
        // mSaveBtn becomes null after the view binding's unbind, hence the check.
        if (mSaveBtn != null) {
            mSaveBtn.setText("已保存");
        }
    }

    @Override
    public void showLoading() {
        // isResultBusy tracks the spinner and is updated even when the view is already gone, so
        // the flag stays correct after unbind.
        isResultBusy = true;
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        isResultBusy = false;
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(String message) {
        // hideLoading runs first so isResultBusy is cleared and saving is allowed again before the
        // result is shown.
        hideLoading();
        // This reads resultBean without a null check, so it relies on a request having been made,
        // which only happens when resultBean was set.
        if (TextUtils.equals(resultBean.getGender().toLowerCase(), "male")) {
            mImgGender.setImageResource(R.drawable.gender_swap_bg_female);
            mTvGenderTitle.setText(R.string.gender_title_female);
            orgImgBorder.setBackgroundResource(R.drawable.shape_circle_male);
        } else {
            mImgGender.setImageResource(R.drawable.gender_swap_bg_male);
            mTvGenderTitle.setText(R.string.gender_title_male);
        }
        // Stored before display so getResultBitmap can decode the same location for save and
        // share.
        resultImagePath = message;
        // The image loads into mImgResult through the application context, not this activity.
        ImageLoader.display(AppContext.getContext(), message, mImgResult);
        adjustContentTopMargin();
        mContentLayout.setVisibility(View.VISIBLE);
        setViewVisible(mReportMaskLayout, false);
        setViewVisible(mShareBtn, true);
        setViewVisible(mSaveBtn, true);
    }

    private void adjustContentTopMargin() {
        // The cast requires the scrollView's parent to be a ConstraintLayout; 88 is passed through
        // DensityUtils.dp2px and used as the top margin.
        ConstraintLayout.LayoutParams lp1 =
                (ConstraintLayout.LayoutParams) findViewById(com.kwad.sdk.R.id.scrollView).getLayoutParams();
        lp1.topMargin = DensityUtils.dp2px(88.0f);
        // setLayoutParams is called again because changing lp1 alone does not request a new
        // layout.
        findViewById(com.kwad.sdk.R.id.scrollView).setLayoutParams(lp1);
    }

    @Override
    protected String getShowEventName() {
        // Show, save and share events all use generic Common names rather than gender swap
        // specific ones.
        return "CommonResultShow";
    }

    @Override
    public void onDismissed() {

    }

    @Override
    protected String getSaveEventName() {
        return "CommonResultSave";
    }

    @Override
    String getFunctionName() {
        return "gender";
    }

    @Override
    protected String getFunctionItem() {
        return "GenderSwap";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gender_swap_layout;
    }

    @Override
    protected String getAction() {
        return "ACTION_GENDER_SWITCH";
    }

    @Override
    protected int getAdType() {
        return 2;
    }

    @Override
    protected String getShareEventName() {
        return "CommonResultShare";
    }
}
