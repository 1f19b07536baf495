/*
 * Shows a clothing-change result screen for one scanned photo. The user picks a gender tab and
 * then a template from a horizontal list, and the presenter generates the restyled image for that
 * template. Each gender has its own template list, where entry 0 is the unmodified photo, plus a
 * current and a previous selection index. genderIndex decides which list and which index pair the
 * tab handler, adapter, id lookup and bitmap lookup use. Picking a template either shows a mask
 * with a watch-ad button, when the template is not unlocked and tryShowAd allows it, or shows the
 * loader and asks the presenter for a result. Presenter callbacks then append templates, display
 * results or rerun generation.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvemex.camera.bean.face.AgeCameraFaceBean;
import com.evvemex.camera.bean.face.AgeCameraResultBean;
import com.evvemex.camera.bean.face.BaseFaceScanBean;
import com.evvemex.camera.bean.face.FaceTemplateBean;
import com.evvemex.camera.bean.face.ScanInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;
import com.ui.RoundImageView;

import defaultpackage.AdSwitch;
import defaultpackage.BitmapUtils;
import defaultpackage.DelayedTask;
import defaultpackage.DensityUtils;
import defaultpackage.EventTracker;
import defaultpackage.FaceBeanConverter;
import defaultpackage.FaceResultCallback;
import com.bumptech.glide.Glide;
import defaultpackage.ItemAdapter;
import defaultpackage.ItemHolder;
import defaultpackage.NetworkUtils;
import defaultpackage.Presenter;
import defaultpackage.TemplatePresenter;
import defaultpackage.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Result screen parameterised on AgeCameraResultBean; as a FaceResultListener it receives the
 * presenter's template lists, generated results and face-scan data through the overridden
 * callbacks below.
 */
public class ClothingReportActivity extends BaseReportActivity<AgeCameraResultBean> implements FaceResultCallback.FaceResultListener {
    @BindView(com.evvemex.camera.R.id.root_view)
    View mRootView;
    @BindView(com.evvemex.camera.R.id.effect_img)
    ImageView mIvEffect;
    @BindView(com.evvemex.camera.R.id.layout_tab)
    TabLayout mTabLayout;
    @BindView(com.evvemex.camera.R.id.rv_template)
    RecyclerView mRvTemplate;
    @BindView(com.evvemex.camera.R.id.layout_mask)
    ReportMaskLayout mReportMaskLayout;
    @BindView(com.money.xy.R.id.iv_loading)
    View mLoadingView;
    @BindView(com.evvemex.camera.R.id.tv_save)
    TextView mSaveBtn;
    @BindView(com.evvemex.camera.R.id.tv_share)
    TextView mShareBtn;
    @BindView(com.money.xy.R.id.tv_title)
    FontTextView tvTitle;

    private String imagePath;
    private String selectedTemplateId;

    /**
     * Both lists begin with one entry for the original photo, added in addOriginalTemplates;
     * fetched templates are appended after it in showResults, so index 0 always means the
     * untouched photo.
     */
    private List<FaceTemplateBean> maleTemplates = new ArrayList<>();
    private List<FaceTemplateBean> femaleTemplates = new ArrayList<>();
    /**
     * Each previous index keeps the selection made before the latest pick, so getResultBitmap can
     * fall back to that template's result file when the new one has none yet.
     */
    private int previousMaleIndex;
    private int selectedMaleIndex;
    private int previousFemaleIndex;
    private int selectedFemaleIndex;

    private ItemAdapter<FaceTemplateBean, ItemHolder> templateAdapter;
    private TemplatePresenter presenter;
    /**
     * 0 selects the male list and indices, 1 the female ones; set by the tab listener.
     */
    private int genderIndex;

