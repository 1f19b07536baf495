/*
 * Shows a photo beside an effect image stacked over it, with a seek bar that cross-fades from the
 * photo to the effect, and a horizontal four-item menu that picks level 0 (the photo) or levels
 * 1–3 (ages 3, 10 and 20). For each level selectLevel first tries bitmapCache, which the
 * bundled-model path fills from resources, then pathCache, which showMessage fills with result
 * file paths from EffectPresenter. If neither has the level, it shows the watch-ad mask or calls
 * loadResult. When an effect is shown, a 3-second animator sweeps the seek bar so the image fades
 * in. The selected level is shared state: replies are stored under whatever level is selected when
 * they arrive, and save and share read the same level through getSaveKey and getResultBitmap.
 */
package com.components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvemex.camera.R;
import com.evvemex.camera.bean.ModelBean;
import com.evvemex.camera.bean.face.AgeCameraFaceBean;
import com.evvemex.camera.bean.face.AgeCameraResultBean;
import com.evvemex.camera.bean.face.BaseFaceScanBean;
import com.evvemex.camera.bean.face.ScanInfo;
import com.gyf.immersionbar.ImmersionBar;

import defaultpackage.Presenter;
import defaultpackage.ItemClickSupport;
import defaultpackage.BitmapUtils;
import defaultpackage.NetworkUtils;
import defaultpackage.FuncItem;
import defaultpackage.AppSettings;
import defaultpackage.ImagePairCallback;
import defaultpackage.FaceBeanConverter;
import defaultpackage.ModelManager;
import defaultpackage.EffectPresenter;
import defaultpackage.FuncMenuAdapter;
import defaultpackage.DelayedTask;
import defaultpackage.DensityUtils;
import defaultpackage.EventTracker;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the listener passed to EffectPresenter in addPresenters, so the presenter's replies
 * arrive at this activity.
 */
public class RejuvenationReportActivity extends BaseReportActivity<AgeCameraResultBean> implements ImagePairCallback.ImagePairListener {

    @BindView(R.id.my_recyclerView)
    MyScrollRecyclerView mFuncRecyclerView;

    @BindView(R.id.effect_img)
    ImageView mIvEffect;

    @BindView(R.id.original_img)
    ImageView mIvOriginal;

    @BindView(R.id.seek_bar_progress)
    SeekBar mSeekBarProgress;

    @BindView(com.money.xy.R.id.iv_loading)
    View mLoadingView;

    @BindView(com.money.xy.R.id.tv_title)
    FontTextView tvTitle;

    @BindView(R.id.tv_share)
    TextView mShareBtn;

    @BindView(R.id.tv_save)
    TextView mSaveBtn;

    @BindView(R.id.layout_mask)
    ReportMaskLayout mReportMaskLayout;

    /**
     * Backing list of the menu, where a position is also a level: 0 is the photo and 1–3 are the
     * age effects.
     */
    private List<FuncItem> funcItems = new ArrayList<>();
    private FuncMenuAdapter funcAdapter;
    private String imagePath;
    private EffectPresenter effectPresenter;

    /**
     * Starts at -1 so that the first selectLevel(1) in initViews is not skipped by the same-level
     * check.
     */
    private int selectedLevel = -1;
    /**
     * Effect bitmaps keyed by level. Only the bundled-model branch of loadEffect writes to it.
     */
    private SparseArray<Bitmap> bitmapCache;
    /**
     * Result file paths keyed by level, written by showMessage on success.
     */
    private SparseArray<String> pathCache;

    private ValueAnimator animator;
    /**
     * While true, new animators are built but not started; onResume clears it and starts the
     * latest one.
     */
    private boolean animationPending;
    /**
     * Built as "童颜" plus the level, for example "童颜2" for level 2. It is both the save key and the
     * lookup key in savedUris.
     */
    private String effectTag;
    /**
     * Non-null when ModelManager has a model for this image path. It then switches loadEffect and
     * getResultBitmap to resource images instead of presenter results.
     */
    private ModelBean model;
    private String gender;

