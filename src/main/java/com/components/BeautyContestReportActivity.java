/*
 * Shows a two-face beauty contest report that scores the user against a rival. initViews either
 * keeps the report behind a blurred mask until an ad has been watched, or goes straight to
 * loadResult. loadResult places both scanned photos, then either renders the result it already has
 * or asks the image presenter to score the two images, which answers later through showFaceScans.
 * showScores fills in the winner, the per-feature labels and the width-scaled bars, and
 * showResultView then reveals the content with its share and save buttons. getResultBitmap
 * snapshots the content view on a white background for the inherited share and save flows.
 */
package com.components;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvemex.camera.R;
import com.evvemex.camera.bean.face.BabyPredictResultBean;
import com.evvemex.camera.bean.face.BeautyContestFaceBean;
import com.evvemex.camera.bean.face.BeautyContestResultBean;
import com.evvemex.camera.bean.face.ScanInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;
import com.ui.RoundImageView;

import defaultpackage.DelayedTask;
import defaultpackage.DensityUtils;
import defaultpackage.FaceBeanConverter;
import defaultpackage.ImagePresenter;
import defaultpackage.NetworkUtils;
import defaultpackage.Presenter;
import defaultpackage.BabyReportCallback;

import java.util.List;

public class BeautyContestReportActivity extends BaseReportActivity<BeautyContestResultBean>
        implements BabyReportCallback.BabyReportListener {

    @BindView(com.money.xy.R.id.rl_content)
    View mContentView;
    @BindView(com.money.xy.R.id.iv_loading)
    View mLoadingView;
    @BindView(R.id.layout_mask)
    ReportMaskLayout mReportMaskLayout;
    @BindView(R.id.tv_share)
    TextView mShareBtn;
    @BindView(R.id.tv_save)
    TextView mSaveBtn;

    private ImagePresenter imagePresenter;

    /**
     * Puts the result, scan info, entrance and statistics prefix into the intent under fixed
     * string keys, then starts this report from the given activity.
     */
    public static void start(Activity activity, BeautyContestResultBean resultBean, ScanInfo scanInfo, String entrance, String statisticPrefix) {
        Intent intent = new Intent(activity, BeautyContestReportActivity.class);
        intent.putExtra("EXTRA_KEY_RESULT", resultBean);
        intent.putExtra("EXTRA_KEY_SCAN_INFO", scanInfo);
        intent.putExtra("EXTRA_FROM", entrance);
        intent.putExtra("EXTRA_STATISTIC_PREFIX", statisticPrefix);
        activity.startActivity(intent);
    }

    @Override
    protected void setupStatusBar() {
        ImmersionBar.with(this).statusBarView(com.money.xy.R.id.status_bar_view).init();
    }

    @Override
    protected void addPresenters(List<Presenter> presenters) {
        super.addPresenters(presenters);
        // The presenter is kept in a field as well as registered, because loadResult calls it
        // directly when no result exists yet.
        imagePresenter = new ImagePresenter(this, false);
        presenters.add(imagePresenter);
    }

    @Override
    public void initViews() {
        super.initViews();
        mReportMaskLayout.setFixedDesc(true);
        mReportMaskLayout.setWatchAdBtnOnClickListener(this::onWatchAdClick);
        if (scanInfo != null) {
            // The first scanned image, decoded from its file path, becomes the mask's blurred
            // backdrop behind the watch-ad prompt.
            mReportMaskLayout.setBlurBitmap(BitmapFactory.decodeFile(scanInfo.getImgList().get(0)));
        }
        // When tryShowAd returns true, the report stays masked and sharing and saving are hidden
        // until the watch-ad flow calls loadResult.
        if (tryShowAd(-1)) {
            setViewVisible(mReportMaskLayout, true);
            setViewVisible(mShareBtn, false);
            setViewVisible(mSaveBtn, false);
        } else {
            loadResult();
        }
    }

    @Override
    protected int getAdType() {
        return 2;
    }

    /**
     * Bound to the mask's watch-ad button. With no network it only shows an error toast, and the
     * mask stays in place.
     */
    private void onWatchAdClick(View view) {
        VdsAgent.lambdaOnClick(view);
        if (!NetworkUtils.isNetworkAvailable()) {
            showToast(getString(R.string.net_connect_error));
            return;
        }
        loadAndShowAd(new DelayedTask(1) {
            @Override
            public void run() {
                // Load the report once the ad callback runs
                loadResult();
            }
        });
    }

    /**
     * Both photos are set only when exactly two image paths exist. When resultBean is already
     * present, the scores render at once. Otherwise the loading view is shown and the presenter
     * scores the first and second images, and the outcome returns through showFaceScans.
     */
    private void loadResult() {
        RoundImageView left = findViewById(R.id.left_img);
        RoundImageView right = findViewById(R.id.right_img);
        List<String> list = scanInfo.getImgList();
        if (list != null && list.size() == 2) {
            Bitmap leftBmp = BitmapFactory.decodeFile(list.get(0));
            Bitmap rightBmp = BitmapFactory.decodeFile(list.get(1));
            left.setImageBitmap(leftBmp);
            right.setImageBitmap(rightBmp);
        }
        if (resultBean != null) {
            showScores();
        } else {
            showLoading();
            imagePresenter.loadImages(list.get(0), list.get(1));
        }
    }

    /**
     * The winner is decided first and the content is revealed last. Each feature writes its raw
     * score to a label and sizes its bar with the score divided by 100, so an eye score of 75
     * gives a bar three quarters of the maximum width.
     */
    private void showScores() {
        showWinner();
        ((TextView) findViewById(R.id.left_score)).setText(String.valueOf(resultBean.faceYou));
        ((TextView) findViewById(R.id.right_score)).setText(String.valueOf(resultBean.faceRival));
        ((TextView) findViewById(R.id.eye_left_score)).setText(String.valueOf(resultBean.eyeYou));
        setPercentBar(findViewById(R.id.eye_left_percent), resultBean.eyeYou / 100f);
        ((TextView) findViewById(R.id.eye_right_score)).setText(String.valueOf(resultBean.eyeRival));
        setPercentBar(findViewById(R.id.eye_right_percent), resultBean.eyeRival / 100f);
        ((TextView) findViewById(R.id.nose_left_score)).setText(String.valueOf(resultBean.noseYou));
        setPercentBar(findViewById(R.id.nose_left_percent), resultBean.noseYou / 100f);
        ((TextView) findViewById(R.id.nose_right_score)).setText(String.valueOf(resultBean.noseRival));
        setPercentBar(findViewById(R.id.nose_right_percent), resultBean.noseRival / 100f);
        ((TextView) findViewById(R.id.mouth_left_score)).setText(String.valueOf(resultBean.mouthYou));
        setPercentBar(findViewById(R.id.mouth_left_percent), resultBean.mouthYou / 100f);
        ((TextView) findViewById(R.id.mouth_right_score)).setText(String.valueOf(resultBean.mouthRival));
        setPercentBar(findViewById(R.id.mouth_right_percent), resultBean.mouthRival / 100f);
        ((TextView) findViewById(R.id.smile_left_score)).setText(String.valueOf(resultBean.smileYou));
        setPercentBar(findViewById(R.id.smile_left_percent), resultBean.smileYou / 100f);
        ((TextView) findViewById(R.id.smile_right_score)).setText(String.valueOf(resultBean.smileRival));
        setPercentBar(findViewById(R.id.smile_right_percent), resultBean.smileRival / 100f);
        ((TextView) findViewById(R.id.skin_left_score)).setText(String.valueOf(resultBean.skinYou));
        setPercentBar(findViewById(R.id.skin_left_percent), resultBean.skinYou / 100f);
        ((TextView) findViewById(R.id.skin_right_score)).setText(String.valueOf(resultBean.skinRival));
        setPercentBar(findViewById(R.id.skin_right_percent), resultBean.skinRival / 100f);
        showResultView();
    }

    public void showWinner() {
        View leftWinIcon = findViewById(R.id.left_win_icon);
        TextView winText = findViewById(R.id.tv_win);
        View rightWinIcon = findViewById(R.id.right_win_icon);

        // A tie counts as a win for the user: with faceYou 80 and faceRival 80, the left icon and
        // the you-win text are shown. Each visibility change is also reported to VdsAgent.
        if (resultBean.faceYou >= resultBean.faceRival) {
            leftWinIcon.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(leftWinIcon, View.VISIBLE);
            rightWinIcon.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rightWinIcon, View.GONE);
            winText.setText(R.string.you_win);
        } else {
            rightWinIcon.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rightWinIcon, View.VISIBLE);
            leftWinIcon.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(leftWinIcon, View.GONE);
            winText.setText(R.string.you_rival_win);
        }
    }

    /**
     * The content view is painted white for the capture, and the drawable saved beforehand is put
     * back once the bitmap is made.
     */
    @Override
    protected Bitmap getResultBitmap() {
        Bitmap bitmap = null;
        Drawable drawable = mContentView.getBackground();
        if (mContentView != null) {
            mContentView.setBackgroundColor(Color.WHITE);
            mContentView.setDrawingCacheEnabled(true);
            mContentView.buildDrawingCache();

            // When a drawing cache exists, it is copied into a mutable ARGB_8888 bitmap, so the
            // returned bitmap is separate from the view's own cache. When no cache exists, a
            // bitmap of the view's current size is created and the view draws itself into it.
            Bitmap tmpBmp = mContentView.getDrawingCache();
            if (tmpBmp == null) {
                tmpBmp = Bitmap.createBitmap(mContentView.getWidth(), mContentView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(tmpBmp);
                mContentView.draw(canvas);
            } else {
                tmpBmp = tmpBmp.copy(Bitmap.Config.ARGB_8888, true);
            }
            mContentView.setBackground(drawable);
            bitmap = tmpBmp;
        }
        return bitmap;
    }

    @OnClick(R.id.tv_share)
    public void onShareClick() {
        shareResult();
    }

    @OnClick(R.id.tv_save)
    public void onSaveClick() {
        saveResult();
    }

    @Override
    protected String getEntranceName() {
        return getString(R.string.beauty_contest);
    }

    @Override
    protected String getShowEventName() {
        return "CommonResultShow";
    }

    @Override
    protected String getFunctionItem() {
        return "beautycontest";
    }

    @Override
    protected String getAction() {
        return "ACTION_BEAUTY_CONTEST_YOU";
    }

    @Override
    protected String getSaveEventName() {
        return "CommonResultSave";
    }

    @Override
    protected String getSaveKey() {
        return getEntranceName();
    }

    /**
     * Called by the base class; here it only relabels the save button with the saved string.
     */
    @Override
    protected void onResultReady() {
        mSaveBtn.setText(R.string.saved);
    }

    @Override
    public void showLoading() {
        setLoading(true);

    }

    @Override
    public void hideLoading() {
        setLoading(false);
    }

    /**
     * Sets the base class's isResultBusy flag along with the loading view, so the flag is still
     * updated when mLoadingView is null.
     */
    private void setLoading(boolean isLoading) {
        isResultBusy = isLoading;
        if (isLoading && mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLoadingView, View.VISIBLE);
        } else if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLoadingView, View.GONE);
        }
    }

    /**
     * The bar width is the max-width dimension times the larger of percent and dp2px(2)/100, so
     * low scores still show a sliver. For example, on a screen where 2 dp is 6 px the floor is
     * 0.06, so a score of 0 or 3 still draws 6% of the maximum width, while a score of 50 draws
     * 50%.
     */
    private void setPercentBar(View view, float percent) {
        float actualPercent = Math.max(((float) DensityUtils.dp2px(2.0F)) / 100, percent);
        int width = (int) (view.getResources().getDimensionPixelSize(R.dimen.beautycontest_score_line_max_width)
                * actualPercent);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    @Override
    public void showBabyPrediction(BabyPredictResultBean babyPredictResultBean) {

    }

    /**
     * The presenter hands back two face beans, cast from a raw list. The first is taken as the
     * user and the second as the rival, matching the order of the images passed in loadResult. The
     * converter merges the two into one result.
     */
    @Override
    public void showFaceScans(List faces) {
        resultBean = FaceBeanConverter.toBeautyContestResult(
                (BeautyContestFaceBean) faces.get(0), (BeautyContestFaceBean) faces.get(1));
        // Loading is hidden before the scores are filled so the busy flag clears even though
        // showScores is what reveals the content.
        hideLoading();
        showScores();
    }

    @Override
    protected String getShareEventName() {
        return "CommonResultShare";
    }

    @Override
    public void resetState() {
    }

    /**
     * Reverses the masked state set up in initViews: the scroll view is shown, the ad container
     * and mask are hidden, and share and save become visible.
     */
    private void showResultView() {
        View contentView = findViewById(com.kwad.sdk.R.id.scrollView);
        contentView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(contentView, View.VISIBLE);
        View frameLayout = findViewById(R.id.fl_ad_container);
        frameLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(frameLayout, View.GONE);
        setViewVisible(mReportMaskLayout, false);
        setViewVisible(mShareBtn, true);
        setViewVisible(mSaveBtn, true);
    }

    @Override
    String getFunctionName() {
        return "beautycontest";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_beauty_contest_layout;
    }

    @Override
    public void onDismissed() {
    }
}
