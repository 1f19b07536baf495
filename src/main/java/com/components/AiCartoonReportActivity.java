/*
 * Shows a photo, loaded from a drawable resource if the intent carries one and otherwise from a
 * file path, and lets the user apply cartoon styles picked from a horizontal thumbnail strip
 * grouped under type tabs. Picking an item calls FilterPresenter.applyItem, and the result comes
 * back through setTemplateImage, or through setTemplate on failure. Each result is cached per item
 * id in drawableCache, but it is displayed only when its id equals appliedItemId. Items gated by
 * an ad show a mask whose button plays the ad, shows what is cached, and asks for the cartoon
 * again 1.5 seconds later. Tab highlighting follows both tab clicks and list scrolling through
 * scrollPositions, and save and share hand the inherited logic the bitmap from getResultBitmap and
 * the key from getSaveKey.
 */
package com.components;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvemex.camera.R;
import com.evvemex.camera.bean.face.BaseFaceResultBean;
import com.gyf.immersionbar.ImmersionBar;
import com.money.common.utils.thread.ThreadPool;

import defaultpackage.Presenter;
import defaultpackage.SchedulerProvider;
import defaultpackage.OnItemClickListener;
import defaultpackage.NetworkUtils;
import defaultpackage.TemplateViewHolder;
import defaultpackage.ImageLoadCallback;
import defaultpackage.FilterItem;
import defaultpackage.FilterPresenter;
import defaultpackage.ThumbnailAdapter;
import defaultpackage.Logger;
import defaultpackage.DelayedTask;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AiCartoonReportActivity extends BaseReportActivity<BaseFaceResultBean> implements ImageLoadCallback.ImageLoadListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.effect_img)
    ImageView mEffectImageView;
    /**
     * Overlay shown for locked, ad-gated items; it carries the blurred source image and the
     * watch-ad button.
     */
    @BindView(R.id.layout_mask)
    ReportMaskLayout mReportMaskLayout;
    @BindView(R.id.tv_save)
    TextView mSaveBtn;
    @BindView(R.id.tv_share)
    TextView mShareBtn;
    @BindView(com.money.xy.R.id.tv_title)
    FontTextView tvTitle;
    /**
     * The visibility of this view is the loading state that isLoading reads, and setLoading sets
     * it.
     */
    @BindView(com.money.xy.R.id.iv_loading)
    View mLoadingView;
    @BindView(R.id.ll_material_name)
    LinearLayout mTypeContainer;

    /**
     * Assigned in addPresenters, and the whole class reaches the filter data and requests through
     * it.
     */
    private FilterPresenter presenter;
    private ThumbnailAdapter thumbnailAdapter;
    /**
     * Handed to the ThumbnailAdapter; selectTab refills it in place and then calls
     * notifyDataSetChanged rather than assigning a new list.
     */
    private List<FilterItem> items = new ArrayList<>();
    /**
     * Keyed by item id; holds either a finished result drawable or a PlaceholderDrawable for a
     * failed load, and is nulled in onDestroy.
     */
    private SparseArray<Drawable> drawableCache;
    /**
     * Original image, shown on reset and used as the fallback for saving; getPlaceholder decodes
     * it again if it is null or recycled.
     */
    private Bitmap sourceBitmap = null;

    /**
     * Tab type whose items are loaded into items; it starts at -1 so the first selectTab call
     * always takes the full reload path.
     */
    private int selectedType = -1;
    /**
     * Id of the item whose incoming result may be displayed; resetToOriginal sets it to -1.
     */
    private int appliedItemId = -1;
    private String imagePath;
    /**
     * Drawable on screen; getResultBitmap casts it to BitmapDrawable when it is set.
     */
    private Drawable appliedDrawable;
    private boolean adWatched;
    /**
     * A nonzero value takes precedence over imagePath when decoding the source.
     */
    private int drawableResId = 0;
    /**
     * Per tab index (type minus one), the adapter position scrolled to when that tab is chosen. It
     * is fetched in selectTab, and updateTabHighlight reads it without a null check, so selectTab
     * must have run first.
     */
    private List<Integer> scrollPositions;
    /**
     * Zero-based tab index, which differs from the one-based tab tags.
     */
    private int highlightedTab = 0;

    /**
     * EXTRA_DRAWABLE_ID is not set here, so an activity started this way reads 0 and decodes from
     * imgPath.
     */
    public static void launch(Activity context, String imgPath, String fromInfo, String statisticPrefix, boolean lockFunc) {
        Intent i = new Intent(context, AiCartoonReportActivity.class);
        i.putExtra("EXTRA_IMG_PATH", imgPath);
        i.putExtra("EXTRA_FROM", fromInfo);
        i.putExtra("EXTRA_STATISTIC_PREFIX", statisticPrefix);
        i.putExtra("EXTRA_LOCK_FUN", lockFunc);
        context.startActivity(i);
    }

    @Override
    protected void onResultReady() {
        if (mSaveBtn != null) {
            mSaveBtn.setText("已保存");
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

    /**
     * Keeps the inherited isResultBusy flag and the spinner in step, so isLoading and the base
     * class see the same state.
     */
    private void setLoading(boolean loading) {
        this.isResultBusy = loading;
        if (mLoadingView != null) {
            mLoadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ai_cartoon_report;
    }

    @Override
    public void initViews() {
        // The base setup runs first; the view fields are used right after.
        super.initViews();

        ImmersionBar.with(this)
                .statusBarView(com.money.xy.R.id.status_bar_view)
                .init();

        tvTitle.setText(R.string.ai_cartoon);
        mReportMaskLayout.setFixedDesc(true);

        drawableCache = new SparseArray<>();

        fromPage = getIntent().getStringExtra("EXTRA_FROM");
        imagePath = getIntent().getStringExtra("EXTRA_IMG_PATH");
        // The resource id wins: when it is nonzero the file path is not decoded here.
        drawableResId = getIntent().getIntExtra("EXTRA_DRAWABLE_ID", 0);
        if (drawableResId != 0) {
            sourceBitmap = BitmapFactory.decodeResource(getResources(), drawableResId);
        } else {
            sourceBitmap = BitmapFactory.decodeFile(imagePath);
        }
        mEffectImageView.setImageBitmap(sourceBitmap);
        // After the network check, this plays an ad, then settles the current item once the ad's
        // task runs, and also schedules a second request for the selection.
        mReportMaskLayout.setWatchAdBtnOnClickListener(v -> {
            if (NetworkUtils.isNetworkAvailable()) {
                adWatched = false;
                loadAndShowAd(new DelayedTask(1) {
                    @Override
                    public void run() {
                        FilterItem item = items.get(thumbnailAdapter.getSelectedPosition());
                        // The filter is prepared unless the function is locked and the selected
                        // position is below adMaxCount. For example, with lockFunction true and
                        // adMaxCount 3, position 2 skips it and position 3 prepares it.
                        if (!lockFunction || thumbnailAdapter.getSelectedPosition() >= BaseReportActivity.adMaxCount) {
                            presenter.prepareFilter(selectedType, item.getId());
                        }
                        Drawable drawable = drawableCache.get(item.getId());
                        if (drawable != null) {
                            // a PlaceholderDrawable marks a failed load
                            if (drawable instanceof PlaceholderDrawable) {
                                awaitUnlockResult();
                            } else {
                                applyFilterAsync(drawable);
                            }
                        } else {
                            // Nothing is cached yet, so the spinner stays until setTemplateImage
                            // or setTemplate reports in.
                            showLoading();
                        }
                    }
                });
                // 1500 ms later the cartoon for the current selection is requested again, unless
                // the activity is destroyed or nothing is selected (-1).
                ThreadPool.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDestroyed() && thumbnailAdapter.getSelectedPosition() >= 0) {
                            applyCartoon(thumbnailAdapter.getSelectedPosition());
                        }
                    }
                }, 1500);
            } else {
                showToast(getString(R.string.net_connect_error));
            }
        });
        this.mReportMaskLayout.setBlurBitmap(sourceBitmap);

        // Each tab's tag must be a numeric string holding its one-based type; parseInt throws on
        // anything else.
        final int childCount = mTypeContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View childAt = mTypeContainer.getChildAt(i);
            childAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int type = Integer.parseInt((String) view.getTag());
                    int pos = findItemIndex(type);
                    selectTab(type, pos);
                }
            });
        }

        // Must come before selectTab, which uses thumbnailAdapter and mRecyclerView's
        // LinearLayoutManager.
        setupThumbnails();
        // When locked, the view opens on type 1 at position 0. Otherwise it opens on the first
        // type from 1 to 4 that has an unlocked item; for example, with type 1 all locked and type
        // 2's first unlocked item at index 3, it opens on type 2, position 3. If no type
        // qualifies, pos ends at -1 on type 1.
        int type = 1;
        int pos = 0;
        if (!lockFunction) {
            pos = -1;
            for (int i = 1; i <= 4; i++) {
                pos = findItemIndex(i);
                if (pos >= 0) {
                    type = i;
                    break;
                }
            }
        }
        selectTab(type, pos);
    }

    /**
     * The index returned is relative to getItemsByType(type), the same list selectTab copies into
     * items, so it can be used as an adapter position.
     */
    private int findItemIndex(int type) {
        List<FilterItem> categories = presenter.getItemsByType(type);
        for (int j = 0; j < categories.size(); j++) {
            FilterItem subFilterItem = categories.get(j);
            if (subFilterItem.getType() == type && !subFilterItem.isLocked()) {
                return j;
            }
        }
        return -1;
    }

    /**
     * For the type already loaded, only the tab colours and the scroll change, and nothing happens
     * when that tab is already highlighted. For a new type, the items are reloaded, the selection
     * is reset to pos, and the item is shown before scrolling.
     */
    private void selectTab(int type, int pos) {
        if (type == selectedType) {
            // Example: type 2 with highlightedTab 1 is already highlighted, so the call returns.
            if (type == highlightedTab + 1) {
                return;
            }
            final int childCount = mTypeContainer.getChildCount();
            for (int j = 0; j < childCount; j++) {
                final View childAt = mTypeContainer.getChildAt(j);
                if (childAt instanceof TextView) {
                    final TextView textView = (TextView) childAt;
                    final int childType = Integer.parseInt((String) childAt.getTag());
                    // The tag is 1-based and highlightedTab 0-based, so the highlighted tab's tag
                    // is highlightedTab + 1.
                    if (childType == (highlightedTab + 1)) {
                        textView.setTextColor(Color.parseColor("#81888F"));
                    } else if (childType == type) {
                        textView.setTextColor(Color.parseColor("#FF4809"));
                    }
                } else {
                    // Tabs are expected to be the container's leading TextViews; colouring stops
                    // at the first child of another kind.
                    break;
                }
            }

            // Tab types run from 1 while the list is 0-based, so type n reads
            // scrollPositions.get(n - 1).
            if (scrollPositions != null && (type <= scrollPositions.size())) {
                mRecyclerView.scrollToPosition(scrollPositions.get(type - 1));
                ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                        .scrollToPositionWithOffset(scrollPositions.get(type - 1), 0);
            }

            return;
        }

        // Only the old and new tabs are recoloured; the others keep their colour.
        final int childCount = mTypeContainer.getChildCount();
        for (int j = 0; j < childCount; j++) {
            final View childAt = mTypeContainer.getChildAt(j);
            if (childAt instanceof TextView) {
                final TextView textView = (TextView) childAt;
                final int childType = Integer.parseInt((String) childAt.getTag());
                if (childType == selectedType) {
                    textView.setTextColor(Color.parseColor("#81888F"));
                } else if (childType == type) {
                    textView.setTextColor(Color.parseColor("#FF4809"));
                }
            } else {
                break;
            }
        }
        selectedType = type;
        items.clear();
        items.addAll(presenter.getItemsByType(selectedType));

        thumbnailAdapter.setSelectedPosition(pos);
        thumbnailAdapter.notifyDataSetChanged();

        // A pos of -1 scrolls to 0 and showItem ignores it, while a pos past the end skips both.
        if (pos < thumbnailAdapter.getItemCount()) {
            mRecyclerView.scrollToPosition(pos < 0 ? 0 : pos);
            showItem(pos);
        }

        // Fetched once and kept for the rest of the activity.
        if (scrollPositions == null) {
            scrollPositions = presenter.getScrollPositions();
        }
        if (scrollPositions != null && (type <= scrollPositions.size())) {
            mRecyclerView.scrollToPosition(scrollPositions.get(type - 1));
            ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                    .scrollToPositionWithOffset(scrollPositions.get(type - 1), 0);
        }
    }

    private void setupThumbnails() {
        // A click shows the item and matches its tab by range (mode 1), while a scroll matches
        // only exact starting positions (mode 0).
        OnItemClickListener mClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                // 直接传pos值给刷新逻辑
                showItem(position);
                updateTabHighlight(position, 1);
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        thumbnailAdapter = new ThumbnailAdapter(items, mClickListener);
        mRecyclerView.setAdapter(thumbnailAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mRecyclerView != null && recyclerView.getChildCount() > 0) {
                    try {
                        // The adapter position of the first laid-out child can be NO_POSITION (-1)
                        // while layout is changing; any exception here is logged and ignored.
                        int position = ((RecyclerView.LayoutParams) recyclerView.getChildAt(0).getLayoutParams()).getViewAdapterPosition(); // position表示顶层可见view的position
                        updateTabHighlight(position, 0);
                    } catch (Exception e) {
                        Log.e("tag", "" + e.getMessage());
                    }
                }
            }
        });
    }

    // mode: 0-scroll, 1-click
    private void updateTabHighlight(int position, int mode) {
        // Example with scrollPositions [0, 5, 9]: clicking position 6 fails i=0 because 6 is not
        // below 5, then matches i=1 because 5 <= 6 < 9, so tab 1 is picked. A scroll whose first
        // visible position is 5 also picks tab 1, but 6 changes nothing. Tabs are coloured by
        // child index j, not by tag.
        int newTab = -1;
        for (int i = 0; i < scrollPositions.size(); i++) {
            if (mode == 0 && position == scrollPositions.get(i)) {
                newTab = i;
                break;
            } else if (mode == 1 && position >= scrollPositions.get(i)
                    && (i == scrollPositions.size() - 1 || position < scrollPositions.get(i + 1))) {
                newTab = i;
                break;
            }
        }
        if (newTab >= 0 && highlightedTab != newTab) {
            highlightedTab = newTab;
            for (int j = 0; j < mTypeContainer.getChildCount(); j++) {
                final View childAt = mTypeContainer.getChildAt(j);
                if (childAt instanceof TextView) {
                    final TextView textView = (TextView) childAt;
                    textView.setTextColor(Color.parseColor(j == newTab ? "#FF4809" : "#81888F"));
                }
            }
        }
    }

    private void showItem(int position) {
        // Out-of-range positions, including the -1 of an empty selection, leave the screen as it
        // is.
        if (position < 0 || position >= items.size()) return;

        // savedUris is keyed the same way getSaveKey builds keys, so the label reflects an earlier
        // save of this item.
        if (savedUris.containsKey(items.get(position).getKey())) {
            mSaveBtn.setText("已保存");
        } else {
            mSaveBtn.setText("保存");

        }
        FilterItem item = items.get(position);
        // A result that arrives later for any other item is only cached, not shown.
        appliedItemId = item.getId();
        // When the item is locked and gated by an ad, the mask replaces the save and share buttons.
        // Otherwise a cached result is shown, and the cartoon is only requested again when nothing
        // usable is cached.
        if (tryShowAd(position) && item.isLocked()) {
            setViewVisible(mReportMaskLayout, true);
            mReportMaskLayout.showMask();
            setViewVisible(mShareBtn, false);
            setViewVisible(mSaveBtn, false);
        } else {
            setViewVisible(mReportMaskLayout, false);
            setViewVisible(mShareBtn, true);
            setViewVisible(mSaveBtn, true);
            // A PlaceholderDrawable does not count as cached, so an item that failed before is
            // requested again.
            Drawable cached = drawableCache.get(item.getId());
            if (cached != null && !(cached instanceof PlaceholderDrawable) && mEffectImageView != null) {
                showFilterResult(cached);
            } else {
                applyCartoon(position);
            }
        }
    }

    private void applyCartoon(int position) {
        final FilterItem item = items.get(position);
        Logger.log("filter", "=====> applyAICartoon: " + item.getId());
        // Set before the request so the callback for this item is displayed rather than only
        // cached.
        appliedItemId = item.getId();
        presenter.applyItem(item);
    }

    @OnClick(R.id.iv_original)
    public void onOriginalClick() {
        resetToOriginal();
    }

    /**
     * 显示原图
     */
    private void resetToOriginal() {
        // Clearing the selection and appliedDrawable makes getResultBitmap fall back to the view
        // snapshot or sourceBitmap.
        mEffectImageView.setImageBitmap(sourceBitmap);
        setViewVisible(mReportMaskLayout, false);
        setViewVisible(mShareBtn, true);
        setViewVisible(mSaveBtn, true);
        hideLoading();
        clearSelection();
        appliedItemId = -1;
        appliedDrawable = null;
    }

    private void clearSelection() {
        thumbnailAdapter.setSelectedPosition(-1);
        thumbnailAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_share)
    public void onShareClick() {
        shareResult();
    }

    @OnClick(R.id.tv_save)
    public void onSaveClick() {
        // Saving is ignored while the spinner is visible, so a half-loaded result is never saved.
        if (isLoading()) return;
        saveResult();
    }

    private boolean isLoading() {
        return mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE;
    }

    @Override
    protected Bitmap getResultBitmap() {
        // The fallbacks run in order: the view's drawing cache, then the selected item's cached
        // BitmapDrawable, then sourceBitmap.
        if (appliedDrawable == null) {
            Bitmap bmp = null;
            mEffectImageView.setDrawingCacheEnabled(true);
            Bitmap cache = mEffectImageView.getDrawingCache();
            // Copied because disabling the drawing cache on the next line releases the cached
            // bitmap.
            bmp = cache == null ? null : Bitmap.createBitmap(cache);
            mEffectImageView.setDrawingCacheEnabled(false);
            // After resetToOriginal nothing is selected (-1); the source image is then returned.
            if (bmp == null && thumbnailAdapter.getSelectedPosition() >= 0) {
                Drawable drawable = drawableCache.get(items.get(thumbnailAdapter.getSelectedPosition()).getId());
                if (drawable instanceof BitmapDrawable) {
                    bmp = ((BitmapDrawable) drawable).getBitmap();
                }
            }
            return bmp == null ? sourceBitmap : bmp;
        }
        // When a result is applied it must be a BitmapDrawable, or this cast throws.
        return ((BitmapDrawable) appliedDrawable).getBitmap();
    }

    @Override
    protected String getAction() {
        return "ACTION_AI_CARTOON";
    }

    @Override
    protected int getAdType() {
        return 2;
    }

    @Override
    protected String getEntranceName() {
        return getResources().getString(R.string.ai_cartoon);
    }

    @Override
    protected String getShowEventName() {
        return "FilterResultShow";
    }

    @Override
    String getFunctionName() {
        return "unlockFilterad";
    }

    @Override
    protected String getSaveKey() {
        // Falls back to the entrance name when nothing is selected, such as after resetToOriginal.
        int index = thumbnailAdapter.getSelectedPosition();
        if (index >= 0 && index < items.size()) {
            return items.get(index).getKey();
        }
        return getEntranceName();
    }

    @Override
    protected String getShareEventName() {
        return "FilterShare";
    }

    @Override
    protected String getSaveEventName() {
        return "FilterSave";
    }

    @Override
    protected String getFunctionItem() {
        return "Filter";
    }

    @Override
    public void onDismissed() {

    }

    @Override
    protected int getMaxAdCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Drawable getPlaceholder() {
        // Uses the same source precedence as initViews and returns a new BitmapDrawable that wraps
        // sourceBitmap on every call.
        if (drawableResId != 0) {
            if (sourceBitmap == null || sourceBitmap.isRecycled()) {
                sourceBitmap = BitmapFactory.decodeResource(getResources(), drawableResId);
            }
            return getOriginalDrawable();
        }

        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            sourceBitmap = BitmapFactory.decodeFile(imagePath);
        }
        return getOriginalDrawable();
    }

    public Drawable getOriginalDrawable() {
        return new BitmapDrawable(getResources(), sourceBitmap);
    }

    @Override
    public void setTemplate(TemplateViewHolder holder) {
        // if fail, put a PlaceholderDrawable to the drawable map
        drawableCache.put(holder.getId(), new PlaceholderDrawable());
        // Any earlier result for this id is overwritten with the marker, and failures for other
        // items stay silent.
        if (holder.getId() != appliedItemId) {
            return;
        }

        // While the item is still ad-gated and the holder is unfinished, the failure is not
        // reported yet.
        if (tryShowAd(thumbnailAdapter.getSelectedPosition()) && !holder.isFinished()) {
            return;
        }
        hideLoading();
        showToast(getString(R.string.toast_filter_failed));
    }

    @Override
    public void setTemplateImage(TemplateViewHolder holder, Drawable drawable) {
        drawableCache.put(holder.getId(), drawable);
        // A late result for an item other than the one applied now is only cached.
        if (holder.getId() != appliedItemId) {
            return;
        }
        // Stored even when it is not displayed yet, so getResultBitmap and later calls can use it.
        appliedDrawable = drawable;

        // While the ad gate is active and the holder is unfinished, the result waits in
        // appliedDrawable and the cache.
        if (tryShowAd(thumbnailAdapter.getSelectedPosition()) && !holder.isFinished()) {
            return;
        }
        hideLoading();
        showFilterResult(drawable);
    }

    private void showFilterResult(Drawable drawable) {
        appliedDrawable = drawable;
        setViewVisible(mReportMaskLayout, false);
        // The buttons are shown again only when the image view still exists.
        if (mEffectImageView != null) {
            setViewVisible(mShareBtn, true);
            setViewVisible(mSaveBtn, true);
            mEffectImageView.setImageDrawable(drawable);
        }
    }

    private void applyFilterAsync(Drawable drawable) {
        showLoading();
        // Observable.just emits the drawable on subscription, and observeOn delivers it on the
        // main thread; a timeout or an exception in the success consumer ends in the failure
        // toast.
        Disposable d = Observable.just(drawable)
                .timeout(5000L, TimeUnit.MILLISECONDS)
                .observeOn(SchedulerProvider.getInstance().mainThread())
                .subscribe(new Consumer<Drawable>() {
                    @Override
                    public void accept(Drawable result) throws Exception {
                        hideLoading();
                        showFilterResult(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        showToast(getString(R.string.toast_filter_failed));
                    }
                });
        presenter.addDisposable(d);
    }

    /**
     * Both consumers end the same way, hiding the spinner and showing the failure toast, so this
     * only delays the report of the earlier failure.
     */
    private void awaitUnlockResult() {
        showLoading();
        Disposable d = Observable.just("")
                .timeout(3000L, TimeUnit.MILLISECONDS)
                .observeOn(SchedulerProvider.getInstance().mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        hideLoading();
                        showToast(getString(R.string.toast_filter_failed));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        showToast(getString(R.string.toast_filter_failed));
                    }
                });
        presenter.addDisposable(d);
    }

    @Override
    protected void addPresenters(List<Presenter> presenters) {
        super.addPresenters(presenters);
        // Sets the presenter field used everywhere else in the class.
        presenters.add(presenter = new FilterPresenter(this));
    }

    @Override
    public void onDestroy() {
        // The cache is released before the base teardown.
        if (drawableCache != null) {
            drawableCache.clear();
            drawableCache = null;
        }
        super.onDestroy();
    }

    /**
     * An empty ColorDrawable subclass that has meaning only as a type; the instanceof checks tell
     * it apart from real results.
     */
    static class PlaceholderDrawable extends ColorDrawable {

    }

}
