/*
 * Hosts a wallpaper list with a strip of category tabs above it: guides from the presenter become
 * tabs, and the selected tab's functionId decides which wallpaper results are shown. The tab strip
 * is a horizontal one-row list with a "more" button, or a five-column grid reached by an animated
 * height change; scrolling the wallpaper grid resizes the strip and collapses it on scroll end. A
 * one-time animated guide hint is shown after the first tab layout and hidden on scroll, on item
 * click, or by a HideGuideEvent. headerView is created in addPresenters and must exist before any
 * tab layout or visibility change reaches it.
 */
package com.components;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.callshow.show.bean.GuideBean;
import com.evvemex.base.framework.BaseMvpFragment;
import com.evvemex.camera.R;
import com.evvemex.camera.bean.WallPaperBean;
import com.evvemex.camera.mvp.view.adapter.WallPaperListAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;

import defaultpackage.AdConfigManager;
import defaultpackage.AdSwitchConfig;
import defaultpackage.AppSettings;
import defaultpackage.DensityUtils;
import org.greenrobot.eventbus.EventBus;
import defaultpackage.EventTracker;
import defaultpackage.FragmentView;
import defaultpackage.GuideCallback;
import defaultpackage.HeaderView;
import defaultpackage.HideGuideEvent;
import com.bumptech.glide.Glide;
import defaultpackage.ItemAdapter;
import defaultpackage.ItemClickSupport;
import defaultpackage.ItemHolder;
import defaultpackage.PageCallback;
import defaultpackage.PreferenceStore;
import defaultpackage.Presenter;
import org.greenrobot.eventbus.Subscribe;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 壁纸列表fragment
 */
