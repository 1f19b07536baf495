/*
 * Shows the home screen: a header view with a placeholder banner image, entry buttons and two
 * Lottie animations, above a two-column grid of face-scan cards. onViewCreated inflates the
 * header, sets the cutout entry's visibility and asks MainPresenter to load data, and
 * showFaceScans hands the resulting cards to setupRecycler, which attaches the header. When the
 * main queue first goes idle, the status bar font, scroll tip and wallpaper animation are set up,
 * and after 1.8 s a ViewStub is swapped for the auto-playing banner pager. Visibility hints,
 * resume and pause, and scroll state all go through setVisible, which pauses or resumes every
 * animation.
 */
package com.evvemex.camera.mvp.view.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.components.AboutActivity;
import com.components.AutoViewPager;
import com.components.MainActivity;
import com.components.MattingActivity;
import com.components.TakePhotoActivity;
import com.components.WallPagerDetailActivity;
import com.evvemex.base.framework.BaseMvpFragment;
import com.evvemex.camera.R;
import com.evvemex.camera.bean.FaceScanBean;
import com.evvemex.camera.utils.NewFunHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.immersionbar.ImmersionBar;
import com.money.common.utils.thread.ThreadPool;

import defaultpackage.ItemAdapter;
import defaultpackage.Presenter;
import defaultpackage.FragmentView;
import defaultpackage.PreferenceStore;
import defaultpackage.StatusEvent;
import defaultpackage.NewFunEvent;
import defaultpackage.EventHelper;
import defaultpackage.AppSettings;
import defaultpackage.FaceScanCallback;
import defaultpackage.SecondaryPresenter;
import defaultpackage.MainPresenter;
import defaultpackage.FaceScanAdapter;
import defaultpackage.RecyclerHelper;
import defaultpackage.Logger;
import defaultpackage.DensityUtils;
import defaultpackage.EventTracker;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener so that every header button and the placeholder banner share the
 * onClick dispatch below.
 */