    /**
     * Cleared in showFaceScan and read after an ad finishes to choose between reloading a result
     * image and generating one.
     */
    private boolean isAdUnlocked;
    /**
     * While true, onSaveClick does nothing; setLoading also writes it, so it is true whenever the
     * loader is visible.
     */
    private boolean isLocked;
    /**
     * Decoded from imagePath on demand and reused for the preview, the mask's blur background and
     * the original entries.
     */
    private Bitmap previewBitmap;
    /**
     * Both sizes are converted from dp to pixels once, when the class is loaded.
     */
    private static final int itemSpacing = DensityUtils.dp2px(10.0F);
    private static final int cornerRadius = DensityUtils.dp2px(8.0F);

    /**
     * Packs the scan result, scan info, entrance name, statistics prefix and lock flag into the
     * intent under fixed string keys before launching this screen.
     */
    public static void start(Context context, AgeCameraResultBean resultBean, ScanInfo scanInfo, String from, String statisticPrefix, boolean isLockFun) {
        Intent intent = new Intent(context, ClothingReportActivity.class);
        intent.putExtra("EXTRA_KEY_RESULT", resultBean);
        intent.putExtra("EXTRA_KEY_SCAN_INFO", scanInfo);
        intent.putExtra("EXTRA_FROM", from);
        intent.putExtra("EXTRA_STATISTIC_PREFIX", statisticPrefix);
        intent.putExtra("EXTRA_LOCK_FUN", isLockFun);
        context.startActivity(intent);
    }

    @Override
    protected void addPresenters(List<Presenter> presenters) {
        super.addPresenters(presenters);
        // Kept in a field because setupContent, the click handlers and the callbacks all call it
        // directly; it must exist before setupContent, which loads templates through it.
        presenter = new TemplatePresenter(this);
        presenters.add(presenter);
    }

    @Override
    public int getLayoutId() {
        return com.evvemex.camera.R.layout.activity_report_exotic_blend;
    }

    @Override
    public void initViews() {
        super.initViews();
        ImmersionBar.with(this).statusBarView(com.money.xy.R.id.status_bar_view).init();
        tvTitle.setText(com.evvemex.camera.R.string.change_cloth);
        setupContent();
    }