public class WallPaperFragment extends BaseMvpFragment implements FragmentView, GuideCallback.GuideListener,
        PageCallback.PageListener {

    /**
     * Static, so the value is shared by every instance and kept from the last onViewCreated that
     * had arguments; each tracking call sends it as "pageEntrance".
     */
    public static String pageEntrance;

    /**
     * Each tab is a fifth of the screen width, e.g. 1080 px gives 216 px, so five grid columns
     * fill one row.
     */
    private static int itemWidth =(int) (DensityUtils.getScreenWidth() * 0.2f);
    private static int expandedHeight = DensityUtils.dp2px(156.0f);
    public static int collapsedHeight = DensityUtils.dp2px(78.0f);

    @BindView(R.id.rv_tab)
    RecyclerView rvTab;
    @BindView(R.id.rl_more)
    RelativeLayout rlMore;
    @BindView(R.id.rv_review)
    CallRecyclerView rvReview;
    @BindView(R.id.iv_guide)
    ImageView mGuideView;
    private boolean firstVisit;

    private HeaderView headerView;
    private AdSwitchConfig adBanner;

    private ItemAdapter<GuideBean, ItemHolder> guideAdapter;
    private WallPaperListAdapter wallPaperAdapter;

    private List<GuideBean> guideBeans;
    private List<WallPaperBean> wallPapers;

    /**
     * Set to -1 by default when the arguments lack a type, to 0 by showGuides, and to the tapped
     * guide's functionId on tab change.
     */
    private int functionId;
    /**
     * Index into guideBeans of the one tab whose select flag is true.
     */
    private int selectedTabPos;
    private int tabRightMargin;
    private int pageType;
    private boolean expanded;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wall_paper;
    }

    @Override
    public void setStatusBarFont() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Calls headerView.load(), so headerView must already be created by addPresenters before the page
     * becomes visible with a negative functionId.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .init();
        }
        if (isVisibleToUser && functionId < 0) {
            headerView.load();
        }
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void showGuides(List<GuideBean> guides) {
        // Tab 0 becomes the current selection, so it must match the functionId reset here; an
        // empty guides list throws on get(0).
        functionId = 0;
        selectedTabPos = functionId;
        guides.get(0).setSelect(true);
        if (guideBeans == null) {
            guideBeans = new ArrayList<>();
        }
        // Guides are appended to any already held, not replacing them.
        guideBeans.addAll(guides);
        setupGuideAdapter();
        // Header state and the hint need rvTab laid out, so they run on the first global layout;
        // the listener then removes itself so it fires once.
        rvTab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                updateHeaderState(functionId);
                showGuideHint();
                //移除之前的布局监听
                rvTab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        wallPapers = new ArrayList<>();
        wallPaperAdapter = new WallPaperListAdapter(getContext(), wallPapers);
        rvReview.setAdapter(wallPaperAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvReview.setLayoutManager(layoutManager);
        rvReview.setListener(new CallRecyclerView.ScrollListener() {
            @Override
            public void onScroll(float offsetY) {
                ViewGroup.LayoutParams layoutParams = rvTab.getLayoutParams();
                // offsetY is added to the full height, e.g. an offset of -50 px makes the strip 50
                // px shorter than expandedHeight.
                layoutParams.height = (int) (expandedHeight + offsetY);
                rvTab.setLayoutParams(layoutParams);
                hideGuideHint();
            }

            @Override
            public void onScrollEnd() {
                collapseTabs();
            }
        });
        ItemClickSupport.of(rvReview).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long id) throws ParseException {
                // The clicked position and current functionId are passed on so the detail screen
                // can open the same entry in the same category.
                WallPagerDetailActivity.start(getActivity(), position, functionId, "AllWallpaper");
                //通知隐藏引导
                EventBus.getDefault().post(new HideGuideEvent());
                //数据统计
                EventTracker.track("AllWallpaperItemClick");
            }
        });
    }

    @OnClick(R.id.rl_more)
    public void onMoreTabClick() {
        expandTabs();
    }

    @Override
    public void showWallPapers(int functionId, List<WallPaperBean> wallPapers) {
        // Results for a category that is no longer selected are dropped, so a slow reply cannot
        // overwrite the list of a newer tab.
        if (this.functionId != functionId) {
            return;
        }
        // The view is moved to the top before the contents change.
        rvReview.scrollToPosition(0);
        // The list instance that was handed to the adapter is refilled in place rather than the
        // field being reassigned.
        this.wallPapers.clear();
        this.wallPapers.addAll(wallPapers);
        wallPaperAdapter.notifyDataSetChanged();
        //listPage
        EventTracker.track("AllWallpaperlist",
                new String[]{"ifFirst", AppSettings.isFirstTime("AllWallpaperlist") ? "firstin" : "UnFirstin",
                "pageEntrance", pageEntrance});

        EventTracker.track("AllWallpaperFilterBar",
                new String[]{"ifFirst", AppSettings.isFirstTime("AllWallpaperFilterBar") ? "firstin" : "UnFirstin",
                "pageEntrance", pageEntrance});
    }

    @Override
    public void refresh() {
        showToast(getString(R.string.toast_data_load_failed));
    }

    @Override
    public void onViewCreated(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If there are no arguments at all, functionId stays at its field default of 0 and
            // pageEntrance keeps its previous static value.
            functionId = bundle.getInt("BUNDLE_KEY_TYPE", -1);
            pageEntrance = bundle.getString("BUNDLE_KEY_PAGE_ENTRANCE", "unknown");
        }
        firstVisit = isFirstVisit();
        //listPage
        EventTracker.track("AllWallpaperlist",
                new String[]{"ifFirst", AppSettings.isFirstTime("AllWallpaperlist") ? "firstin" : "UnFirstin",
                "pageEntrance", pageEntrance});
    }

    private void setupGuideAdapter() {
        if (guideAdapter == null) {
            guideAdapter = new ItemAdapter<GuideBean, ItemHolder>(R.layout.item_guide, guideBeans) {

                @Override
                protected void convert(@NonNull ItemHolder holder, GuideBean guideBean) {
                    boolean select = guideBean.isSelect();
                    // Row ids come from another R class than the one used for the fragment layout.
                    holder.setText(com.money.xy.R.id.tv_desc, guideBean.getName());
                    if (select) {
                        // A positive resource id wins; otherwise the icon is loaded from its URL
                        // with Glide.
                        if (guideBean.getSelectIcon() > 0) {
                            holder.setImageResource(com.money.xy.R.id.iv_icon, guideBean.getSelectIcon());
                        } else {
                            Glide.with(WallPaperFragment.this.getContext()).load(guideBean.getSelectIconUrl())
                                    .into((ImageView) holder.itemView.findViewById(com.money.xy.R.id.iv_icon));
                        }
                    } else {
                        if (guideBean.getIcon() > 0) {
                            holder.setImageResource(com.money.xy.R.id.iv_icon, guideBean.getIcon());
                        } else {
                            Glide.with(WallPaperFragment.this.getContext()).load(guideBean.getIconUrl())
                                    .into((ImageView) holder.itemView.findViewById(com.money.xy.R.id.iv_icon));
                        }
                    }
                    // Selected and unselected labels share one RGB and differ only in the alpha
                    // byte.
                    holder.setTextColor(com.money.xy.R.id.tv_desc, Color.parseColor(select ? "#FF1E2B44" : "#661E2B44"));
                    ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                    layoutParams.width = itemWidth;
                    holder.itemView.setLayoutParams(layoutParams);
                }
            };
            guideAdapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(ItemAdapter adapter, View view, int position) {
                    // Tapping the already selected tab changes nothing and skips the sort-position
                    // event, but the "sortBtnClick" event below still fires.
                    if (position != selectedTabPos) {
                        // The guard lets a negative selectedTabPos be passed without touching any
                        // row.
                        if (selectedTabPos >= 0) {
                            guideBeans.get(selectedTabPos).setSelect(false);
                            // Both old and new rows are refreshed so each rebinds with its new
                            // select flag.
                            adapter.notifyItemChanged(selectedTabPos);
                        }
                        guideBeans.get(position).setSelect(true);
                        adapter.notifyItemChanged(position);
                        selectedTabPos = position;
                        functionId = guideAdapter.getItem(position).getFunctionId();
                        updateHeaderState(functionId);
                        // In grid mode the strip is collapsed, which also scrolls to the new tab;
                        // in strip mode only the scroll is needed.
                        if (expanded) {
                            collapseTabs();
                        } else {
                            rvTab.scrollToPosition(selectedTabPos);
                        }
                        EventTracker.track("AllWallpaperSortBtnClick",
                                new String[]{"CallshowSortPos", String.valueOf(position + 1)});
                    }
                    EventTracker.track("sortBtnClick",
                            new String[]{"sort", guideBeans.get(position).getStatisticValue()});
                }
            });
            // The first build uses the five-column grid.
            rvTab.setLayoutManager(new GridLayoutManager(getContext(), 5));
            rvTab.setAdapter(guideAdapter);
        } else {
            // On later calls the existing adapter already holds guideBeans, so only a refresh is
            // needed.
            guideAdapter.notifyDataSetChanged();
        }
    }

    private void updateHeaderState(int functionId) {
        // Needs headerView, which addPresenters creates.
        headerView.setState(functionId);
    }

    public void expandTabs() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvTab.getLayoutParams();
        // The margin that reserved room for the "more" button is dropped so the grid spans the
        // full width.
        layoutParams.rightMargin = 0;
        rvTab.setLayoutParams(layoutParams);
        rvTab.setLayoutManager(new GridLayoutManager(getContext(), 5));
        rlMore.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rlMore, View.GONE);
        // Height animates from the current measured height to expandedHeight over 200 ms, with
        // layout params updated on every frame.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(rvTab.getHeight(), expandedHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = rvTab.getLayoutParams();
                params.height = height;
                rvTab.setLayoutParams(params);
            }
        });
        valueAnimator.setDuration(200).start();
        // The flag and rvReview's expand state are set at once, before the animation ends.
        expanded = true;
        rvReview.setExpand(true);
    }

    public void collapseTabs() {
        // Back to a single horizontal row; the selected tab is scrolled into view so it stays
        // visible.
        rvTab.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvTab.scrollToPosition(selectedTabPos);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvTab.getLayoutParams();
        // Height is set directly to collapsedHeight, without an animation.
        layoutParams.height = collapsedHeight;
        // A right margin of one tab width leaves space for the "more" button shown below.
        layoutParams.rightMargin = itemWidth;
        rvTab.setLayoutParams(layoutParams);
        rlMore.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(rlMore, View.VISIBLE);
        expanded = false;
        rvReview.setExpand(false);
    }

    private void showGuideHint() {
        // The preference defaults to true, so the hint shows until hideGuideHint stores false.
        boolean shouldShow = PreferenceStore.getInstance().getBoolean("sp_show_wallpaper_guide", true);
        if (shouldShow) {
            mGuideView.setVisibility(View.VISIBLE);
            AnimationDrawable animationDrawable = (AnimationDrawable) mGuideView.getBackground();
            if (animationDrawable != null) {
                animationDrawable.start();
            }
        }
    }

    private void hideGuideHint() {
        // Null check covers calls that arrive when the view is not bound; only a visible hint is
        // stopped, hidden and recorded as seen.
        if (mGuideView != null && mGuideView.getVisibility() == View.VISIBLE) {
            AnimationDrawable animationDrawable = (AnimationDrawable) mGuideView.getBackground();
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            mGuideView.setVisibility(View.GONE);
            // 引导只展示一次
            PreferenceStore.getInstance().putBoolean("sp_show_wallpaper_guide", false);
        }
    }

    /**
     * Delivered on the main thread because it changes views; this fragment's own item click posts
     * this event too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideGuideEvent(HideGuideEvent event) {
        hideGuideHint();
    }

    @Override
    public void addPresenters(List<Presenter> items) {
        // Created here so that updateHeaderState and setUserVisibleHint find it; both headerView
        // and adBanner are handed to the base class through items.
        headerView = new HeaderView(getContext());
        items.add(headerView);
        // The ad switch is looked up under the "Wallpaper" key.
        adBanner = AdConfigManager.getInstance().getAdSwitch("Wallpaper");
        items.add(adBanner);
    }

    @Override
    public int getTabRightMargin() {
        return tabRightMargin;
    }

    @Override
    public int getPageType() {
        return pageType;
    }

    @Override
    public void onPageShown() {

    }

    @Override
    public void onPageHidden() {

    }

    @Override
    public void onHeaderAttached(View header) {

    }
}
