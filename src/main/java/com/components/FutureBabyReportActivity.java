/*
 * Shows a baby prediction made from either two parent photos (single mode) or one group photo.
 * initViews forces the input's ethnicity, item id and sex, inflates the layout that matches the
 * photo count, and selects girl. Each sex tap either shows the result cached in resultsBySex,
 * shows the mask whose watch-ad button starts loading, or starts loading at once. Loading sends
 * the first photo through loadResultImage. onFaceResult chains the second photo in single mode and
 * then asks predictPresenter to predict. The prediction returns in showBabyPrediction, which
 * caches it by sex and refreshes the image.
 */
package com.components;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvemex.camera.R;
import com.evvemex.camera.bean.face.BabyInputBean;
import com.evvemex.camera.bean.face.BabyPredictResultBean;
import com.evvemex.camera.bean.face.CommonFaceBean;
import com.evvemex.camera.bean.face.ScanInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;

import defaultpackage.AppContext;
import defaultpackage.BabyPredictPresenter;
import defaultpackage.BabyReportCallback;
import defaultpackage.BlurHelper;
import defaultpackage.DelayedTask;
import defaultpackage.DensityUtils;
import defaultpackage.EventTracker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import defaultpackage.LegacyBlurHelper;
import defaultpackage.Presenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