    /**
     * Puts the result, scan info, source page, statistics prefix and lock flag into the intent
     * under fixed string keys. Anything reading them must use the same key strings.
     */
    public static void launch(Context context, AgeCameraResultBean result, ScanInfo scanInfo,
                              String from, String statisticPrefix, boolean lockFunc) {
        Intent intent = new Intent(context, RejuvenationReportActivity.class);
        intent.putExtra("EXTRA_KEY_RESULT", result);
        intent.putExtra("EXTRA_KEY_SCAN_INFO", scanInfo);
        intent.putExtra("EXTRA_FROM", from);
        intent.putExtra("EXTRA_STATISTIC_PREFIX", statisticPrefix);
        intent.putExtra("EXTRA_LOCK_FUN", lockFunc);
        context.startActivity(intent);
    }

    @Override
    protected void addPresenters(List<Presenter> presenters) {
        super.addPresenters(presenters);
        // The presenter gets this activity as its listener, so results come back through
        // showFaceScan and showMessage.
        effectPresenter = new EffectPresenter((ImagePairCallback.ImagePairListener) this);
        presenters.add(effectPresenter);
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText(R.string.rejuvenation_shutter);
        // The first image of the scan is the source for every level; an empty image list throws
        // here.
        imagePath = scanInfo.getImgList().get(0);

        model = ModelManager.getInstance().getModel(imagePath);

        // Must come after imagePath is set, because the first menu item decodes that file.
        setupFuncMenu();
        ImmersionBar.with(this)
                .statusBarView(com.money.xy.R.id.status_bar_view)
                .init();

        mReportMaskLayout.setFixedDesc(true);
        mReportMaskLayout.setWatchAdBtnOnClickListener(this::onWatchAdClick);
        // The earlier line already read scanInfo.getImgList(), so a null scanInfo would fail before
        // this check is reached.
        if (scanInfo != null) {
            // Decodes the source photo a second time as the blurred backdrop of the watch-ad mask.
            Bitmap bitmap = BitmapFactory.decodeFile(scanInfo.getImgList().get(0));
            mReportMaskLayout.setBlurBitmap(bitmap);
        }

        mSeekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Passes both progress and max, so the presenter gets the position as a fraction.
                // The animators move the bar with setProgress, so this listener also runs on every
                // animation step.
                effectPresenter.setProgress(progress, seekBar.getMax());
                mSeekBarProgress.setVisibility(View.VISIBLE);
                mSeekBarProgress.bringToFront();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Level 1 matches the menu item created as selected in setupFuncMenu.
        selectLevel(1);
    }

    private void onWatchAdClick(View v) {
        EventTracker.track("RejuvenationWatched", new String[]{"FunctionEntrance", fromPage});
        // Checked before the ad, so with no network neither the ad nor the result is requested.
        if (!NetworkUtils.isNetworkAvailable()) {
            showToast(getString(R.string.net_connect_error));
            return;
        }

        // The result loads after the ad. Its animation is not marked pending: the full-screen ad
        // does not pause this page, so no onResume would start it.
        loadAndShowAd(new DelayedTask(1) {
            @Override
            public void run() {
                loadResult();
            }
        });
    }

