/*
 * Shows a report screen where the first scanned photo can be previewed as is or blended with a
 * template picked from one of two gender lists, switched by a tab layout above a horizontal
 * template strip. Each list starts with an entry for the original photo at index 0, and the
 * presenter's lists are appended after it through showResults. Each list remembers its own
 * selected and previous positions, and selectedTemplateId feeds the save key. When a template is
 * not ready and tryShowAd asks for an ad, a mask covers the preview and hides save and share.
 * Watching the ad asks the presenter to render the template, and the result returns through
 * showTemplateResult or showFaceScan.
 */
package com.components;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvemex.camera.R;
import com.evvemex.camera.bean.face.AgeCameraFaceBean;
import com.evvemex.camera.bean.face.AgeCameraResultBean;
import com.evvemex.camera.bean.face.BaseFaceScanBean;
import com.evvemex.camera.bean.face.FaceTemplateBean;
import com.evvemex.camera.bean.face.ScanInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;
import com.ui.RoundImageView;

import defaultpackage.ItemAdapter;
import defaultpackage.ItemHolder;
import defaultpackage.Presenter;
import defaultpackage.BitmapUtils;
import defaultpackage.ToastUtils;
import defaultpackage.NetworkUtils;
import defaultpackage.FaceSaveCallback;
import defaultpackage.FaceBeanConverter;
import defaultpackage.TemplatePresenter;
import defaultpackage.AdSwitch;
import defaultpackage.DelayedTask;
import defaultpackage.DensityUtils;
import defaultpackage.EventTracker;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ExoticBlendReportActivity extends BaseReportActivity<AgeCameraResultBean> implements FaceSaveCallback.FaceSaveListener {

    /**
     * Null stands for the original photo; getSaveKey turns null or empty into the "default" key.
     */
    private String selectedTemplateId; // 所有模板中选中的id，包括男/女
    /**
     * Both pixel sizes are computed once, when the class loads, and are shared by the item
     * decoration and the rounded thumbnails.
     */
    private static final int ITEM_SPACING = DensityUtils.dp2px(10.0F);
    private static final int CORNER_RADIUS = DensityUtils.dp2px(8.0F);
    private String imagePath;

    @BindView(R.id.effect_img)
    ImageView mIvEffect;
    @BindView(R.id.layout_mask)
    ReportMaskLayout mReportMaskLayout;
    @BindView(R.id.rv_template)
    RecyclerView mRvTemplate;
    @BindView(R.id.layout_tab)
    TabLayout mTabLayout;
    @BindView(R.id.root_view)
    View mRootView;
    @BindView(R.id.tv_save)
    TextView mSaveBtn;
    @BindView(R.id.tv_share)
    TextView mShareBtn;

    @BindView(com.money.xy.R.id.iv_loading)
    View mLoadingView;
    @BindView(com.money.xy.R.id.tv_title)
    FontTextView tvTitle;


    /**
     * This value chooses the active list and position pair; the adapter's convert, the click
     * listener, getSelectedTemplateId and getResultBitmap all branch on it.
     */
    private int selectedGender; //0 男 1 女
    private List<FaceTemplateBean> maleTemplates = new ArrayList<>();
    private List<FaceTemplateBean> femaleTemplates = new ArrayList<>();

    private TemplatePresenter templatePresenter;
    private ItemAdapter<FaceTemplateBean, ItemHolder> templateAdapter;

    /**
     * Indexes into maleTemplates and femaleTemplates; index 0 is always the original entry added
     * by addOriginalTemplates.
     */
    private int maleSelectedPosition;
    private int femaleSelectedPosition;
    /**
     * The previous positions are the fallback in getResultBitmap when the current template has no
     * rendered path yet.
     */
    private int lastMalePosition; // 上一个男性子模板索引
    private int lastFemalePosition; // 上一个女性子模板索引

    private Bitmap previewBitmap;
    /**
     * Read by onWatchAdClick to choose between loading the result image and rendering the
     * template; showFaceScan resets it to false.
     */
    private boolean adWatched;
    /**
     * True while the mask is shown or while loading; onSaveClick returns early when it is set.
     */
    private boolean isLocked;

    /**
     * Builds an explicit intent that carries the result, scan info, entrance, statistic prefix and
     * lock flag as extras, then starts this screen from the given context.
     */
    public static void start(Context context, AgeCameraResultBean result, ScanInfo scanInfo, String fromPage, String statisticPrefix,
                             boolean lockedFun) {
        Intent intent = new Intent(context, ExoticBlendReportActivity.class);
        intent.putExtra("EXTRA_KEY_RESULT", result);
        intent.putExtra("EXTRA_KEY_SCAN_INFO", scanInfo);
        intent.putExtra("EXTRA_FROM", fromPage);
        intent.putExtra("EXTRA_STATISTIC_PREFIX", statisticPrefix);
        intent.putExtra("EXTRA_LOCK_FUN", lockedFun);
        context.startActivity(intent);
    }

    @Override
    protected void addPresenters(List<Presenter> presenters) {
        super.addPresenters(presenters);
        templatePresenter = new TemplatePresenter(this);
        presenters.add(templatePresenter);
    }

    @Override
    public void initViews() {
        super.initViews();
        ImmersionBar.with(this).statusBarView(com.money.xy.R.id.status_bar_view).init();

        tvTitle.setText("异国风情");

        setupContent();
    }


    public void setupContent() {
        // Throws if the scan info holds no image; every later step relies on imagePath.
        imagePath = scanInfo.getImgList().get(0);
        // The preview is decoded before the mask gets its blur bitmap on the lines below, so the
        // blur uses the same bitmap.
        updatePreviewImage();
        mReportMaskLayout.setWatchAdBtnOnClickListener(this::onWatchAdClick);
        mReportMaskLayout.setEntrance(fromPage, getFunctionItem());
        mReportMaskLayout.setBlurBitmap(previewBitmap);
        addOriginalTemplates();
        selectedGender = 0;

        mTabLayout.addTab(mTabLayout.newTab().setText("男性"));
        mTabLayout.addTab(mTabLayout.newTab().setText("女性"));

        // On a tab switch the adapter is pointed at the other list, that gender's remembered
        // position is restored and scrolled into view, and the same lock decision as an item click
        // is applied.
        mTabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String selectId = null;
                // Only the first tab's label is matched; any other tab counts as the second
                // gender.
                if (TextUtils.equals(String.valueOf(tab.getText()), "男性")) {
                    selectedGender = 0;
                    selectId = maleTemplates.get(maleSelectedPosition).getTemplateId();
                    templateAdapter.setNewData(maleTemplates);
                    mRvTemplate.scrollToPosition(maleSelectedPosition);
                } else {
                    selectedGender = 1;
                    templateAdapter.setNewData(femaleTemplates);
                    selectId = femaleTemplates.get(femaleSelectedPosition).getTemplateId();
                    mRvTemplate.scrollToPosition(femaleSelectedPosition);
                }

                // The original entries built in addOriginalTemplates set no template id, so an
                // empty id means the original photo is shown and nothing is rendered.
                if (TextUtils.isEmpty(selectId)) {
                    isLocked = false;
                    setViewVisible(mReportMaskLayout, false);
                    setViewVisible(mShareBtn, true);
                    setViewVisible(mSaveBtn, true);
                    updatePreviewImage();
                    selectedTemplateId = null;
                } else {
                    selectedTemplateId = selectId;
                    // The mask goes up only when the presenter has no ready result for this id and
                    // tryShowAd says an ad is needed; otherwise the template is rendered, and the
                    // source label depends on AdSwitch.isAdFree.
                    if (!templatePresenter.isTemplateReady(selectId) && tryShowAd(selectedGender == 0 ? maleSelectedPosition : femaleSelectedPosition)) {
                        isLocked = true;
                        setViewVisible(mReportMaskLayout, true);
                        setViewVisible(mShareBtn, false);
                        setViewVisible(mSaveBtn, false);
                    } else {
                        isLocked = false;
                        setViewVisible(mReportMaskLayout, false);
                        setViewVisible(mShareBtn, true);
                        setViewVisible(mSaveBtn, true);
                        showLoading();
                        templatePresenter.showTemplate(imagePath, selectId, AdSwitch.isAdFree() ? "CheckOpen" : "ResultPreview");
                    }
                }

                //统计各风格使用情况
                EventTracker.track("HairstyleResultGenderChoose", "pageEntrance", fromPage, "functionItem", getFunctionItem());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // TabLayout already selects the first tab it adds, so this select() reaches the empty
        // onTabReselected and templateAdapter, created below, is not used yet.
        mTabLayout.getTabAt(0).select();

        templateAdapter = new ItemAdapter<FaceTemplateBean, ItemHolder>(R.layout.item_face_template, maleTemplates) {
            @Override
            protected void convert(@NonNull ItemHolder helper, FaceTemplateBean item) {
                RoundImageView imageView = (RoundImageView) helper.getView(R.id.iv_image);
                imageView.setRadius(CORNER_RADIUS);
                // A positive drawable id loads a bundled resource; otherwise the URL is loaded,
                // which for the original entries is the local imagePath.
                if (item.getDrawableId() > 0) {
                    imageView.setImageResource(item.getDrawableId());
                } else {
                    Glide.with(ExoticBlendReportActivity.this).load(item.getUrl()).centerCrop().into(imageView);
                }
                helper.setText(com.money.xy.R.id.tv_desc, item.getName());

                // The highlight compares the active gender's selected position with each holder's
                // position, which is why every selection change calls notifyDataSetChanged.
                int selectPosition;
                if (selectedGender == 0) {
                    selectPosition = maleSelectedPosition;
                } else {
                    selectPosition = femaleSelectedPosition;
                }
                helper.setTextColor(com.money.xy.R.id.tv_desc, (selectPosition == helper.getAdapterPosition()) ? getResources().getColor(R.color.exotic_select_color) :
                        getResources().getColor(R.color.exotic_normal_color));
                helper.setVisible(R.id.iv_select, (selectPosition == helper.getAdapterPosition()));
            }
        };
        templateAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A repeat click on the current item does nothing, and the network check comes before
            // any position changes, so a failed check leaves the selection as it was.
            if (selectedGender == 0 && position == maleSelectedPosition) {
                return;
            } else if (selectedGender == 1 && position == femaleSelectedPosition) {
                return;
            }
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.show(getString(R.string.net_connect_error), 0);
                return;
            }

            String selectId = null;
            if (selectedGender == 0) {
                // The old position is kept before it is overwritten, as the fallback for
                // getResultBitmap.
                lastMalePosition = maleSelectedPosition;
                maleSelectedPosition = position;
            } else {
                lastFemalePosition = femaleSelectedPosition;
                femaleSelectedPosition = position;
            }

            // Index 0 is the original photo: the cached preview is shown again and no presenter
            // call is made.
            if (position == 0) { // 选中原图
                isLocked = false;
                setViewVisible(mReportMaskLayout, false);
                setViewVisible(mShareBtn, true);
                setViewVisible(mSaveBtn, true);
                templateAdapter.notifyDataSetChanged();
                updatePreviewImage();

                selectedTemplateId = null;
            } else {
                if (selectedGender == 0) {
                    selectId = maleTemplates.get(position).getTemplateId();
                } else {
                    selectId = femaleTemplates.get(position).getTemplateId();
                }
                templateAdapter.notifyDataSetChanged();
                selectedTemplateId = selectId;
                // The click position is passed to tryShowAd here. The tab listener and
                // lockFirstTemplates pass other values for the same decision.
                if (!templatePresenter.isTemplateReady(selectId) && tryShowAd(position)) {
                    isLocked = true;
                    setViewVisible(mReportMaskLayout, true);
                    setViewVisible(mShareBtn, false);
                    setViewVisible(mSaveBtn, false);
                } else {
                    isLocked = false;
                    setViewVisible(mReportMaskLayout, false);
                    setViewVisible(mShareBtn, true);
                    setViewVisible(mSaveBtn, true);
                    showLoading();
                    templatePresenter.showTemplate(imagePath, selectId, AdSwitch.isAdFree() ? "CheckOpen" : "ResultPreview");
                }


            }
            // The save button label reflects whether this template's result was already saved. The
            // original photo is saved under "default".
            if (savedUris.containsKey(getSaveKey())) {
                mSaveBtn.setText(R.string.saved);
            } else {
                mSaveBtn.setText(R.string.save);
            }

            //统计各风格使用情况
            EventTracker.track("FilterResultChoose", "pageEntrance", fromPage, "functionItem", getFunctionItem());
        });
        mRvTemplate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvTemplate.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first item gets spacing on both sides and the others only on the right, so
                // every gap, including both ends, is one ITEM_SPACING wide.
                if (parent.getLayoutManager().getPosition(view) == 0) {
                    outRect.left = ITEM_SPACING;
                    outRect.right = ITEM_SPACING;
                } else {
                    outRect.right = ITEM_SPACING;
                }
            }
        });
        mRvTemplate.setAdapter(templateAdapter);
    }

    private void onWatchAdClick(View v) {
        // A DelayedTask is handed to loadAndShowAd; when it runs it shows loading, then either
        // loads the result image or asks the presenter to render the selected template under the
        // "ADWatched" source.
        VdsAgent.lambdaOnClick(v);
        loadAndShowAd(new DelayedTask(1) {
            @Override
            public void run() {
                if (adWatched) {
                    showLoading();
                    loadResultImage(imagePath);
                } else {
                    showLoading();
                    templatePresenter.showTemplate(imagePath, getSelectedTemplateId(), "ADWatched");
                }
            }
        });
    }

    /**
     * This runs once the template lists arrive. If an ad is required and both lists hold a
     * template after the original, it preselects index 1 in both lists and locks the screen behind
     * the mask.
     */
    private void lockFirstTemplates() {
        // Example: with lists [original, A, B] and [original, C], both sizes exceed 1, so both
        // positions become 1 and selectedTemplateId takes A's id from the male list.
        if (tryShowAd(0) && maleTemplates.size() > 1 && femaleTemplates.size() > 1) {
            isLocked = true;
            setViewVisible(mReportMaskLayout, true);
            setViewVisible(mShareBtn, false);
            setViewVisible(mSaveBtn, false);
            lastMalePosition = maleSelectedPosition;
            maleSelectedPosition = 1;
            lastFemalePosition = femaleSelectedPosition;
            femaleSelectedPosition = 1;
            templateAdapter.notifyDataSetChanged();
            selectedTemplateId = maleTemplates.get(1).getTemplateId();
        }
    }

    /**
     * Each list gets its own original bean; the female position keeps its default of 0.
     * loadTemplates leads on to showResults, which appends after these entries.
     */
    private void addOriginalTemplates() {
        FaceTemplateBean templateBean = new FaceTemplateBean();
        templateBean.setUrl(imagePath);
        templateBean.setName(getResources().getString(R.string.original));
        maleSelectedPosition = 0;
        maleTemplates.add(templateBean);

        FaceTemplateBean templateBean2 = new FaceTemplateBean();
        templateBean2.setUrl(imagePath);
        templateBean2.setName(getResources().getString(R.string.original));
        femaleTemplates.add(templateBean2);

        templatePresenter.loadTemplates();
    }

    private void updatePreviewImage() {
        // The photo is decoded only when there is no bitmap or it was recycled, so going back to
        // the original reuses the same bitmap.
        if (previewBitmap == null || previewBitmap.isRecycled()) {
            previewBitmap = BitmapFactory.decodeFile(imagePath);
        }
        mIvEffect.setImageBitmap(previewBitmap);
    }

    @Override
    public void showFaceScan(BaseFaceScanBean scanBean) {
        super.showFaceScan(scanBean);
        adWatched = false;
        resultBean = FaceBeanConverter.convert((AgeCameraFaceBean) scanBean, null);
        resultBean.setType(7);
        templatePresenter.showTemplate(imagePath, getSelectedTemplateId(), "ADWatched");
    }

    /**
     * Returns the id at the active gender's selected position; for the original entry this is the
     * id the bean was left with.
     */
    private String getSelectedTemplateId() {
        if (selectedGender == 0) {
            return maleTemplates.get(maleSelectedPosition).getTemplateId();
        } else {
            return femaleTemplates.get(femaleSelectedPosition).getTemplateId();
        }
    }

    @Override
    public void showResults(List<FaceTemplateBean> maleList, List<FaceTemplateBean> femaleList) {
        // Appending keeps each original entry at index 0, so stored positions stay valid;
        // lockFirstTemplates then decides whether to lock at once.
        maleTemplates.addAll(maleList);
        femaleTemplates.addAll(femaleList);
        templateAdapter.notifyDataSetChanged();
        lockFirstTemplates();
    }

    @Override
    public void showTemplateResult(boolean isOriginal, String resultPath) {
        // Hiding the loading view clears isLocked first; the non-original branch goes to
        // processResult, which may set it again.
        hideLoading();
        if (isOriginal) {
            setViewVisible(mReportMaskLayout, false);
            setViewVisible(mShareBtn, true);
            setViewVisible(mSaveBtn, true);
            if (mIvEffect != null) {
                mIvEffect.setImageBitmap(BitmapUtils.decodeFile(resultPath));
            }
        } else {
            processResult(false);
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        setLoading(true);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        setLoading(false);
    }

    private void setLoading(boolean loading) {
        // Loading doubles as a lock, so save clicks are ignored while a template renders.
        isLocked = loading;
        if (loading && mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLoadingView, View.VISIBLE);
        } else if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLoadingView, View.GONE);
        }
    }

    @OnClick(R.id.tv_save)
    public void onSaveClick() {
        if (isLocked) {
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
        if (selectedGender == 0) {
            if (maleSelectedPosition == 0) { // 选中原图
                return BitmapFactory.decodeFile(imagePath);
            } else {
                try {
                    String path = templatePresenter.getTemplatePath(maleTemplates.get(maleSelectedPosition).getTemplateId());
                    if (TextUtils.isEmpty(path)) {
                        path = templatePresenter.getTemplatePath(maleTemplates.get(lastMalePosition).getTemplateId());
                    }
                    return BitmapUtils.decodeFile(path);
                } catch (Exception e) {
                    return BitmapFactory.decodeFile(imagePath);
                }
            }
        } else {
            if (femaleSelectedPosition == 0) { // 选中原图
                return BitmapFactory.decodeFile(imagePath);
            } else {
                try {
                    String path = templatePresenter.getTemplatePath(femaleTemplates.get(femaleSelectedPosition).getTemplateId());
                    if (TextUtils.isEmpty(path)) {
                        path = templatePresenter.getTemplatePath(femaleTemplates.get(lastFemalePosition).getTemplateId());
                    }
                    return BitmapUtils.decodeFile(path);
                } catch (Exception e) {
                    return BitmapFactory.decodeFile(imagePath);
                }
            }
        }

    }

    @Override
    protected String getAction() {
        return "ACTION_EXOTIC_BLEND";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_exotic_blend;
    }

    @Override
    protected String getEntranceName() {
        return getString(R.string.exotic_blend);
    }

    @Override
    protected int getAdType() {
        return 2;
    }

    @Override
    protected String getSaveKey() {
        // Example: with no template selected the key is "default"; with template id T the key is
        // T, which matches the savedUris lookup in the click listener.
        if (TextUtils.isEmpty(selectedTemplateId)) {
            return "default";
        }
        return selectedTemplateId;
    }

    @Override
    String getFunctionName() {
        return "exoticism";
    }

    @Override
    protected String getFunctionItem() {
        return "ExoticBlend";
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
    public void processResult(boolean isLocked) {
        // Runs after showTemplateResult hides loading, so a lock set here outlasts the loading
        // state.
        super.processResult(isLocked);
        // The screen is marked locked, whatever the argument is, only when tryShowAd requires an
        // ad; the mask and the hidden buttons then replace save and share.
        if (tryShowAd(0)) {
            this.isLocked = true;
            setViewVisible(mReportMaskLayout, true);
            setViewVisible(mShareBtn, false);
            setViewVisible(mSaveBtn, false);
        }
    }

    @Override
    protected void onResultReady() {
        // A null check is made before the label is set to a saved text; the click listener chooses
        // between the saved and save resources from savedUris.
        if (mSaveBtn != null) {
            mSaveBtn.setText("已保存");
        }
    }

    @Override
    public void onDismissed() {

    }
}