//未来宝贝活动
public class FutureBabyReportActivity extends BaseReportActivity<BabyPredictResultBean>
        implements BabyReportCallback.BabyReportListener {
    /**
     * Only index 2 is used in this class, as the mask's blur bitmap and as the baby image when no
     * result is cached for the selected sex.
     */
    private static final int[] blurImageIds = new int[]{R.drawable.blur_baby1, R.drawable.blur_baby2, R.drawable.blur_baby3};

    /**
     * The extra keys must match those used when reading. This class itself reads only
     * extra_babyinput, in initViews.
     */
    public static void start(Context context, BabyPredictResultBean result, ScanInfo scanInfo, BabyInputBean babyInputBean,
                             String from, String statisticPrefix, boolean lockFunction) {
        Intent intent = new Intent(context, FutureBabyReportActivity.class);
        intent.putExtra("EXTRA_KEY_RESULT", result);
        intent.putExtra("EXTRA_KEY_SCAN_INFO", scanInfo);
        intent.putExtra("extra_babyinput", babyInputBean);
        intent.putExtra("EXTRA_FROM", from);
        intent.putExtra("EXTRA_STATISTIC_PREFIX", statisticPrefix);
        intent.putExtra("EXTRA_LOCK_FUN", lockFunction);

        context.startActivity(intent);
    }

    @BindView(R.id.tv_baby)
    TextView mTvTitle;
    @BindView(R.id.tv_share)
    TextView mShareBtn;
    @BindView(R.id.tv_save)
    TextView mSaveBtn;
    @BindView(R.id.cl_content)
    View mContentView;
    @BindView(R.id.view_bg_boy)
    View bgBoy;
    @BindView(R.id.view_bg_girl)
    View bgGirl;
    @BindView(R.id.root_view)
    View mRootView;
    @BindView(com.money.xy.R.id.iv_loading)
    View mLoadingView;

    /**
     * Not bound by ButterKnife; initViews assigns it from whichever stub it inflates.
     */
    ImageView babyImageView;
    ReportMaskLayout maskLayout;

    private BabyPredictPresenter predictPresenter;

    private BabyInputBean babyInput;
    //0,男，1女
    private SparseArray<BabyPredictResultBean> resultsBySex;
    /**
     * True when the scan holds one photo; it picks the event label and whether onFaceResult waits
     * for a second image.
     */
    private boolean isGroup;
    /**
     * Counts onFaceResult calls so single mode can tell the first parent's result from the second.
     */
    private int callCount;
    /**
     * currentTitle is also the save key returned by getSaveKey and the key checked in savedUris,
     * so boy and girl images are saved separately.
     */
    private String firstImagePath, secondImagePath, currentTitle;

    @Override
    protected void addPresenters(List<Presenter> items) {
        super.addPresenters(items);
        // Added to the list the base class passes in; the false argument is passed through as is.
        predictPresenter = new BabyPredictPresenter(this, false);
        items.add(predictPresenter);
    }

    @Override
    public void initViews() {
        super.initViews();

        ImmersionBar.with(this)
                .statusBarView(com.money.xy.R.id.status_bar_view)
                .init();

        // The intent's bean is only a base: the lines below always overwrite its ethnicity, item
        // id and sex.
        babyInput = (BabyInputBean) getIntent().getSerializableExtra("extra_babyinput");
        if (babyInput == null) {
            babyInput = new BabyInputBean();
        }

        // 设置人种
        babyInput.setBabyEthnicity("East Asian");
        babyInput.setItemId("2");
        // 默认女孩
        babyInput.setBabySex(1);

        resultsBySex = new SparseArray<>();

        currentTitle = getString(R.string.baby_title_boy);

        // Two paths select single mode (father first, mother second) and one path selects group
        // mode; any other count inflates neither stub.
        List<String> inputs = scanInfo.getImgList();
        if (inputs != null) {
            if (inputs.size() == 2) {
                isGroup = false;
                // A ViewStub can be inflated only once, so each branch inflates its own stub
                // exactly once.
                View stubSingle = ((ViewStub) findViewById(R.id.stub_single)).inflate();
                babyImageView = stubSingle.findViewById(R.id.iv_baby);
                maskLayout = stubSingle.findViewById(R.id.layout_mask);

                ImageView ivFather = stubSingle.findViewById(R.id.iv_father);
                ImageView ivMother = stubSingle.findViewById(R.id.iv_mom);
                firstImagePath = inputs.get(0);
                secondImagePath = inputs.get(1);

                Bitmap fatherBitmap = BitmapFactory.decodeFile(firstImagePath);
                Bitmap motherBitmap = BitmapFactory.decodeFile(secondImagePath);
                ivFather.setImageBitmap(fatherBitmap);
                ivMother.setImageBitmap(motherBitmap);

            } else if (inputs.size() == 1) {
                isGroup = true;
                View stubGroup = ((ViewStub) findViewById(R.id.stub_group)).inflate();

                babyImageView = stubGroup.findViewById(R.id.iv_baby);
                maskLayout = stubGroup.findViewById(R.id.layout_mask);

                ImageView ivParent = stubGroup.findViewById(R.id.iv_parent);
                firstImagePath = inputs.get(0);
                Bitmap parentBitmap = BitmapFactory.decodeFile(firstImagePath);

                Glide.with(this)
                        .load(parentBitmap)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(17.0F))))
                        .into(ivParent);

                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 8 decodes at one eighth of the width and height; a 4000x3000
                // photo becomes 500x375, which keeps the blur cheap.
                options.inSampleSize = 8;
                Bitmap comcatBitmap = BitmapFactory.decodeFile(firstImagePath, options);
                // API 18 and above use BlurHelper and older versions use LegacyBlurHelper, both
                // with radius 25.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    comcatBitmap = BlurHelper.blur(AppContext.getContext(), comcatBitmap, 25);
                } else {
                    comcatBitmap = LegacyBlurHelper.blur(comcatBitmap, 25, true);
                }

                // The bitmap is null when decoding or blurring fails, and the blur view is then
                // left empty.
                if (comcatBitmap != null) {
                    ImageView ivParentBlur = stubGroup.findViewById(R.id.iv_parent_blur);
                    ivParentBlur.setImageBitmap(comcatBitmap);
                }

            }
        }


        maskLayout.setWatchAdBtnOnClickListener(view -> onWatchAdClick(view));
        maskLayout.setEntrance(fromPage, getFunctionItem());
        //set背景图
        Bitmap blurBitmap = BitmapFactory.decodeResource(getResources(), blurImageIds[2]);
        maskLayout.setBlurBitmap(blurBitmap, DensityUtils.dp2px(12.0F));

        // Group mode is tracked as "Together" and single mode as "Single", the same labels used in
        // onWatchAdClick.
        EventTracker.track("BabyResult",
                new String[]{"FunctionEntrance", fromPage, "PSItem", isGroup ? "Together" : "Single"});

        // Selecting girl matches the setBabySex(1) above and triggers the first load or the mask.
        onGirlClick();
    }

    private void onWatchAdClick(View view) {
        VdsAgent.lambdaOnClick(view);

        // After the ad, the task shows the loading view and starts the face flow; DelayedTask's
        // argument 1 is passed as is.
        loadAndShowAd(new DelayedTask(1) {
            @Override
            public void run() {
                showLoading();
                // Always starts from the first photo, because onFaceResult requests the second one
                // itself in single mode.
                loadResultImage(firstImagePath);
            }
        });

        EventTracker.track("BabyWatched",
                new String[]{"FunctionEntrance", fromPage, "PSItem", isGroup ? "Together" : "Single"});
    }


    public void showPrediction() {
        // The lookup uses the currently selected sex, so a result cached for the other sex is not
        // shown here; with no result or an empty path, the image falls back to blurImageIds[2].
        BabyPredictResultBean selected = resultsBySex.get(babyInput.getBabySex());
        if (selected != null && !TextUtils.isEmpty(selected.picFilePath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(selected.picFilePath);
            babyImageView.setImageBitmap(bitmap);
        } else {
            babyImageView.setImageResource(blurImageIds[2]);
        }
    }

    //单张时 需要两次调用
    @Override
    public void onFaceResult(CommonFaceBean resultBean) {
        super.onFaceResult(resultBean);

        callCount++;

        // In single mode the first call (count 1) loads the mother's image and the second call
        // (count 2) predicts; in group mode the first call predicts directly.
        if (isGroup == false && callCount == 1) {
            loadResultImage(secondImagePath);
        } else {
            predictPresenter.predict(babyInput);
        }
    }

    @Override
    public void showLoading() {
        setLoading(true);
    }

    @Override
    public void hideLoading() {
        setLoading(false);
    }

    private void setLoading(boolean loading) {
        // The base class's isResultBusy flag is set together with the spinner's visibility.
        isResultBusy = loading;
        if (loading && mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            // VdsAgent is told about each visibility change using the same value as setVisibility.
            VdsAgent.onSetViewVisibility(mLoadingView, View.VISIBLE);
        } else if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLoadingView, View.GONE);
        }
    }

    @OnClick(R.id.view_bg_boy)
    public void onBoyClick() {
        currentTitle = getString(R.string.baby_title_boy);
        // savedUris is keyed by title, so the label reads saved only if this sex's image was
        // already saved.
        if (savedUris.containsKey(currentTitle)) {
            mSaveBtn.setText(R.string.saved);
        } else {
            mSaveBtn.setText(R.string.save);
        }
        //男孩
        babyInput.setBabySex(0);
        mTvTitle.setText(R.string.baby_title_boy);
        bgBoy.setBackgroundResource(R.drawable.bg_baby_sex_sel);
        bgGirl.setBackgroundResource(R.drawable.bg_baby_sex_nor);
        //还没有男孩的预测结果
        BabyPredictResultBean data = resultsBySex.get(0);
        // Without a cached boy result, tryShowAd decides between showing the mask (with share and
        // save hidden until a result arrives) and loading at once behind the loading view.
        if (data == null) {
            if (tryShowAd(1)) {
                setViewVisible(maskLayout, true);
                setViewVisible(mShareBtn, false);
                setViewVisible(mSaveBtn, false);
            } else {
                setViewVisible(maskLayout, false);
                setViewVisible(mShareBtn, true);
                setViewVisible(mSaveBtn, true);
                showLoading();
                loadResultImage(firstImagePath);
            }
        } else {
            setViewVisible(maskLayout, false);
            setViewVisible(mShareBtn, true);
            setViewVisible(mSaveBtn, true);
            showPrediction();
        }
    }

    @OnClick(R.id.view_bg_girl)
    public void onGirlClick() {
        currentTitle = getString(R.string.baby_title_girl);
        if (savedUris.containsKey(currentTitle)) {
            mSaveBtn.setText(R.string.saved);
        } else {
            mSaveBtn.setText(R.string.save);
        }
        //女孩
        babyInput.setBabySex(1);

        mTvTitle.setText(R.string.baby_title_girl);
        bgGirl.setBackgroundResource(R.drawable.bg_baby_sex_sel);
        bgBoy.setBackgroundResource(R.drawable.bg_baby_sex_nor);
        //还没有女孩的预测结果
        BabyPredictResultBean data = resultsBySex.get(1);
        // This mirrors onBoyClick for key 1, except that tryShowAd receives 0 and showLoading runs
        // before the visibility changes.
        if (data == null) {
            if (tryShowAd(0)) {
                setViewVisible(maskLayout, true);
                setViewVisible(mShareBtn, false);
                setViewVisible(mSaveBtn, false);
            } else {
                showLoading();
                setViewVisible(maskLayout, false);
                setViewVisible(mShareBtn, true);
                setViewVisible(mSaveBtn, true);
                loadResultImage(firstImagePath);
            }
        } else {
            setViewVisible(maskLayout, false);
            setViewVisible(mShareBtn, true);
            setViewVisible(mSaveBtn, true);
            showPrediction();
        }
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
    protected Bitmap getResultBitmap() {
        // 保存当前背景
        Drawable backupBackground = mContentView.getBackground();
        Bitmap bitmap = null;
        if (mContentView != null) {
            // 设置统一背景
            mContentView.setBackgroundColor(Color.WHITE);
            // 生成长图
            mContentView.setDrawingCacheEnabled(true);
            mContentView.buildDrawingCache();

            // 获取长图截图
            Bitmap drawCache = mContentView.getDrawingCache();
            // getDrawingCache can return null, for example when the view is too large for the
            // cache; the view is then drawn into a new ARGB_8888 bitmap of its own size.
            if (drawCache == null) {
                int w = mContentView.getWidth();
                int h = mContentView.getHeight();
                // 先创建一个bitmap
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);//创建一个画布
                //把控件大布局画到画布上
                mContentView.draw(canvas);

            } else {
                // The cache is copied into a new mutable bitmap, so the result does not depend on
                // the view's drawing cache.
                bitmap = drawCache.copy(Bitmap.Config.ARGB_8888, true);
            }
            // 还原背景
            mContentView.setBackground(backupBackground);
        }

        return bitmap;
    }

    @Override
    public void resetState() {

    }

    @Override
    public void onDismissed() {

    }

    @Override
    String getFunctionName() {
        return "futurebaby";
    }

    @Override
    protected String getFunctionItem() {
        return "FutureBaby";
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
    protected String getShowEventName() {
        return "FilterResultShow";
    }

    @Override
    protected String getAction() {
        return "ACTION_PREDICT_BABY_YOU";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_future_baby;
    }

    @Override
    protected String getEntranceName() {
        return getString(R.string.future_baby);
    }

    @Override
    protected int getAdType() {
        // The base class receives ad type 2 as is.
        return 2;
    }

    @Override
    protected String getSaveKey() {
        // Because the key follows the selected sex, saving boy and then girl produces two separate
        // entries.
        return currentTitle;
    }

    @Override
    protected void onResultReady() {
        if (mSaveBtn != null) {
            // The base class calls this; it sets the label to a literal string rather than
            // R.string.saved.
            mSaveBtn.setText("已保存");
        }
    }

    @Override
    public void showBabyPrediction(BabyPredictResultBean resultBean) {
        // Receiving a prediction always unlocks the result, whatever the mask state was.
        hideLoading();
        setViewVisible(maskLayout, false);
        setViewVisible(mShareBtn, true);
        setViewVisible(mSaveBtn, true);
        // Stored under the sex reported by the result, not the current selection. showPrediction
        // then shows whatever is cached for the selection.
        resultsBySex.put(resultBean.getData().getSex(), resultBean);
        showPrediction();
    }
}