public class MainFragment extends BaseMvpFragment implements View.OnClickListener, FragmentView, FaceScanCallback.FaceScanListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tip_layout)
    View mScrollTipLayout;

    /**
     * Static, so one flag is shared by every instance; it starts true, so the first
     * setVisible(true) returns at once, and the deferred resume reads it again when it finally
     * runs.
     */
    public static boolean visibleToUser = true;

    /**
     * Lottie image folders and JSON assets, loaded once by switchTab when it first runs.
     */
    private static final String LOTTIE_IMAGES_FOLDER_WALLPAPER = "images_wallpaper_btn";
    private static final String LOTTIE_KEY_WALLPAPER = "wallpaper_btn.json";
    private static final String LOTTIE_IMAGES_FOLDER_CALL_SHOW = "images_callshow_btn";
    private static final String LOTTIE_KEY_CALL_SHOW = "callshow_btn.json";
    View cutoutLayout;
    View cutoutSpaceView;
    ViewStub bannerStub;
    LottieAnimationView wallpaperAnim;
    LottieAnimationView callShowAnim;
    AutoViewPager bannerPager;
    /**
     * Created in addPresenters; its banner list feeds both the placeholder image (first entry) and
     * the banner pager.
     */
    private MainPresenter bannerProvider;
    private SecondaryPresenter secondaryPresenter;

    public FaceScanAdapter cardAdapter;
    /**
     * The pending delayed resume; it is disposed on hide and before each new schedule, so at most
     * one resume is in flight.
     */
    private Disposable resumeDisposable;
    /**
     * Read from the arguments in onCreate and sent as pageEntrance with the HomePageWallpaper
     * events.
     */
    private String entranceSource;
    /**
     * 首个 banner 数据
     */
    private FaceScanBean banner;
    private View extraHeaderView;
    /**
     * Whichever Lottie view switchTab last started; pause and resume act only on this one.
     */
    LottieAnimationView currentAnim;
    /**
     * Guards the one-time loading of the Lottie assets in switchTab.
     */
    private boolean animInitialized;
    /**
     * Both tab indexes stay -1 until a setter is called.
     */
    private int tabIndex = -1;
    private int subTabIndex = -1;
    /**
     * Lets onResume skip refreshing the cards on the first resume, when the list has just been
     * built.
     */
    private boolean firstResume = true;

    /**
     * Puts the entrance source in the arguments rather than a field, so onCreate can read it back
     * even after the fragment is recreated.
     */
    public static MainFragment newInstance(String entranceSource) {
        MainFragment fragment = new MainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_STATISTIC_ENTRANCE", entranceSource);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only non-null if the fragment was built through newInstance.
        entranceSource = getArguments().getString("BUNDLE_KEY_STATISTIC_ENTRANCE");
    }

    /**
     * The presenters must exist before onViewCreated, which calls bannerProvider at once.
     */
    @Override
    public void addPresenters(List<Presenter> presenters) {
        bannerProvider = new MainPresenter(getContext());
        presenters.add(bannerProvider);
        secondaryPresenter = new SecondaryPresenter(getContext());
        presenters.add(secondaryPresenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void initViews() {

    }

    /**
     * Set true after the first setupRecycler call and never reset in this class.
     */
    public boolean dataLoaded;

    @Override
    public void setStatusBarFont() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    /**
     * Can be called before the fragment is attached, so the status bar is only styled once there
     * is an activity; the visibility flag is updated either way.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getActivity() != null && isVisibleToUser) {
            setStatusBarFont();
        }
        setVisible(isVisibleToUser);
    }

    /**
     * inflateHeader has to run first: it fills in the cutout views checked below, and the header
     * view that setupRecycler later adds to the adapter.
     */
    @Override
    public void onViewCreated(View view) {
        inflateHeader();


        if (cutoutLayout != null) {
            //开启刘海屏开关时才显示刘海屏入口
            if (NewFunHelper.getInstance().isCutoutEnabled()) {
                cutoutLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(cutoutLayout, View.VISIBLE);
                cutoutSpaceView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(cutoutSpaceView, View.VISIBLE);
            } else {
                cutoutLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(cutoutLayout, View.GONE);
                cutoutSpaceView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(cutoutSpaceView, View.GONE);
            }
        }
        bannerProvider.loadData();

        // Runs once the main queue has no pending work, after the first layout; returning false
        // removes the handler, so it fires only once.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                setStatusBarFont();
                FragmentActivity activity = getActivity();
                // The scroll tip is skipped while MainActivity has a recommendation popup pending,
                // and deferredSetupScrollTip can set it up later.
                if ((activity instanceof MainActivity) && !((MainActivity) activity).pendingRecPopup) {
                    setupScrollTip();
                }
                // Any index other than 0 starts the wallpaper animation.
                switchTab(1);
                return false;
            }
        });
        // The real banner pager is inflated 1.8 s later; until then the static placeholder image
        // takes its place.
        ThreadPool.postDelayed(this::initBanner, 1800L);
    }

    @Override
    public void initPresenter() {

    }

    private void initBanner() {
        initBannerPager();
    }

    private ImageView fakeBanner;

    /**
     * Replaces the stub with the AutoViewPager, feeds it the same banner list and starts
     * auto-play; the placeholder is made INVISIBLE, not GONE, so it keeps its space in the layout.
     */
    private void initBannerPager() {
        if (bannerStub != null) {
            bannerPager = (AutoViewPager) bannerStub.inflate();
            bannerPager.setData(getContext(), bannerProvider.getBanners());
            bannerPager.setOnBannerClickListener(this::openBanner);
            bannerPager.startAutoPlay();
            if (fakeBanner != null) {
                fakeBanner.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Casts the activity to MainActivity without a check, as do the card and placeholder click
     * paths.
     */
    private void openBanner(FaceScanBean bean) {
        ((MainActivity) getActivity()).onFunctionClicked(
                bean, "Banner", false);
    }

    private View headerLayout;
    View statusBarView;

    /**
     * Inflated with no parent so the view can be added as the adapter's header; it also collects
     * every view the later steps need.
     */
    private void inflateHeader() {
        headerLayout = LayoutInflater.from(getContext()).inflate(R.layout.header_layout_main_fragment, null);
        // Needs at least one banner: on an empty list get(0) throws.
        banner = bannerProvider.getBanners().get(0);
        fakeBanner = headerLayout.findViewById(R.id.iv_fake_banner);
        ViewGroup.LayoutParams params = fakeBanner.getLayoutParams();
        // Keeps the 978:624 aspect ratio across the width minus 34dp of margin; e.g. 1080 px wide
        // at density 3 gives (1080 - 102) * 624 / 978 = 624 px high.
        params.height = (int) ((DensityUtils.getScreenWidth() - DensityUtils.dp2px(34f)) * 624 / 978F);
        fakeBanner.setLayoutParams(params);
        fakeBanner.setImageResource(banner.getIconResId());
        statusBarView = headerLayout.findViewById(R.id.status_bar_view);
        bannerStub = headerLayout.findViewById(R.id.viewstub_banner);
        callShowAnim = headerLayout.findViewById(R.id.lottie_call_show);
        wallpaperAnim = headerLayout.findViewById(R.id.lottie_wallpaper);
        cutoutLayout = headerLayout.findViewById(R.id.ll_cutout);
        cutoutSpaceView = headerLayout.findViewById(R.id.space_cutout);
        // All these clicks go to onClick, which dispatches on the view id.
        fakeBanner.setOnClickListener(this);
        headerLayout.findViewById(R.id.ll_camera).setOnClickListener(this);
        headerLayout.findViewById(R.id.ll_wallpaper).setOnClickListener(this);
        headerLayout.findViewById(R.id.ll_cutout).setOnClickListener(this);
        headerLayout.findViewById(R.id.ll_call_show).setOnClickListener(this);
        headerLayout.findViewById(R.id.iv_setting).setOnClickListener(this);
    }

    @Override
    public void showFaceScans(List<FaceScanBean> faceScans) {
        setupRecycler(faceScans);
    }

    private void setupRecycler(List<FaceScanBean> faceScanBeans) {
        // The adapter, layout manager and header are wired on the first load into each new view.
        // Later loads only swap the data, so the header is never added twice.
        if (cardAdapter == null || mRecyclerView.getAdapter() != cardAdapter) {
            cardAdapter = new FaceScanAdapter(faceScanBeans);

            cardAdapter.addHeaderView(headerLayout);
            if (extraHeaderView != null) {
                cardAdapter.addExtraHeaderView(extraHeaderView);
            }
            cardAdapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(ItemAdapter adapter, View view, int position) {
                    FaceScanBean bean = (FaceScanBean) adapter.getData().get(position);
                    // Only items of type 1 open a function; clicks on other item types are
                    // ignored.
                    if (bean.getItemType() == 1) {
                        ((MainActivity) MainFragment.this.getActivity()).onFunctionClicked(
                                bean, "HomepageCard", false
                        );
                    }
                }
            });
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getContext(), 2);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            // Caches one view per card plus two, e.g. 10 cards keep 12 views, so scrolling back
            // reuses already bound views.
            mRecyclerView.setItemViewCacheSize(faceScanBeans.size() + 2);
            // Attaches the adapter to the RecyclerView, so setAdapter is not called separately.
            cardAdapter.bindToRecyclerView(mRecyclerView);
        } else {
            this.cardAdapter.setNewData(faceScanBeans);
        }
        dataLoaded = true;
    }


    @Override
    public void onViewRendered(View view) {

    }

    /**
     * The tip shows while the preference is true (the default), and it is cleared for good by a
     * tap on the tip or by the first downward scroll. The scroll listener added after it is what
     * pauses the animations during scrolls.
     */
    private void setupScrollTip() {
        if (PreferenceStore.getInstance().getBoolean("sp_show_main_scroll_tip", true)) {
            if (mScrollTipLayout != null) {
                mScrollTipLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mScrollTipLayout, View.VISIBLE);
                mScrollTipLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);

                        if (mRecyclerView != null) {
                            // Tapping the tip scrolls the list 150dp to show there is more below
                            // it.
                            mRecyclerView.smoothScrollBy(0, DensityUtils.dp2px(150f));
                            PreferenceStore.getInstance().putBoolean("sp_show_main_scroll_tip",
                                    false);
                            mScrollTipLayout.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(mScrollTipLayout, View.GONE);
                        }
                    }
                });
            }
        }
        // Any non-idle scroll state pauses the animations, and going idle schedules their resume.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set by a fast scroll step and cleared when the scroll goes idle, so the helper is
            // paused and resumed only once per fling.
            private boolean scrolledFar;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setVisible(true);
                    if (scrolledFar) {
                        if (mRecyclerView != null) {
                            scrolledFar = false;
                            RecyclerHelper.with(mRecyclerView).resume();
                        }
                    }
                } else {
                    setVisible(false);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy > 0 means the content moved up, which is a downward scroll.
                if (dy > 0) {
                    if (mScrollTipLayout != null
                            && mScrollTipLayout.getVisibility() == View.VISIBLE) {
                        PreferenceStore.getInstance().putBoolean("sp_show_main_scroll_tip",
                                false);
                        mScrollTipLayout.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(mScrollTipLayout, View.GONE);
                    }
                }
                // dy is the distance of one callback, so this only fires for fast scrolls, e.g. a
                // 200 px step pauses the helper and a 40 px step does not.
                if (dy > 150) {
                    if (!scrolledFar) {
                        if (mRecyclerView != null) {
                            scrolledFar = true;
                            RecyclerHelper.with(mRecyclerView).pause();
                        }
                    }
                }
            }
        });
    }

    /**
     * Delivered on the main thread. Banner data is only reloaded once the card adapter exists,
     * that is, after the first list has been shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNewFun(NewFunEvent event) {
        if (cardAdapter != null) {
            bannerProvider.loadData();
        }
        if (bannerPager != null) {
            bannerPager.updateData(bannerProvider.getBanners());
        }

        if (cutoutLayout != null) {
            //开启刘海屏开关时才显示刘海屏入口
            if (NewFunHelper.getInstance().isCutoutEnabled()) {
                cutoutLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(cutoutLayout, View.VISIBLE);
                cutoutSpaceView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(cutoutSpaceView, View.VISIBLE);
            } else {
                cutoutLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(cutoutLayout, View.GONE);
                cutoutSpaceView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(cutoutSpaceView, View.GONE);
            }
        }
    }

    /**
     * On later resumes while visible, the playing card is refreshed and the whole list is rebound;
     * the first resume follows the fresh build and skips this.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!firstResume && getUserVisibleHint()) {
            if (cardAdapter != null) {
                this.cardAdapter.refreshPlayingItem();
                this.cardAdapter.notifyDataSetChanged();
            }
        }
        setVisible(true);
        firstResume = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        setVisible(false);
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);

        switch (view.getId()) {
            case R.id.iv_fake_banner:
                // banner is set by inflateHeader, so this guard only matters before the header
                // exists.
                if (banner == null) return;
                ((MainActivity) getActivity()).onFunctionClicked(banner,
                        "Banner", false
                );
                break;
            case R.id.ll_camera:
                openCamera();
                break;
            case R.id.ll_wallpaper:
                openWallpaper();
                break;
            case R.id.ll_cutout:
                openCutout();
                break;
            case R.id.ll_call_show:
                openCallShow();
                break;
            case R.id.iv_setting:
                openSettings();
                break;
            case R.id.tv_more:
                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).selectTab(1);
                }
                EventTracker.track(
                        "AllWallpaperShow",
                        new String[]{"pageEntrance",
                                "mainpage2"}
                );
                EventTracker.track("HomePageFloorMore",
                        new String[]{"ifFirst", AppSettings.isFirstTime("HomePageFloorMore") ? "firstin" : "UnFirstin",
                                "functionItem", "Wallpaper"});
                break;
            case R.id.iv_wallpaper1:
                // The wallpaper tiles each open the detail screen with their own pair of numeric
                // arguments, and each sends the same HomePageWallpaper event.
                WallPagerDetailActivity.start(
                        getContext(),
                        17,
                        3,
                        true,
                        "Wallpaper");
                EventTracker.track("HomePageWallpaper",
                        new String[]{"ifFirst",
                                AppSettings.isFirstHomePageWallpaper() ? "firstin" : "UnFirstin",
                                "pageEntrance", entranceSource});
                break;
            case R.id.iv_wallpaper2:
                WallPagerDetailActivity.start(
                        getContext(),
                        5,
                        1,
                        true,
                        "Wallpaper");
                EventTracker.track("HomePageWallpaper",
                        new String[]{"ifFirst",
                                AppSettings.isFirstHomePageWallpaper() ? "firstin" : "UnFirstin",
                                "pageEntrance", entranceSource});
                break;
            case R.id.iv_wallpaper3:
                WallPagerDetailActivity.start(
                        getContext(),
                        2,
                        4,
                        true,
                        "Wallpaper");
                EventTracker.track("HomePageWallpaper",
                        new String[]{"ifFirst",
                                AppSettings.isFirstHomePageWallpaper() ? "firstin" : "UnFirstin",
                                "pageEntrance", entranceSource});
                break;
            case R.id.iv_wallpaper4:
                WallPagerDetailActivity.start(
                        getContext(),
                        10,
                        6,
                        true,
                        "Wallpaper");
                EventTracker.track("HomePageWallpaper",
                        new String[]{"ifFirst",
                                AppSettings.isFirstHomePageWallpaper() ? "firstin" : "UnFirstin",
                                "pageEntrance", entranceSource});
                break;
            default:
                break;
        }
    }

    /**
     * Each header entry sends HomePageMiddle with its own Middle value: camera 1, call show 2,
     * wallpaper 3, cutout 4.
     */
    public void openCamera() {
        EventHelper.recordFunction("camera");
        AppSettings.onCameraClicked();
        TakePhotoActivity.start(getActivity(),
                "ACTION_TAKE_PHOTO",
                true,
                "Camera");
        EventTracker.track("HomePageMiddle",
                new String[]{"Middle",
                        String.valueOf(1)});
    }

    /**
     * Opening wallpapers switches the header highlight to index 0, which plays the call-show
     * animation and hides the wallpaper one.
     */
    public void openWallpaper() {
        if (getActivity() instanceof MainActivity) {
            WallPagerDetailActivity.start(
                    getActivity(),
                    0,
                    0,
                    true,
                    "Wallpaper");
        }
        switchTab(0);
        EventTracker.track("HomePageMiddle",
                new String[]{"Middle",
                        String.valueOf(3)});
        EventTracker.track("AllWallpaperShow",
                new String[]{"pageEntrance",
                        "mainpage1"});
    }

    public void openCutout() {
        MattingActivity.start(getActivity(), "Middle", false);
        EventTracker.track("HomePageMiddle",
                new String[]{"Middle",
                        String.valueOf(4)});
    }

    /**
     * The statistic skip flag is set before selectTab(2), so that switch to the call-show tab is
     * not counted again. The header animation then goes back to wallpaper.
     */
    public void openCallShow() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            MainActivity.setSkipStatistic(true);
            mainActivity.selectTab(2);
        }
        AppSettings.onCallShowClicked();
        switchTab(1);
        EventTracker.track("HomePageMiddle",
                new String[]{"Middle",
                        String.valueOf(2)});
        EventTracker.track("VideoShow",
                new String[]{"FunctionEntrance",
                        "HomepageBtn"});
        // Static setter: the entrance is stored for the call-show fragment to read.
        ContentAllianceFragment.setFunctionEntrance("HomepageBtn");
    }

    public void openSettings() {
        AboutActivity.start(getActivity());
    }


    /**
     * Waits 1 s before showing the scroll tip.
     */
    public void onStatusEvent(StatusEvent statusEvent) {
        ThreadPool.postDelayed(this::deferredSetupScrollTip, 1000L);
    }

    private void deferredSetupScrollTip() {
        setupScrollTip();
    }

    /**
     * Returns early until inflateHeader has found the Lottie views. Index 0 plays the call-show
     * animation; any other value plays the wallpaper one. The other animation is cancelled and
     * hidden with INVISIBLE, so the layout does not shift.
     */
    public void switchTab(int currentTab) {
        if (callShowAnim == null) return;
        if (!animInitialized) {
            animInitialized = true;
            wallpaperAnim.setImageAssetsFolder(LOTTIE_IMAGES_FOLDER_WALLPAPER);
            wallpaperAnim.setAnimation(LOTTIE_KEY_WALLPAPER);
            callShowAnim.setImageAssetsFolder(LOTTIE_IMAGES_FOLDER_CALL_SHOW);
            callShowAnim.setAnimation(LOTTIE_KEY_CALL_SHOW);
        }
        if (currentTab == 0) {
            callShowAnim.setVisibility(View.VISIBLE);
            callShowAnim.useHardwareAcceleration();
            callShowAnim.playAnimation();
            if (wallpaperAnim.isAnimating()) {
                wallpaperAnim.cancelAnimation();
            }
            wallpaperAnim.setVisibility(View.INVISIBLE);
            currentAnim = callShowAnim;
        } else {
            wallpaperAnim.setVisibility(View.VISIBLE);
            wallpaperAnim.useHardwareAcceleration();
            wallpaperAnim.playAnimation();

            if (callShowAnim.isAnimating()) {
                callShowAnim.cancelAnimation();
            }
            callShowAnim.setVisibility(View.INVISIBLE);
            currentAnim = wallpaperAnim;
        }
    }

    /**
     * Returns early when the state is unchanged, so repeated calls from scroll, resume and
     * visibility hints do no work. Hiding stops everything at once, while showing is deferred
     * through scheduleResume.
     */
    private void setVisible(boolean visible) {
        if (visibleToUser == visible) {
            return;
        }
        visibleToUser = visible;
        if (!visibleToUser) {
            //暂停动画
            if (resumeDisposable != null && !resumeDisposable.isDisposed()) {
                resumeDisposable.dispose();
            }
            if (bannerPager != null) {
                bannerPager.stopAutoPlay();
            }
            if (currentAnim != null) {
                if (currentAnim.isAnimating()) {
                    currentAnim.cancelAnimation();
                }
            }
            if (cardAdapter != null) {
                // visibleToUser is false here, so this pauses the card animations.
                cardAdapter.setAnimationsPlaying(visibleToUser);
            }
            Logger.log("test", "======> pause play");
        } else {
            scheduleResume();
        }
    }

    /**
     * Disposes any earlier pending resume, so a quick hide-show-hide leaves nothing running. After
     * a 500 ms delay it hops to the main thread and then waits for an idle queue before
     * restarting, e.g. a scroll that starts again within 500 ms cancels the resume.
     */
    private void scheduleResume() {
        if (resumeDisposable != null && !resumeDisposable.isDisposed()) {
            resumeDisposable.dispose();
        }
        resumeDisposable = Observable.just("")
                .delay(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String value) throws Exception {
                        resumePlay(value);
                    }

                    public void resumePlay(String ignored) throws Exception {
                        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                            @Override
                            public boolean queueIdle() {
                                Logger.log("test", "======> resume play");
                                //恢复动画
                                if (bannerPager != null) {
                                    bannerPager.startAutoPlay();
                                }
                                if (currentAnim != null) {
                                    if (!currentAnim.isAnimating()) {
                                        currentAnim.playAnimation();
                                    }
                                }
                                if (cardAdapter != null) {
                                    // Reads the shared flag when the handler runs rather than
                                    // passing true, because an idle handler that is already queued
                                    // is not removed by dispose.
                                    cardAdapter.setAnimationsPlaying(visibleToUser);
                                }
                                return false;
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        ignoreError(error);
                    }

                    public void ignoreError(Throwable ignored) throws Exception {
                    }
                });
    }

    public void setTabIndex(int index) {
        tabIndex = index;
    }

    @Override
    public int getTabIndex() {
        return tabIndex;
    }

    public void setSubTabIndex(int index) {
        subTabIndex = index;
    }

    /**
     * The sub-tab index set by setSubTabIndex.
     */
    @Override
    public int getSubTabIndex() {
        return subTabIndex;
    }

}