    public void setupContent() {
        // imagePath has to be set first: showPreviewImage and addOriginalTemplates both read it.
        imagePath = scanInfo.getImgList().get(0);
        showPreviewImage();
        mReportMaskLayout.setWatchAdBtnOnClickListener(this::onWatchAdClick);
        mReportMaskLayout.setEntrance(fromPage, getFunctionItem());

        // showPreviewImage has just filled previewBitmap, so the mask blurs the user's own photo.
        mReportMaskLayout.setBlurBitmap(previewBitmap);

        // Adds the two original entries before any tab exists, so the tab listener's index 0
        // lookups always find an item.
        addOriginalTemplates();

        mTabLayout.addTab(mTabLayout.newTab().setText("男性"));
        mTabLayout.addTab(mTabLayout.newTab().setText("女性"));
        mTabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String templateId;
                // Gender comes from comparing the tab's label text with the label given to the
                // first tab.
                if (TextUtils.equals(String.valueOf(tab.getText()), "男性")) {
                    genderIndex = 0;
                    templateId = maleTemplates.get(selectedMaleIndex).getTemplateId();
                    templateAdapter.setNewData(maleTemplates);
                    mRvTemplate.scrollToPosition(selectedMaleIndex);
                } else {
                    genderIndex = 1;
                    templateAdapter.setNewData(femaleTemplates);
                    templateId = femaleTemplates.get(selectedFemaleIndex).getTemplateId();
                    mRvTemplate.scrollToPosition(selectedFemaleIndex);
                }
                // An empty template id marks the original entry, which is built without one; it
                // needs no generation and no lock.
                if (TextUtils.isEmpty(templateId)) {
                    isLocked = false;
                    ClothingReportActivity.this.setViewVisible(mReportMaskLayout, false);
                    ClothingReportActivity.this.setViewVisible(mShareBtn, true);
                    ClothingReportActivity.this.setViewVisible(mSaveBtn, true);
                    showPreviewImage();
                    selectedTemplateId = null;
                } else {
                    selectedTemplateId = templateId;
                    // The index passed to tryShowAd is the current selection of the tab being
                    // shown, not the tapped position.
                    if (!presenter.isTemplateUnlocked(templateId) && tryShowAd(genderIndex == 0 ? selectedMaleIndex : selectedFemaleIndex)) {
                        isLocked = true;
                        ClothingReportActivity.this.setViewVisible(mReportMaskLayout, true);
                        ClothingReportActivity.this.setViewVisible(mShareBtn, false);
                        ClothingReportActivity.this.setViewVisible(mSaveBtn, false);
                    } else {
                        isLocked = false;
                        ClothingReportActivity.this.setViewVisible(mReportMaskLayout, false);
                        ClothingReportActivity.this.setViewVisible(mShareBtn, true);
                        ClothingReportActivity.this.setViewVisible(mSaveBtn, true);
                        showLoading();
                        // The source tag sent with the request depends on AdSwitch.isAdFree(); the
                        // same tags are used for item clicks.
                        presenter.generateResult(imagePath, templateId, AdSwitch.isAdFree() ? "CheckOpen" : "ResultPreview");
                    }
                }
                EventTracker.track("HairstyleResultGenderChoose", new String[]{"pageEntrance", fromPage, "functionItem", getFunctionItem()});
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // TabLayout selects the first tab added, before this listener exists, so this call lands
        // in onTabReselected, which is empty; templateAdapter is only created further down.
        mTabLayout.getTabAt(0).select();

        // The adapter starts on the same maleTemplates list object, so appends in showResults
        // appear after notifyDataSetChanged; the tab handler swaps lists with setNewData.
        templateAdapter = new ItemAdapter<FaceTemplateBean, ItemHolder>(com.evvemex.camera.R.layout.item_face_template, maleTemplates) {
            @Override
            protected void convert(@NonNull ItemHolder holder, FaceTemplateBean item) {
                RoundImageView imageView = (RoundImageView) holder.getView(com.evvemex.camera.R.id.iv_image);
                imageView.setRadius(cornerRadius);
                // Entries with a positive drawable id use a bundled resource; the rest load their
                // url through Glide, which for the original entries is the local photo path.
                if (item.getDrawableId() > 0) {
                    imageView.setImageResource(item.getDrawableId());
                } else {
                    Glide.with(ClothingReportActivity.this).load(item.getUrl()).centerCrop().into(imageView);
                }
                holder.setText(com.money.xy.R.id.tv_desc, item.getName());
                // The highlight follows the selected index of the active gender, so changing
                // selection needs notifyDataSetChanged to redraw both old and new items.
                int selectIndex = genderIndex == 0 ? selectedMaleIndex : selectedFemaleIndex;
                holder.setTextColor(com.money.xy.R.id.tv_desc, selectIndex == holder.getAdapterPosition() ? getResources().getColor(com.evvemex.camera.R.color.exotic_select_color) : getResources().getColor(com.evvemex.camera.R.color.exotic_normal_color));
                holder.setVisible(com.evvemex.camera.R.id.iv_select, selectIndex == holder.getAdapterPosition());
            }
        };
        templateAdapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ItemAdapter adapter, View view, int position) {
                // Tapping the item that is already selected changes nothing and sends no tracking
                // event.
                if ((genderIndex == 0 && position == selectedMaleIndex) || (genderIndex == 1 && position == selectedFemaleIndex)) {
                    return;
                }

                // Without a network the tap is dropped before any selection index changes, so the
                // highlight stays on the last item.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.show(getString(com.evvemex.camera.R.string.net_connect_error), Toast.LENGTH_SHORT);
                    return;
                }