    /**
     * Rebuilds the four menu items and attaches the adapter, spacing and click handling. Clearing
     * first keeps the list at exactly four entries.
     */
    private void setupFuncMenu() {
        funcItems.clear();
        // Only the first item carries a decoded bitmap and no drawable id. The second item starts
        // selected, matching the initial selectLevel(1).
        funcItems.add(new FuncItem(0, BitmapFactory.decodeFile(imagePath), "原图", false));
        funcItems.add(new FuncItem(R.drawable.ic_kid_3, null, "3岁的我", true));
        funcItems.add(new FuncItem(R.drawable.ic_kid_10, null, "10岁的我", false));
        funcItems.add(new FuncItem(R.drawable.ic_kid_20, null, "20岁的我", false));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFuncRecyclerView.setLayoutManager(layoutManager);
        funcAdapter = new FuncMenuAdapter(funcItems, this);
        mFuncRecyclerView.setAdapter(funcAdapter);
        funcAdapter.notifyDataSetChanged();
        mFuncRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item gets a 7dp right gap, and only the first also gets a 16dp left inset,
                // so the row starts away from the edge.
                int position = parent.getLayoutManager().getPosition(view);
                outRect.right = DensityUtils.dp2px(7.0F);
                if (position == 0) {
                    outRect.left = DensityUtils.dp2px(16.0F);
                }
            }
        });
        ItemClickSupport.of(mFuncRecyclerView).setOnItemClickListener(this::onFuncItemSelected);
    }

    /**
     * Clears every flag before marking one, so exactly one item is highlighted. The position is
     * passed straight on as the level, so menu order must match levels 0–3. Tapping the current
     * item re-highlights it, but selectLevel returns early.
     */
    private void onFuncItemSelected(RecyclerView recyclerView, View view, int position, long id) throws ParseException {
        for (FuncItem funcItem : funcItems) {
            funcItem.setSelected(false);
        }
        funcItems.get(position).setSelected(true);
        funcAdapter.notifyDataSetChanged();
        selectLevel(position);
    }

    /**
     * Switches the screen to a level. Level 0 shows only the photo; levels 1–3 use a cached
     * effect, the ad mask or a new request, in that order.
     */
    private void selectLevel(int level) {
        // The early return keeps a repeated tap from sending the same effect request again.
        if (selectedLevel == level) {
            return;
        }
        selectedLevel = level;
        effectTag = "童颜" + level;

        switch (level) {
            case 0:
                showOriginal();
                setViewVisible(mSeekBarProgress, false);
                setViewVisible(mReportMaskLayout, false);
                mIvOriginal.setAlpha(1.0F);
                break;
            case 1:
            case 2:
            case 3:

                // savedUris is keyed by effectTag, so the button shows the saved label only for
                // levels already saved.
                if (savedUris.containsKey(effectTag)) {
                    mSaveBtn.setText(R.string.saved);
                } else {
                    mSaveBtn.setText(R.string.save);
                }

                if (bitmapCache != null && bitmapCache.get(selectedLevel) != null) {
                    showOriginal();
                    mIvEffect.setImageBitmap(bitmapCache.get(selectedLevel));
                    setViewVisible(mReportMaskLayout, false);
                    setViewVisible(mSeekBarProgress, true);
                    setViewVisible(mShareBtn, true);
                    setViewVisible(mSaveBtn, true);
                    // Keeps the current slider position. For example, progress 30 of max 100 gives
                    // p 0.3, so the photo gets alpha 0.7 and the effect 0.3. The float cast stops
                    // integer division from giving 0.
                    float p = (float) mSeekBarProgress.getProgress() / mSeekBarProgress.getMax();
                    mIvOriginal.setAlpha(1 - p);
                    mIvEffect.setAlpha(p);
                    break;
                }

                if (pathCache != null && !TextUtils.isEmpty(pathCache.get(selectedLevel))) {

                    setViewVisible(mReportMaskLayout, false);
                    setViewVisible(mSeekBarProgress, true);
                    setViewVisible(mSaveBtn, true);
                    setViewVisible(mShareBtn, true);
                    // Decodes the stored file on every visit. Unlike the model branch, nothing is
                    // put in bitmapCache here.
                    Bitmap bitmap = BitmapUtils.decodeFile(pathCache.get(selectedLevel));
                    mIvEffect.setImageBitmap(bitmap);

                    float p = (float) mSeekBarProgress.getProgress() / mSeekBarProgress.getMax();
                    mIvOriginal.setAlpha(1 - p);
                    mIvEffect.setAlpha(p);
                    break;
                }

                // Slider and buttons stay hidden until a result arrives, so nothing can be saved
                // or shared for this level before then.
                setViewVisible(mSeekBarProgress, false);
                setViewVisible(mSaveBtn, false);
                setViewVisible(mShareBtn, false);
                // Locked items show the watch-ad mask instead of loading the effect
                if (tryShowAd(level - 1)) {
                    setViewVisible(mReportMaskLayout, true);
                    setViewVisible(mSaveBtn, false);
                    setViewVisible(mShareBtn, false);
                } else {
                    loadResult();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Entry point for fetching the selected level's effect, both from selectLevel and from the
     * task run after the ad.
     */
    public void loadResult() {
        showOriginal();
        loadEffect();
    }

    private void loadEffect() {
        // A bundled model supplies the effect images locally
        if (model != null) {
            Bitmap bitmap = null;
            // Levels other than 1–3 leave bitmap null, so the effect view is cleared.
            if (selectedLevel == 1) {
                bitmap = BitmapFactory.decodeResource(getResources(), model.getAge3Res());
            } else if (selectedLevel == 2) {
                bitmap = BitmapFactory.decodeResource(getResources(), model.getAge10Res());
            } else if (selectedLevel == 3) {
                bitmap = BitmapFactory.decodeResource(getResources(), model.getAge20Res());
            }

            showOriginal();
            mIvEffect.setImageBitmap(bitmap);

            mSeekBarProgress.setVisibility(View.VISIBLE);
            mSeekBarProgress.bringToFront();
            // Sweeps progress from 0 to max over 3000 ms. Each step calls setProgress, which fires
            // the seek bar listener, so the effect fades in over the photo.
            animator = ValueAnimator.ofInt(0, mSeekBarProgress.getMax());
            animator.setDuration(3000);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    mSeekBarProgress.setProgress(value);
                }
            });

            if (!animationPending) {
                animator.start();
            }

            setViewVisible(mReportMaskLayout, false);
            setViewVisible(mShareBtn, true);
            setViewVisible(mSaveBtn, true);

            // Created on first use, so a null cache just means nothing has been loaded yet.
            if (bitmapCache == null) {
                bitmapCache = new SparseArray<Bitmap>();
            }

            // Caching lets a later visit to this level take the first branch of selectLevel
            // without decoding again.
            bitmapCache.put(selectedLevel, bitmap);
            return;
        }

        // Stays visible until showMessage calls hideLoading; while it shows, isResultBusy blocks
        // saving.
        showLoading();

        if (resultBean != null) {
            // Sex 0 gives "male" and every other value gives "female".
            String sexName = resultBean.sex == 0 ?
                    "male" : (1 == resultBean.sex ?
                    "female" : "female");

            String ethicity = resultBean.ethnicity;

            // Level 1 asks for age 3 and level 3 for age 20; level 2 has no case and keeps the
            // default 10. showFaceScan uses the same mapping, and the two must stay in step.
            int age = 10;
            switch (selectedLevel) {
                case 1:
                    age = 3;
                    break;
                case 3:
                    age = 20;
                    break;
            }
            effectPresenter.applyEffect(imagePath, sexName, ethicity, age);
        } else {
            // With no face data yet, the base class's loadResultImage is used. When showFaceScan
            // runs, it fills resultBean and requests the effect itself.
            loadResultImage(imagePath);
        }
    }

    /**
     * Decodes the source file from disk on each call; it runs before every effect display so the
     * bottom layer is always the photo.
     */
    private void showOriginal() {
        Bitmap srcBitmap = BitmapFactory.decodeFile(imagePath);
        mIvOriginal.setImageBitmap(srcBitmap);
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
     * isResultBusy mirrors the spinner, so save taps are ignored while a request is pending.
     */
    private void setLoading(boolean loading) {
        isResultBusy = loading;
        if (loading && mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        } else if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_save)
    public void onSaveClick() {
        if (isResultBusy) {
            return;
        }
        saveResult();
    }

    @OnClick(R.id.tv_share)
    public void onShareClick() {
        shareResult();
    }

    @Override
    protected String getSaveKey() {
        // Falls back to the entrance name while no level has set effectTag.
        if (TextUtils.isEmpty(effectTag)) {
            return getEntranceName();
        }
        return effectTag;
    }

    @Override
    protected Bitmap getResultBitmap() {
        // In model mode the cached bitmap for the level is returned, or the model's default
        // resource if the level was never loaded.
        if (model != null) {
            if (bitmapCache != null && bitmapCache.get(selectedLevel) != null) {
                return bitmapCache.get(selectedLevel);
            }
            return BitmapFactory.decodeResource(getResources(), model.getDefaultRes());
        }
        // Level 0 saves the photo itself. Other levels return null when no path was stored,
        // including after a failed request.
        if (selectedLevel == 0) {
            if (TextUtils.isEmpty(imagePath)) {
                return null;
            }
            return BitmapFactory.decodeFile(imagePath);
        } else {
            if (pathCache == null) {
                return null;
            }
            if (TextUtils.isEmpty(pathCache.get(selectedLevel))) {
                return null;
            }
            return BitmapUtils.decodeFile(pathCache.get(selectedLevel));
        }
    }

    @Override
    protected int getAdType() {
        return 2;
    }

    @Override
    protected String getEntranceName() {
        return getString(R.string.rejuvenation_shutter);
    }

    @Override
    protected void onResultReady() {
        // Checks mSaveBtn for null before setting the label, since this callback can come after
        // the views are unbound.
        if (mSaveBtn != null) {
            mSaveBtn.setText("已保存");
        }
    }

    @Override
    public void showFaceScan(BaseFaceScanBean baseBean) {
        super.showFaceScan(baseBean);
        // The converted result is kept in resultBean, so later level changes call applyEffect
        // directly without scanning again.
        resultBean = FaceBeanConverter.convert((AgeCameraFaceBean) baseBean, null);
        resultBean.setType(9);

        gender = resultBean.sex == 0 ?
                "male" : (1 == resultBean.sex ?
                "female" : "female");

        String ethicity = resultBean.ethnicity;
        // Same level-to-age mapping as loadEffect, based on the level selected when the scan
        // result arrives.
        int age = 10;
        switch (selectedLevel) {
            case 1:
                age = 3;
                break;
            case 3:
                age = 20;
                break;
        }
        effectPresenter.applyEffect(imagePath, gender, ethicity, age);
    }

    @Override
    public void showMessage(boolean isSuccess, String msg) {
        // On success, msg is stored under the level that is selected when the response arrives and
        // decoded as the result file. A failure is not cached, so reselecting the level retries.
        hideLoading();
        // Created even on failure, but a failure stores nothing, so the level still counts as not
        // loaded.
        if (pathCache == null) {
            pathCache = new SparseArray<String>();
        }
        if (isSuccess) {
            // An empty msg is stored too; selectLevel's isEmpty check then treats the level as not
            // loaded, and nothing is decoded.
            pathCache.put(selectedLevel, msg);
            if (!TextUtils.isEmpty(msg)) {
                Bitmap bitmap = BitmapUtils.decodeFile(msg);
                mIvEffect.setImageBitmap(bitmap);
            }

            mSeekBarProgress.setVisibility(View.VISIBLE);
            // Replaces any earlier animator, so onResume and onDestroy only act on the newest one.
            animator = ValueAnimator.ofInt(0, mSeekBarProgress.getMax());
            animator.setDuration(3000);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    mSeekBarProgress.setProgress(value);
                }
            });

            if (!animationPending) {
                animator.start();
            }

            setViewVisible(mReportMaskLayout, false);
            setViewVisible(mShareBtn, true);
            setViewVisible(mSaveBtn, true);
        } else {
            // The mask, slider and buttons keep the state selectLevel gave them; only the spinner
            // is removed.
            showToast("加载失败，请重试");
        }
    }

    @Override
    public ImageView getSecondImageView() {
        // The effect is the second image of the pair and the photo the first.
        return mIvEffect;
    }

    @Override
    public ImageView getFirstImageView() {
        return mIvOriginal;
    }

    @Override
    protected String getFunctionItem() {
        return "Rejuvenation";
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
    String getFunctionName() {
        return "youngface";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_rejuvenation;
    }

    @Override
    public void finish() {
        // Runs before super.finish() so that pending popup results are reported once the screen
        // closes.
        reportExitPopups();
        super.finish();
    }

    /**
     * Reports the home popup and exit-retention popup as not successful, then clears each stored
     * value so it is sent only once.
     */
    private void reportExitPopups() {
        String style = AppSettings.getHomePopupStyle();
        if (!TextUtils.isEmpty(style)) {
            EventTracker.track("HomePageKidPopupResult",
                    new String[]{
                            "firstin",
                            AppSettings.isFirstIn() ? "firstin" : "UnFirstin",
                            "success", "false",
                            "dialogStyle", style});
            AppSettings.setHomePopupStyle("");
        }

        String key = AppSettings.getExitRetentionInfo();
        if (!TextUtils.isEmpty(key)) {
            // Expects "count&item". For example, "3&Rejuvenation" reports count 3 and item
            // Rejuvenation. Any other shape is not reported, but the stored value is still
            // cleared.
            String[] values = key.split("&");
            if (values != null && values.length == 2) {
                EventTracker.track("APPExitRetentionPopupResult",
                        new String[]{
                                "PopupShowCount", values[0],
                                "RetentionfunctionItem", values[1],
                                "success", "false"});
            }
            AppSettings.setExitRetentionInfo("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before starting, so later resumes do not restart a finished
        // animation.
        if (animationPending) {
            animationPending = false;
            if (animator != null) {
                animator.start();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops update callbacks from setting the seek bar after the screen is
        // destroyed.
        if (animator != null) {
            animator.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected String getAction() {
        return "ACTION_REJUVENATION_SHUTTER";
    }

    @Override
    protected String getShowEventName() {
        return "CommonResultShow";
    }

    @Override
    public void onDismissed() {
    }
}