                String templateId;
                if (genderIndex == 0) {
                    templateId = maleTemplates.get(position).getTemplateId();
                    // Remember the outgoing selection before overwriting it, for getResultBitmap's
                    // fallback.
                    previousMaleIndex = selectedMaleIndex;
                    selectedMaleIndex = position;
                } else {
                    templateId = femaleTemplates.get(position).getTemplateId();
                    previousFemaleIndex = selectedFemaleIndex;
                    selectedFemaleIndex = position;
                }
                // Position 0 is the original photo: the lock is lifted and the stored preview is
                // shown without a request.
                if (position == 0) {
                    isLocked = false;
                    ClothingReportActivity.this.setViewVisible(mReportMaskLayout, false);
                    ClothingReportActivity.this.setViewVisible(mShareBtn, true);
                    ClothingReportActivity.this.setViewVisible(mSaveBtn, true);
                    templateAdapter.notifyDataSetChanged();
                    showPreviewImage();
                    selectedTemplateId = null;
                } else {
                    templateAdapter.notifyDataSetChanged();
                    selectedTemplateId = templateId;
                    // Generation is skipped while the template is locked and an ad may be shown;
                    // the mask's watch-ad button then starts it through onWatchAdClick.
                    if (!presenter.isTemplateUnlocked(templateId) && tryShowAd(position)) {
                        isLocked = true;
                        ClothingReportActivity.this.setViewVisible(mReportMaskLayout, true);
                        ClothingReportActivity.this.setViewVisible(mShareBtn, false);
                        ClothingReportActivity.this.setViewVisible(mSaveBtn, false);
                    } else {
                        isLocked = false;
                        ClothingReportActivity.this.setViewVisible(mReportMaskLayout, false);
                        ClothingReportActivity.this.setViewVisible(mShareBtn, true);
                        ClothingReportActivity.this.setViewVisible(mSaveBtn, true);
                        showLoading();
                        presenter.generateResult(imagePath, templateId, AdSwitch.isAdFree() ? "CheckOpen" : "ResultPreview");
                    }
                }
                // Saved results are keyed by template id ("default" for the original), so the
                // button label follows the item just picked.
                if (savedUris.containsKey(getSaveKey())) {
                    mSaveBtn.setText(com.evvemex.camera.R.string.saved);
                } else {
                    mSaveBtn.setText(com.evvemex.camera.R.string.save);
                }
                EventTracker.track("FilterResultChoose", new String[]{"pageEntrance", fromPage, "functionItem", getFunctionItem()});
            }
        });
        mRvTemplate.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRvTemplate.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first item gets spacing on both sides and every other item only on the
                // right, so each gap between items, and each outer edge, is one itemSpacing wide.
                if (parent.getLayoutManager().getPosition(view) == 0) {
                    outRect.left = itemSpacing;
                    outRect.right = itemSpacing;
                } else {
                    outRect.right = itemSpacing;
                }
            }
        });
        mRvTemplate.setAdapter(templateAdapter);
    }

    private void onWatchAdClick(View view) {
        VdsAgent.lambdaOnClick(view);
        // After the ad, a result already unlocked is just reloaded from imagePath; otherwise
        // generation for the current template is requested with the ADWatched tag.
        loadAndShowAd(new DelayedTask(1) {
            @Override
            public void run() {
                if (isAdUnlocked) {
                    setLoading(true);
                    loadResultImage(imagePath);
                } else {
                    showLoading();
                    presenter.generateResult(imagePath, getCurrentTemplateId(), "ADWatched");
                }
            }
        });
    }

    // Preselects the first real template of both lists when it has to be unlocked by an ad and
    // both lists hold one.
    private void lockFirstTemplates() {
        // tryShowAd(0) is evaluated first, before the list sizes are checked.
        if (tryShowAd(0) && maleTemplates.size() > 1 && femaleTemplates.size() > 1) {
            isLocked = true;
            setViewVisible(mReportMaskLayout, true);
            setViewVisible(mShareBtn, false);
            setViewVisible(mSaveBtn, false);
            previousMaleIndex = selectedMaleIndex;
            // Index 1 is the first fetched template in each list, marked selected in both lists at
            // once.
            selectedMaleIndex = 1;
            previousFemaleIndex = selectedFemaleIndex;
            selectedFemaleIndex = 1;
            templateAdapter.notifyDataSetChanged();
            // The save key follows the male list's entry, since the male tab is the one active
            // after setup.
            selectedTemplateId = maleTemplates.get(1).getTemplateId();
        }
    }

    /**
     * Both original entries point at the scanned photo and carry the localized original label; no
     * template id is set on them.
     */
    private void addOriginalTemplates() {
        FaceTemplateBean originalMaleTemplate = new FaceTemplateBean();
        originalMaleTemplate.setUrl(imagePath);
        originalMaleTemplate.setName(getResources().getString(com.evvemex.camera.R.string.original));
        selectedMaleIndex = 0;
        maleTemplates.add(originalMaleTemplate);

        FaceTemplateBean originalFemaleTemplate = new FaceTemplateBean();
        originalFemaleTemplate.setUrl(imagePath);
        originalFemaleTemplate.setName(getResources().getString(com.evvemex.camera.R.string.original));
        femaleTemplates.add(originalFemaleTemplate);
        // Templates arrive asynchronously through showResults, after the original entries are in
        // place.
        presenter.loadTemplates();
    }

    private void showPreviewImage() {
        // Decodes again when the bitmap was never loaded or has been recycled, so the preview
        // never shows a recycled bitmap.
        if (previewBitmap == null || previewBitmap.isRecycled()) {
            previewBitmap = BitmapFactory.decodeFile(imagePath);
        }
        mIvEffect.setImageBitmap(previewBitmap);
    }

    @Override
    public void showFaceScan(BaseFaceScanBean faceScanBean) {
        super.showFaceScan(faceScanBean);
        // A new face scan clears the ad-unlock flag before generation is rerun for the selected
        // template.
        isAdUnlocked = false;
        // The scan bean is converted to the result type and given type 8 before it replaces
        // resultBean.
        this.resultBean = FaceBeanConverter.convert((AgeCameraFaceBean) faceScanBean, null);
        this.resultBean.setType(8);
        presenter.generateResult(imagePath, getCurrentTemplateId(), "ADWatched");
    }

    /**
     * Returns the id of the selected entry in the active gender's list; for the original entry
     * this is the id it was built without.
     */
    private String getCurrentTemplateId() {
        if (genderIndex == 0) {
            return maleTemplates.get(selectedMaleIndex).getTemplateId();
        } else {
            return femaleTemplates.get(selectedFemaleIndex).getTemplateId();
        }

    }

    @Override
    public void showResults(List<FaceTemplateBean> maleTemplates, List<FaceTemplateBean> femaleTemplates) {
        // Fetched templates are appended after the original entries, so index 1 is always the
        // first real template. lockFirstTemplates preselects it only when each list holds at least
        // two items.
        this.maleTemplates.addAll(maleTemplates);
        this.femaleTemplates.addAll(femaleTemplates);
        // The adapter shares the male list object, so this redraw shows the appended items on the
        // default tab.
        templateAdapter.notifyDataSetChanged();
        lockFirstTemplates();
    }

    @Override
    public void showTemplateResult(boolean showLast, String error) {
        // The loader is hidden first, which also clears isLocked through setLoading.
        hideLoading();
        if (showLast) {
            // With showLast set, the mask is removed and the string argument is decoded as an
            // image file path for display.
            setViewVisible(mReportMaskLayout, false);
            setViewVisible(mShareBtn, true);
            setViewVisible(mSaveBtn, true);
            if (mIvEffect != null) {
                mIvEffect.setImageBitmap(BitmapUtils.decodeFile(error));
            }
        } else {
            // Otherwise processing goes through processResult(false), which may show the ad mask
            // again.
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

    private void setLoading(boolean isLoading) {
        // Loading and locking share one flag, so a save tap during generation is ignored and
        // hiding the loader unlocks saving.
        isLocked = isLoading;
        if (isLoading && mLoadingView != null) {
            View loadingView = mLoadingView;
            loadingView.setVisibility(View.VISIBLE);
            // Each visibility change is also reported to VdsAgent, the analytics SDK.
            VdsAgent.onSetViewVisibility(loadingView, View.VISIBLE);
        } else if (mLoadingView != null) {
            View loadingView = mLoadingView;
            loadingView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(loadingView, View.GONE);
        }
    }

    @OnClick(com.evvemex.camera.R.id.tv_save)
    public void onSaveClick() {
        // A locked or loading screen ignores save taps; sharing has no such check.
        if (isLocked) {
            return;
        }
        saveResult();
    }

    @OnClick(com.evvemex.camera.R.id.tv_share)
    public void onShareClick() {
        shareResult();
    }

    @Override
    String getFunctionName() {
        return "roleplay";
    }

    @Override
    protected String getShowEventName() {
        return "FilterResultShow";
    }

    @Override
    protected String getFunctionItem() {
        return "ClothesChanging";
    }

    @Override
    protected String getEntranceName() {
        return "换装";
    }

    @Override
    protected String getAction() {
        return "ACTION_CHANGE_CLOTHING";
    }

    @Override
    protected int getAdType() {
        return 2;
    }

    @Override
    protected Bitmap getResultBitmap() {
        Bitmap bitmap;
        if (genderIndex == 0) {
            // Index 0 returns the untouched photo decoded from imagePath.
            if (selectedMaleIndex == 0) {
                bitmap = BitmapFactory.decodeFile(imagePath);
            } else {
                try {
                    String path = presenter.getResultPath(maleTemplates.get(selectedMaleIndex).getTemplateId());
                    // When the selected template has no result path yet, the previous selection's
                    // result is used, e.g. switching from template 2 to 3 while 3 is still
                    // generating saves template 2's image.
                    if (TextUtils.isEmpty(path)) {
                        path = presenter.getResultPath(maleTemplates.get(previousMaleIndex).getTemplateId());
                    }
                    bitmap = BitmapUtils.decodeFile(path);
                } catch (Exception e) {
                    bitmap = BitmapFactory.decodeFile(imagePath);
                }
            }
        } else {
            if (selectedFemaleIndex == 0) {
                bitmap = BitmapFactory.decodeFile(imagePath);
            } else {
                try {
                    String path = presenter.getResultPath(femaleTemplates.get(selectedFemaleIndex).getTemplateId());
                    if (TextUtils.isEmpty(path)) {
                        path = presenter.getResultPath(femaleTemplates.get(previousFemaleIndex).getTemplateId());
                    }
                    bitmap = BitmapUtils.decodeFile(path);
                } catch (Exception e) {
                    bitmap = BitmapFactory.decodeFile(imagePath);
                }
            }
        }
        return bitmap;
    }


    @Override
    protected String getSaveKey() {
        // Saved results are stored per template id; the original photo, which has no selected id,
        // uses the fixed key default.
        if (TextUtils.isEmpty(selectedTemplateId)) {
            return "default";
        } else {
            return selectedTemplateId;
        }
    }

    @Override
    protected void onResultReady() {
        if (mSaveBtn != null) {
            // After a save completes the save button shows the saved label, matching the label set
            // on item clicks for keys already saved.
            mSaveBtn.setText("已保存");
        }
    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void processResult(boolean success) {
        super.processResult(success);
        // After processing, the screen is locked only when tryShowAd allows an ad; the mask then
        // replaces the save and share buttons.
        if (tryShowAd(0)) {
            isLocked = true;
            setViewVisible(mReportMaskLayout, true);
            setViewVisible(mShareBtn, false);
            setViewVisible(mSaveBtn, false);
        }
    }

    @Override
    protected String getShareEventName() {
        return "FilterResultShare";
    }

    @Override
    protected String getSaveEventName() {
        return "FilterResultSave";
    }
}
