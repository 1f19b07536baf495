/*
 * Hosts the app's home screen: a ViewPager of tab pages, the launch popups that can appear before
 * or over it, and the entry points into the camera features. The static start helpers and
 * onNewIntent pass an entrance tag and a tab index through intent extras, and readIntentExtras
 * turns them into fields. checkStartupState handles the service-suspended dialog, a stored push
 * dialog and a connectivity gate, in that order, before checkPopupConditions picks a recommend
 * popup and builds the tabs. Tabs are built in two stages: the main page first, then the other
 * three pages after a delay. Page changes drive statistics, badge timers and tab visibility, and
 * card clicks reach openFunction, with locked cards first going through an unlock dialog and a
 * reward ad.
 */
package com.components;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.BindView;

import com.callshow.show.mvp.view.fragment.CallShowListFragment;
import com.callshow.show.mvp.view.fragment.SettingsFragment;
import com.evvemex.camera.bean.FaceScanBean;
import com.evvemex.camera.mvp.view.dialog.FaceErrorDialog;
import com.evvemex.camera.mvp.view.dialog.UnlockFunDialog;
import com.evvemex.camera.mvp.view.fragment.ContentAllianceFragment;
import com.evvemex.camera.mvp.view.fragment.MainFragment;
import com.evvemex.camera.mvp.view.fragment.MainPageGuideFragment;
import com.evvemex.camera.mvp.view.fragment.MainPageRetainFragment;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.immersionbar.ImmersionBar;
import com.money.common.utils.thread.ThreadPool;

import defaultpackage.NetworkSettings;
import defaultpackage.PushData;
import defaultpackage.Presenter;
import defaultpackage.SchedulerProvider;
import defaultpackage.TabFragment;
import defaultpackage.ChannelHelper;
import defaultpackage.PreferenceStore;
import defaultpackage.NetworkUtils;
import defaultpackage.AppEvent;
import defaultpackage.GuideEvent;
import defaultpackage.EventHelper;
import defaultpackage.AppSettings;
import defaultpackage.AppInitializer;
import defaultpackage.CampaignHelper;
import defaultpackage.FunctionConfig;
import defaultpackage.FaceScanPresenter;
import defaultpackage.MainPagerAdapter;
import defaultpackage.LottieResources;
import defaultpackage.AdSwitch;
import defaultpackage.ConfigModule;
import defaultpackage.AdSwitchConfig;
import defaultpackage.StartupCallbacks;
import defaultpackage.Logger;
import defaultpackage.ServiceLocator;
import defaultpackage.DelayedTask;
import defaultpackage.DensityUtils;
import defaultpackage.EventTracker;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function4;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseMvpActivity implements StartupCallbacks.Listener {

    // First launch flag
    private boolean firstLaunch;

    // Currently selected tab index
    private int currentPageIndex = 0;

    // Extras
    private int selectTabExtra;
    /**
     * Overwritten only by a nonempty extra, and set to "unknown" only while still empty. For
     * example, a first launch with no extra gives "unknown", a later "push" extra gives "push",
     * and a third intent without the extra keeps "push".
     */
    private String entranceSource;
    /**
     * Passed as the source for guide try clicks. The recommend popups set it to "RecPopup1" or
     * "RecPopup2"; until one of them runs it is null.
     */
    private String currentSource;

    // Home page show event logged once flag
    private boolean homePageShowLogged;

    // Cleared while an unlock ad is being shown
    public boolean canOpenFeature = true;
    // A recommend popup is showing and the main content waits for it to close
    public boolean pendingRecPopup;

    /**
     * Set both by setupTabs and by initMainContent, so the idle-time setup queued in
     * initMainContent runs at most once.
     */
    private boolean tabsInitialized;
    /**
     * Holds the boolean returned by the unlock ad helper's show call. The ad callback unlocks and
     * opens the function only while this is true.
     */
    private boolean unlockAdPending;
    /**
     * Static so that startWithTab can set it before an activity instance exists. The next
     * selection of pager page 2 skips its tab statistics and clears the flag.
     */
    private static boolean suppressTabStatistic;

    // Tab badge timer subscriptions
    private Disposable guideTimerDisposable;
    /**
     * Badge timers keyed by tab index. The array is created lazily in scheduleTabBadge, and
     * onDestroy disposes each stored entry.
     */
    private SparseArray<Disposable> tabTimerDisposables;

    // Tab fragments & pager
    private List<Fragment> pageFragments;
    /**
     * Page 0 of the pager. It receives forwarded GuideEvents, and its cardAdapter is refreshed
     * after an unlock ad finishes.
     */
    private MainFragment mainFragment;
    /**
     * Created in setupFragments and null until the delayed pages exist. While it is the current
     * fragment it gets the first claim on key presses, and it gets onTabShow when page 1 is
     * selected.
     */
    private NewsFragment newsFragment;
    /**
     * Shares the pageFragments list, so setupFragments appends to that list and then calls
     * notifyDataSetChanged.
     */
    private MainPagerAdapter pagerAdapter;

    // Network state
    private boolean networkAvailable;
    /**
     * Prevents a second no-network dialog from stacking. Cleared when the user taps the settings
     * button and when dismissNetworkPopup runs.
     */
    private boolean networkDialogShowing;
    /**
     * Non-null while the dialog is up; dismissNetworkPopup does its work only when this is set.
     */
    private FaceErrorDialog noNetworkDialog;              // 无网络弹窗
    /**
     * Polls connectivity while the no-network dialog is shown. It is replaced on each show, and
     * disposed when the network returns or in onDestroy.
     */
    private Disposable networkRetryDisposable;

    // Face scan presenter
    private FaceScanPresenter faceScanPresenter;

    // Lottie loading subscription
    private Disposable lottieLoadDisposable;

    // Last selected page position
    private int previousTabIndex;

    /**
     * Created in addPresenters with the fixed arguments shown; its show call drives the reward
     * flow in startFunctionWithAd.
     */
    private AdSwitchConfig unlockFuncAdHelper;

    /**
     * Null until showFakeBackground inflates the stub. It is kept so that toggleFakeBackground can
     * hide the image later.
     */
    ImageView fakeBgView;

    /**
     * setupTabs and the update helpers show or hide the wallpaper and call-show children inside
     * this layout.
     */
    @BindView(com.money.xy.R.id.tab_layout)
    MainTabLayout mTabLayout;

    /**
     * Sliding is enabled only when both the wallpaper switch and the call-show switch are on.
     */
    @BindView(com.money.xy.R.id.view_pager)
    ViewPagerSlideForbid mViewPager;

    /**
     * Shown while initMainContent waits for the idle-time tab setup, and hidden once that setup
     * has run.
     */
    @BindView(com.evvemex.camera.R.id.loading_view)
    View mLoadingView;

    /**
     * Inflated by showFakeBackground when toggleFakeBackground is asked to show the placeholder
     * image.
     */
    @BindView(com.evvemex.camera.R.id.fake_bg)
    ViewStub mViewStubFakeBg;

    /**
     * CLEAR_TOP brings an existing instance forward with onNewIntent. Without a tab extra,
     * readIntentExtras yields tab 0.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Marks the entrance as "notification". For tab 2 the video statistics are recorded here, and
     * suppressTabStatistic is set so that onPageSelected does not record the "tab" variant for
     * this same switch.
     */
    public static void startWithTab(Context context, int tabIndex) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is added because the caller may not be an activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_SELECT_TAB", tabIndex);
        intent.putExtra("BUNDLE_KEY_STATISTIC_ENTRANCE", "notification");
        context.startActivity(intent);
        if (tabIndex == 2) {
            EventTracker.track("VideoShow",
                    new String[]{"FunctionEntrance", "notification"});
            setSkipStatistic(true);
            ContentAllianceFragment.setFunctionEntrance("notification");
        }
    }

    /**
     * Carries only the entrance tag, so readIntentExtras falls back to tab 0. Unlike startWithTab,
     * no NEW_TASK flag is added.
     */
    public static void startWithEntrance(Context context, String entrance) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("BUNDLE_KEY_STATISTIC_ENTRANCE", entrance);
        context.startActivity(intent);
    }

    @Override
    @Instrumented
    public void onNewIntent(Intent intent) {
        // setIntent must come before readIntentExtras, because readIntentExtras reads getIntent. A
        // new intent without the tab extra therefore moves the pager back to tab 0.
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        setIntent(intent);
        readIntentExtras();
        selectTab(selectTabExtra);
    }

    /**
     * Updates entranceSource and selectTabExtra from the current intent. A null intent leaves both
     * fields as they were.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            String entrance = intent.getStringExtra("BUNDLE_KEY_STATISTIC_ENTRANCE");
            if (!TextUtils.isEmpty(entrance)) {
                entranceSource = entrance;
            } else if (TextUtils.isEmpty(entranceSource)) {
                entranceSource = "unknown";
            }

            selectTabExtra = intent.getIntExtra("EXTRA_SELECT_TAB", 0);
        }
    }

    /**
     * Order matters here: a suspended-service dialog stops everything else, then a stored push
     * dialog is shown, then the extras are read, and only after that does the connectivity check
     * decide between the normal flow and the no-network dialog.
     */
    @Override
    public void checkStartupState() {
        if (checkStrategyPopup()) {
            return;
        }
        // 判断是否有推送消息需要显示
        String pushMessage = PreferenceStore.getInstance().getString("PUSH_DIALOG_MASSAGE");
        if (!TextUtils.isEmpty(pushMessage)) {
            PushData pushData = new Gson().fromJson(pushMessage, PushData.class);
            if (pushData.shouldShow()) {
                PushDialog.show(this, pushData, "push");
                PreferenceStore.getInstance().putString("PUSH_DIALOG_MASSAGE", null);
            }
        }

        // 读取入口来源和要选中的标签
        readIntentExtras();
        // The wallpaper guide opens on top of the home screen; the rest of startup below still
        // runs.
        if ("newWallpaperSettings".equals(entranceSource)) startActivity(new Intent(this, WallpaperGuideActivity.class));
        // 判断网络，有网络直接布局显示，无网络弹出dialog
        networkAvailable = NetworkUtils.isNetworkAvailable();
        Logger.log("networkAvailable",
                "===> networkAvailable: " + networkAvailable);

        // These three online steps are repeated by dismissNetworkPopup once the connection
        // returns.
        if (networkAvailable) {
            checkPopupConditions();
            FunctionConfig.get(this).update(false);
            startTabDelayTimer();
        } else {
            showNetworkAbnormalPopup();
        }
    }

    /**
     * 20秒后为第2和第1个标签安排角标
     */
    private void startTabDelayTimer() {
        // The field is overwritten on each call. onPageSelected disposes and nulls it when leaving
        // page 0, and restarts it only when it is null, so returning to page 0 after a page change
        // starts a fresh timer.
        guideTimerDisposable = Observable.timer(20L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        onTick(aLong);
                    }

                    public void onTick(Long aLong) throws Exception {
                        // The second argument is a delay in seconds inside scheduleTabBadge. Tab 2
                        // therefore gets its badge at once, and tab 1 gets it 300 seconds later,
                        // about 320 seconds after this timer started. The true flag keeps any
                        // timer already running for that tab.
                        MainActivity.this.scheduleTabBadge(2, 0, true);
                        MainActivity.this.scheduleTabBadge(1, 300, true);
                    }
                });
    }

    /**
     * The guard flag keeps repeated calls from onResume from opening a second dialog. The settings
     * button routes to openNetworkSettings.
     */
    private void showNetworkAbnormalPopup() {
        if (networkDialogShowing) {
            return;
        }
        networkDialogShowing = true;

        noNetworkDialog = FaceErrorDialog.show(
                this,
                com.evvemex.camera.R.string.title_dialog_no_network,
                -1,
                com.evvemex.camera.R.string.set_network,
                null,
                () -> this.openNetworkSettings()
        );

        EventTracker.track("NetworkAbnormalPopup");

        // Only one connectivity poll may run at a time, so the previous one is disposed before a
        // new one starts.
        if (networkRetryDisposable != null && !networkRetryDisposable.isDisposed()) {
            networkRetryDisposable.dispose();
        }
        // The first check comes after 1 second, then one every 2 seconds (at 1, 3, 5 s and so on),
        // and each result is delivered on the main thread. An error goes to ignoreError and ends
        // the stream.
        networkRetryDisposable = Observable
                .interval(1L, 2L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        MainActivity.this.refreshNetworkState(aLong);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ignoreError(throwable);
                    }
                });
    }

    /**
     * Clears the showing flag but keeps the dialog reference. If the device is still offline when
     * the user returns, onResume can show a fresh dialog.
     */
    private void openNetworkSettings() {
        networkDialogShowing = false;
        EventTracker.track("NetworkAbnormalPopupSet");
        NetworkSettings.open(this);
    }

    /**
     * 网络状态刷新
     */
    private void refreshNetworkState(Long aLong) throws Exception {
        // Called for each poll tick. A successful check records the new state, and
        // dismissNetworkPopup then stops the polling.
        networkAvailable = NetworkUtils.isNetworkAvailable();
        if (networkAvailable) {
            dismissNetworkPopup();
        }
    }

    /**
     * Does nothing unless a dialog reference exists. Otherwise it closes the dialog, stops polling
     * and runs the same startup steps as the online branch of checkStartupState.
     */
    private void dismissNetworkPopup() {
        if (noNetworkDialog != null) {
            noNetworkDialog.dismissAllowingStateLoss();
            noNetworkDialog = null;
            networkDialogShowing = false;
            if (networkRetryDisposable != null && !networkRetryDisposable.isDisposed()) {
                networkRetryDisposable.dispose();
            }
            checkPopupConditions();
            FunctionConfig.get(this).update(false);
            startTabDelayTimer();
        }
    }

    @Override
    public int getLayoutId() {
        return com.evvemex.camera.R.layout.activity_main;
    }

    @Override
    protected void addPresenters(List<Presenter> queue) {
        // Both presenters are added to the queue the base class manages. faceScanPresenter must
        // exist before onKeyDown and openFunction use it.
        faceScanPresenter = new FaceScanPresenter(getApplicationContext());
        queue.add(faceScanPresenter);
        unlockFuncAdHelper = new AdSwitchConfig(this, 1024L, "unlockFuncad", null);
        queue.add(unlockFuncAdHelper);
    }

    @Override
    protected void setupStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The news page gets the first claim on key events, for example to handle back inside its
        // own content.
        if (this.currentFragment instanceof NewsFragment) {
            if (((NewsFragment) this.currentFragment).handleKeyDown(keyCode, event)) {
                return true;
            }
        }

        // With a pending scan result and no fragment back stack, back shows the retain page
        // instead of leaving. With a back stack, the default handling pops it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
            FaceScanBean scanBean = faceScanPresenter.getPendingScanBean();
            if (scanBean != null && backStackCount == 0) {
                MainPageRetainFragment.show(
                        getSupportFragmentManager(), scanBean);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Disposes every Rx subscription the activity started, including each badge timer stored
        // in the sparse array, before the base teardown.
        if (lottieLoadDisposable != null && !lottieLoadDisposable.isDisposed()) {
            lottieLoadDisposable.dispose();
        }
        if (networkRetryDisposable != null && !networkRetryDisposable.isDisposed()) {
            networkRetryDisposable.dispose();
        }
        if (guideTimerDisposable != null) guideTimerDisposable.dispose();
        for (int i = 0; tabTimerDisposables != null && i < tabTimerDisposables.size(); i++) tabTimerDisposables.valueAt(i).dispose();
        super.onDestroy();
    }

    private void checkPopupConditions() {
        // Reads the first-launch state once here; setupTabs and the guide handler later use it for
        // statistics and clear it.
        this.firstLaunch = AppSettings.isFirstIn();
        // Decide whether one of the recommend popups is shown first
        if (AppSettings.shouldShowRecPopupOne()) {
            this.pendingRecPopup = true;
            if (!isFeatureDisabled()) {
                // The idle handler returns false, so it is removed after one run. The popup
                // therefore opens once, after the main queue has drained its pending work.
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        MainActivity.this.showRecommendPopupOne();
                        return false;
                    }
                });
            } else {
                this.showRecommendPopupOne();
            }
        } else if (AppSettings.shouldShowRecPopupTwo()) {
            // Popup two needs the config item from the service locator and at least two launches;
            // without the config item no popup is chosen.
            ConfigModule.ConfigModuleItem config = (ConfigModule.ConfigModuleItem) ServiceLocator.getInstance()
                    .get(139, ConfigModule.class);
            if (config != null && config.getLaunchCount() >= 2) {
                this.pendingRecPopup = true;
                if (!isFeatureDisabled()) {
                    Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                        @Override
                        public boolean queueIdle() {
                            MainActivity.this.showRecommendPopupTwo();
                            return false;
                        }
                    });
                } else {
                    this.showRecommendPopupTwo();
                }
            }
        }

        // On the normal path the tabs are built at once, even while a popup is queued. Otherwise a
        // pending popup gets the placeholder image and the real content waits for the guide to
        // close.
        if (isFeatureDisabled()) {
            if (this.pendingRecPopup) {
                toggleFakeBackground(true);
            } else {
                initMainContent();
            }
        } else {
            this.setupTabs();
        }
    }

    // Show recommend popup variant 1 (推荐浮层1)
    private void showRecommendPopupOne() {
        // Example: if the channel default is 0, the id becomes 6. If the list ids are [2, 4], 6 is
        // not found and the id becomes 2. The id is stored so that popup two avoids repeating it.
        int recommendId = CampaignHelper.getDefaultRecommendId(ChannelHelper.getChannel());
        if (recommendId <= 0) {
            recommendId = 6;
        }

        List<FaceScanBean> scanList = CampaignHelper.getInstance().getFunctionList(false);
        boolean found = false;
        for (FaceScanBean bean : scanList) {
            if (recommendId == bean.getItemId()) {
                found = true;
                break;
            }
        }
        if (!found) {
            // Falls back to the first listed function; an empty list here throws
            // IndexOutOfBoundsException.
            recommendId = scanList.get(0).getItemId();
        }

        AppSettings.setLastRecommendId(recommendId);
        MainPageGuideFragment.show(
                this.getSupportFragmentManager(), 1, recommendId);
        // Re-applies the dark status bar font after the guide page is shown.
        setupStatusBar();
        this.currentSource = "RecPopup1";
    }

    // Show recommend popup variant 2 (推荐浮层2)
    private void showRecommendPopupTwo() {
        List<FaceScanBean> scanList = CampaignHelper.getInstance().getFunctionList(false);
        // Starts at a random item and walks the list circularly until the id differs from the last
        // recommended one. Example: ids [3, 6, 9], start index 1, last id 6: it picks 6, moves to
        // index 2 and stops at 9. An empty list makes nextInt throw IllegalArgumentException.
        int index = new Random().nextInt(scanList.size());
        int lastUsedId = AppSettings.getLastRecommendId();

        int selectedId;
        do {
            selectedId = scanList.get(index).getItemId();
            index++;
            index %= scanList.size();
        } while (selectedId == lastUsedId);

        // A non-positive id from the list is replaced with 3 before the guide is shown.
        if (selectedId <= 0) {
            selectedId = 3;
        }

        MainPageGuideFragment.show(
                this.getSupportFragmentManager(), 2, selectedId);
        setupStatusBar();
        this.currentSource = "RecPopup2";
    }

    // Setup and show tab bar
    private void setupTabs() {
        // Marks setup as done so a later initMainContent returns early. The fragment list is
        // created only when it is null or empty, so a repeated call keeps the existing pages.
        this.tabsInitialized = true;
        if (this.pageFragments == null || this.pageFragments.isEmpty()) {
            // Wallpaper tab visibility
            View wallpaperTab = this.mTabLayout.findViewById(com.evvemex.camera.R.id.cl_wallpaper);
            int wallpaperVisibility = AdSwitch.isWallpaperEnabled() ? View.VISIBLE : View.GONE;
            wallpaperTab.setVisibility(wallpaperVisibility);
            VdsAgent.onSetViewVisibility(wallpaperTab, wallpaperVisibility);

            // CallShow tab visibility
            View callShowTab = this.mTabLayout.findViewById(com.evvemex.camera.R.id.cl_callshow);
            int callShowVisibility = AdSwitch.isCallShowEnabled() ? View.VISIBLE : View.GONE;
            callShowTab.setVisibility(callShowVisibility);
            VdsAgent.onSetViewVisibility(callShowTab, callShowVisibility);

            // Create pager adapter with only MainFragment initially
            this.pageFragments = new ArrayList<>();
            this.mainFragment = MainFragment.newInstance(this.entranceSource);
            this.mainFragment.setSubTabIndex(0);
            this.mainFragment.setTabIndex(0);
            this.pageFragments.add(this.mainFragment);

            // Only the main page exists at first; the other three pages are added by
            // setupFragments after the 1500L delay passed to runDelayed.
            this.runDelayed(() -> this.setupFragments(), 1500L);
        }

        // Set tab layout listener to handle tab clicks
        this.mTabLayout.setMainTabLayoutListener(new MainTabLayout.OnTabClickListener() {
            @Override
            public boolean onTabClick(int tabIndex) {
                // Nothing to select before the pager and its pages exist
                if (MainActivity.this.mViewPager == null
                        || MainActivity.this.pageFragments == null) {
                    return false;
                }
                // Defaults used when no page claims the tab: the position equals the tab index,
                // and selectedTabIndex stays -1 so the current index and visibility are left to
                // onPageSelected.
                int targetPosition = tabIndex;
                int selectedTabIndex = -1;

                // Find the pager position for this tab
                for (int i = 0; i < MainActivity.this.pageFragments.size();
                     i++) {
                    Fragment frag = MainActivity.this.pageFragments
                            .get(i);
                    if (frag instanceof TabFragment) {
                        TabFragment tabFrag = (TabFragment) frag;
                        if (tabFrag.getTabIndex() == tabIndex) {
                            // Found matching tab, use its page position
                            targetPosition = tabFrag.getPageIndex();
                            selectedTabIndex = tabFrag.getTabIndex();
                            break;
                        }
                    }
                }

                // Example: before the delayed pages exist the list holds one page, so a click on
                // tab 2 finds no match, fails this range check and leaves the pager where it is.
                if (targetPosition >= 0
                        && targetPosition < MainActivity.this.pageFragments
                        .size()) {
                    MainActivity.this.mViewPager
                            .setCurrentItem(targetPosition, false);
                }
                if (selectedTabIndex >= 0) {
                    MainActivity.this.currentPageIndex = selectedTabIndex;
                    MainActivity.this.updateTabVisibility(selectedTabIndex);
                }

                MainActivity.this.noopHook();
                return true;
            }
        });

        // Create pager adapter and set it
        this.pagerAdapter = new MainPagerAdapter(
                this.getSupportFragmentManager(), this.pageFragments);
        this.mViewPager.setAdapter(this.pagerAdapter);
        // A limit of 3 on four pages keeps every page alive once it has been created.
        this.mViewPager.setOffscreenPageLimit(3);

        // Handle page changes
        this.mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Stop the badge timer when leaving the first page
                if (position != 0 && guideTimerDisposable != null
                        && !guideTimerDisposable.isDisposed()) {
                    MainActivity.this.guideTimerDisposable.dispose();
                    MainActivity.this.guideTimerDisposable = null;
                }
                // Start timer if first page
                if (position == 0 && MainActivity.this.guideTimerDisposable == null) {
                    MainActivity.this.startTabDelayTimer();
                }

                // Schedule a badge on the page being left
                if (previousTabIndex != position) {
                    MainActivity.this.scheduleTabBadge(previousTabIndex, 1200, false);
                }

                previousTabIndex = position;

                // Log tab statistics
                if (position == 2) {
                    if (!MainActivity.suppressTabStatistic) {
                        EventTracker.track("VideoShow",
                                new String[]{"FunctionEntrance", "tab"});
                        EventTracker.track("VideoPlayShow",
                                new String[]{"FunctionEntrance", "tab"});
                        ContentAllianceFragment.setFunctionEntrance("tab");
                    } else {
                        setSkipStatistic(false);
                    }
                } else if (position == 1) {
                    EventTracker.track("BaiduShow",
                            new String[]{"FunctionEntrance", "tab"});
                    if (newsFragment != null) newsFragment.onTabShow();
                }

                // Update tab layout selection
                if (mTabLayout != null) {
                    // The pager position indexes pageFragments directly. A TabFragment supplies
                    // its own tab index; any other page uses its position.
                    Fragment frag = pageFragments.get(position);
                    currentFragment = frag;
                    int tabIdx;
                    if (frag instanceof TabFragment) {
                        TabFragment tf = (TabFragment)frag;
                        tabIdx = tf.getTabIndex();
                    } else {
                        tabIdx = position;
                    }
                    mTabLayout.setSelectedTab(tabIdx);
                    currentPageIndex = tabIdx;
                    updateTabVisibility(tabIdx);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Each time a swipe or jump settles, the call-show list's entrance is reset to
                // "mainpage".
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    CallShowListFragment.entrance = "mainpage";
                }
            }
        });

        // Log HomePageShow event if launched from new flash or startup
        if (TextUtils.equals("newFlash",
                this.entranceSource) || TextUtils.equals("StartUp",
                this.entranceSource)) {
            if (this.firstLaunch) {
                AppSettings.clearFirstIn();
            }
            String[] eventData = new String[]{"ifFirst",
                    this.firstLaunch ? "firstin" : "UnFirstin", "pageEntrance",
                    this.entranceSource};
            EventTracker.track("HomePageShow",
                    eventData);
            this.homePageShowLogged = true;
        }

        // Before the delayed pages are added, only index 0 passes the size check in selectTab. A
        // requested tab greater than 0 is applied again by setupFragments once they are added.
        this.selectTab(this.selectTabExtra);

        // The initializer runs only on a first launch, and any Throwable from its constructor is
        // dropped so tab setup still completes.
        if (this.firstLaunch) {
            try {
                new AppInitializer();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Appends pages 1 to 3 with page and tab indexes equal to their positions, which is what the
     * tab click lookup relies on.
     */
    private void setupFragments() {
        newsFragment = NewsFragment.newInstance();
        newsFragment.setPageIndex(1);
        newsFragment.setTabIndex(1);
        pageFragments.add(newsFragment);

        ContentAllianceFragment contentFragment = ContentAllianceFragment.newInstance();
        contentFragment.setPageIndex(2);
        contentFragment.setTabIndex(2);
        pageFragments.add(contentFragment);

        SettingsFragment settingsFragment = SettingsFragment.newInstance();
        settingsFragment.setPageIndex(3);
        settingsFragment.setTabIndex(3);
        pageFragments.add(settingsFragment);

        // The adapter must learn about the new pages before selectTab. Only after that can a
        // requested tab above 0 pass the size check.
        pagerAdapter.notifyDataSetChanged();
        selectTab(selectTabExtra);
        mViewPager.setSlide(AdSwitch.isWallpaperEnabled() && AdSwitch.isCallShowEnabled());
    }

    /**
     * Only startWithTab sets the flag and onPageSelected clears it.
     */
    public static void setSkipStatistic(boolean skip) {
        suppressTabStatistic = skip;
    }

    // Select tab at given index
    public void selectTab(int tabIndex) {
        if (this.mViewPager != null && this.pageFragments != null
                && tabIndex < this.pageFragments.size()) {
            this.mViewPager.setCurrentItem(tabIndex, false);
            this.mTabLayout.setSelectedTab(tabIndex);
        }
    }

    @Override
    public void onResume() {
        // The strategy check runs first; when it shows the suspension dialog, the network and
        // popup logic below is skipped.
        super.onResume();
        if (checkStrategyPopup()) {
            return;
        }

        // While offline, each resume re-checks connectivity and either resumes startup through
        // dismissNetworkPopup or shows the no-network dialog again.
        if (!this.networkAvailable) {
            this.networkAvailable = NetworkUtils.isNetworkAvailable();
            if (this.networkAvailable) {
                dismissNetworkPopup();
            } else {
                showNetworkAbnormalPopup();
            }
        } else {
            if (!this.pendingRecPopup) {
                // Popup two is offered again on resume, only on page 0 and only when no popup is
                // already pending.
                if (AppSettings.shouldShowRecPopupTwo() &&
                        this.mViewPager.getCurrentItem() == 0) {
                    ConfigModule.ConfigModuleItem config =
                            (ConfigModule.ConfigModuleItem) ServiceLocator.getInstance()
                                    .get(139, ConfigModule.class);
                    if (config != null && config.getLaunchCount() >= 2) {
                        this.pendingRecPopup = true;
                        showRecommendPopupTwo();
                    }
                }
                // For the "OldPopupTry" entrance, HomePageShow is recorded at most once per
                // instance, tracked through homePageShowLogged.
                if (!this.homePageShowLogged && TextUtils.equals("OldPopupTry",
                        this.entranceSource)) {
                    if (this.firstLaunch) {
                        AppSettings.clearFirstIn();
                    }
                    String[] eventData = new String[]{"ifFirst",
                            this.firstLaunch ? "firstin" : "UnFirstin",
                            "pageEntrance", "OldPopupTry"};
                    EventTracker.track("HomePageShow",
                            eventData);
                    this.homePageShowLogged = true;
                }
            }

            // Covers the path where content waits for a popup: once nothing is pending, the real
            // tabs are built.
            if (isFeatureDisabled() && !this.pendingRecPopup) {
                this.initMainContent();
            }
        }

    }

    /**
     * Returns early once the tabs are set up. Otherwise it shows the loading view, hides the
     * placeholder and builds the tabs when the main queue is idle, then hides the loading view.
     */
    private void initMainContent() {
        if (this.tabsInitialized) {
            return;
        }
        this.tabsInitialized = true;
        this.setLoadingVisible(true);
        this.toggleFakeBackground(false);

        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                MainActivity.this.setupTabs();
                MainActivity.this.setLoadingVisible(false);
                return false;
            }
        });
    }

    private void setLoadingVisible(boolean visible) {
        // A null loading view is left alone in both directions.
        if (visible && this.mLoadingView != null) {
            this.mLoadingView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(this.mLoadingView, View.VISIBLE);
        } else if (this.mLoadingView != null) {
            this.mLoadingView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this.mLoadingView, View.GONE);
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onGuideCloseEvent(GuideEvent event) {
        if (this.firstLaunch) {
            AppSettings.clearFirstIn();
        }

        // Guide type 6 pairs with the "OldPopupTry" entrance and type 3 with "KidPopupTry", and
        // either one counts only when the user tried the function.
        if (event.guideType == 6 &&
                event.tried && TextUtils.equals("OldPopupTry",
                this.entranceSource)) {
            String[] eventData = new String[]{"ifFirst",
                    this.firstLaunch ? "firstin" : "UnFirstin", "pageEntrance",
                    "OldPopupTry"};
            EventTracker.track("HomePageShow",
                    eventData);
            this.homePageShowLogged = true;
        } else if (event.guideType == 3 &&
                event.tried && TextUtils.equals("KidPopupTry",
                this.entranceSource)) {
            String[] eventData = new String[]{"ifFirst",
                    this.firstLaunch ? "firstin" : "UnFirstin", "pageEntrance",
                    "KidPopupTry"};
            EventTracker.track("HomePageShow",
                    eventData);
            this.homePageShowLogged = true;
        }

        // Clearing this lets onResume and initMainContent go ahead with the normal content.
        this.pendingRecPopup = false;
        if (isFeatureDisabled() && event.tried) {
            this.initMainContent();
        }

        if (this.mainFragment != null) {
            this.mainFragment.onStatusEvent(event);
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onAgeGuideTryClickEvent(FaceScanBean scanBean) {
        this.onFunctionClicked(scanBean,
                scanBean.isFromRecommend() ? "Recommand" : this.currentSource,
                true);
    }

    /**
     * Only a locked item opened from a home page card goes through the unlock dialog. Every other
     * call opens the function directly with unlocked set to false.
     */
    public void onFunctionClicked(FaceScanBean scanBean, String source,
                                  boolean isTabFunction) {
        if (TextUtils.equals(source, "HomepageCard") &&
                CampaignHelper.getInstance().isLocked(scanBean.getItemId())) {
            UnlockFunDialog.show(this,
                    scanBean.getTitle(), scanBean.getItemId(),
                    v -> this.startFunctionWithAd(scanBean, source, isTabFunction, v),
                    v -> this.startFunctionFree(scanBean, source, v));
            return;
        }
        this.openFunction(scanBean, source, false, isTabFunction);

    }

    /**
     * canOpenFeature stays false from the ad request until about 1000 after the callback runs. The
     * callback unlocks and opens the function with unlocked true only when show returned true.
     */
    private void startFunctionWithAd(FaceScanBean scanBean, String source,
                                     boolean isTabFunction, View v) {
        VdsAgent.lambdaOnClick(v);
        this.canOpenFeature = false;
        this.unlockAdPending = this.unlockFuncAdHelper.show(this,
                new DelayedTask(1) {
                    @Override
                    public void run() {
                        if (MainActivity.this.unlockAdPending) {
                            CampaignHelper.getInstance().unlock(scanBean.getItemId());
                            MainActivity.this.openFunction(scanBean, source, true, isTabFunction);
                        }

                        // The card list is refreshed after the delay so the newly unlocked item
                        // redraws, and the feature gate is opened again at the same time.
                        ThreadPool.postDelayed(() -> refreshAdapter(), 1000L);
                    }

                    private void refreshAdapter() {
                        if (MainActivity.this.mainFragment != null &&
                                MainActivity.this.mainFragment.cardAdapter != null) {
                            MainActivity.this.mainFragment.cardAdapter.notifyDataSetChanged();
                        }

                        MainActivity.this.canOpenFeature = true;
                    }
                });
    }

    /**
     * The free choice opens the function still locked, and passes true as the tab-function flag
     * whatever the caller supplied.
     */
    private void startFunctionFree(FaceScanBean scanBean, String source, View v) {
        VdsAgent.lambdaOnClick(v);
        this.openFunction(scanBean, source, false, true);
    }


    /**
     * Stores the tab-function flag, then dispatches on the item id. Each case sets a presenter
     * flag, records the use and starts the matching screen. A home page card also records a
     * HomePageHot event, keyed per id for the first-time check.
     */
    private void openFunction(FaceScanBean scanBean, String source,
                              boolean unlocked, boolean isTabFunction) {
        CampaignHelper.getInstance().setTabFunction(isTabFunction);
        boolean isFromCard = TextUtils.equals(source,
                "HomepageCard");
        int itemId = scanBean.getItemId();
        // Ids outside 0 to 16 fall to the default case and do nothing.
        switch(itemId) {
            case 0:
                EventHelper.recordFunction("futurebaby");
                this.faceScanPresenter.setFunctionFlag(16);
                AppSettings.recordFunctionUse();
                TakePhotoActivity.start(this, "ACTION_PREDICT_BABY_YOU",
                        source, unlocked);
                if (isFromCard) {
                    EventTracker.track("HomePageHot",
                            new String[]{"ifFirst",
                                    AppSettings.isFirstTime("HomePageHot0")
                                            ? "firstin" : "UnFirstin", "functionItem",
                                    "FutureBaby"});
                }
                break;
            case 1:
                EventHelper.recordFunction("exoticism");
                this.faceScanPresenter.setFunctionFlag(32);
                AppSettings.recordFunctionUse();
                TakePhotoActivity.start(this, "ACTION_EXOTIC_BLEND",
                        source, unlocked);
                if (isFromCard) {
                    EventTracker.track("HomePageHot",
                            new String[]{"ifFirst",
                                    AppSettings.isFirstTime("HomePageHot1")
                                            ? "firstin" : "UnFirstin", "functionItem",
                                    "ExoticBlend"});
                }
                break;
            case 2:
                EventHelper.recordFunction("gender");
                this.faceScanPresenter.setFunctionFlag(2);
                AppSettings.recordFunctionUse();
                TakePhotoActivity.start(this, "ACTION_GENDER_SWITCH",
                        source, unlocked);
                if (isFromCard) {
                    EventTracker.track("HomePageHot",
                            new String[]{"ifFirst",
                                    AppSettings.isFirstTime("HomePageHot2")
                                            ? "firstin" : "UnFirstin", "functionItem",
                                    "GenderSwap"});
                }
                break;
            case 3:
                EventHelper.recordFunction("youngface");
                this.faceScanPresenter.setFunctionFlag(4);
                AppSettings.recordFunctionUse();
                TakePhotoActivity.start(this, "ACTION_REJUVENATION_SHUTTER",
                        source, unlocked);
                if (isFromCard) {
                    EventTracker.track("HomePageHot",
                            new String[]{"ifFirst",
                                    AppSettings.isFirstTime("HomePageHot3")
                                            ? "firstin" : "UnFirstin", "functionItem",
                                    "Rejuvenation"});
                }
                break;
            case 4:
                // Id 4 opens the same previous-life action and flag as id 9, but records no
                // HomePageHot event.
                EventHelper.recordFunction("Pastlife");
                this.faceScanPresenter.setFunctionFlag(256);
                AppSettings.recordFunctionUse();
                TakePhotoActivity.start(this, "ACTION_PREVIOUS_LIFE", source, unlocked);
                break;
            case 5:
                EventHelper.recordFunction("beautycontest");
                this.faceScanPresenter.setFunctionFlag(128);
                AppSettings.recordFunctionUse();
                TakePhotoActivity.start(this, "ACTION_BEAUTY_CONTEST_YOU",
                        source, unlocked);
                if (isFromCard) {
                    EventTracker.track("HomePageHot",
                            new String[]{"ifFirst",
                                    AppSettings.isFirstTime("HomePageHot5")
                                            ? "firstin" : "UnFirstin", "functionItem",
                                    "beautycontest"});
                }
                break;
            case 6:
                EventHelper.recordFunction("aging");
                this.faceScanPresenter.setFunctionFlag(1);
                AppSettings.recordFunctionUse();
                TakePhotoActivity.start(this, "ACTION_AGE_CAMERA",
                        source, unlocked);
                // The aging screen also preloads four Lottie files in parallel. zip emits true
                // only if all four loads report true, and the result is not consumed. The
                // disposable is kept so that onDestroy can cancel the loads.
                this.lottieLoadDisposable = Observable.zip(
                        LottieResources.preload("lottie_recycler.json", true),
                        LottieResources.preload("lottie_setting_page.json", true),
                        LottieResources.preload("lottie_shake.json", true),
                        LottieResources.preload("lottie_shake2.json", true),
                        new Function4<Boolean, Boolean, Boolean, Boolean, Boolean>() {
                            @Override
                            public Boolean apply(Boolean t1, Boolean t2, Boolean t3, Boolean t4) throws Exception {
                                return t1 && t2 && t3 && t4;
                            }
                        }).compose(SchedulerProvider.getInstance().applySchedulers())
                        .subscribe();
                if (isFromCard) {
                    EventTracker.track("HomePageHot",
                            new String[]{"ifFirst",
                                    AppSettings.isFirstTime("HomePageHot6")
                                            ? "firstin" : "UnFirstin",
                                    "functionItem", "Ageing"});
                }
                break;
            case 7:
                EventHelper.recordFunction("roleplay");
                this.faceScanPresenter.setFunctionFlag(8);
                AppSettings.recordFunctionUse();
                TakePhotoActivity.start(this, "ACTION_CHANGE_CLOTHING", source, unlocked);
                if (isFromCard) {
                    EventTracker.track("HomePageHot", new String[]{"ifFirst", AppSettings.isFirstTime("HomePageHot7") ? "firstin" : "UnFirstin", "functionItem", "ClothesChanging"});
                }
                break;
            case 8:
                EventHelper.recordFunction("changehair");
                this.faceScanPresenter.setFunctionFlag(64);
                AppSettings.recordFunctionUse();
                TakePhotoActivity.start(this, "ACTION_HAIR_STYLE", source, unlocked);
                if (isFromCard) {
                    EventTracker.track("HomePageHot", new String[]{"ifFirst", AppSettings.isFirstTime("HomePageHot8") ? "firstin" : "UnFirstin", "functionItem", "Hairstyle"});
                }
                break;
            case 9:
                EventHelper.recordFunction("Pastlife");
                this.faceScanPresenter.setFunctionFlag(256);
                AppSettings.recordFunctionUse();
                TakePhotoActivity.start(this, "ACTION_PREVIOUS_LIFE", source, unlocked);
                if (isFromCard) {
                    // Ids 9 to 16 record only the function item name, without the first-time
                    // marker used by ids 0 to 8.
                    EventTracker.track("HomePageHot", new String[]{"functionItem", "previousLife"});
                }
                break;
            case 10:
                EventHelper.recordFunction("AnimalFace");
                this.faceScanPresenter.setFunctionFlag(1024);
                AppSettings.recordFunctionUse();
                TakePhotoActivity.start(this, "ACTION_ANIMAL_FACE", source, unlocked);
                if (isFromCard) {
                    EventTracker.track("HomePageHot", new String[]{"functionItem", "AnimalFace"});
                }
                break;
            case 11:
                EventHelper.recordFunction("AnimalPredict");
                this.faceScanPresenter.setFunctionFlag(2048);
                AppSettings.recordFunctionUse();
                TakePhotoActivity.start(this, "ACTION_ANIMAL_PREDICT", source, unlocked);
                if (isFromCard) {
                    EventTracker.track("HomePageHot", new String[]{"functionItem", "AnimalPredict"});
                }
                break;
            case 12:
                EventHelper.recordFunction("AgeRecognition");
                this.faceScanPresenter.setFunctionFlag(512);
                AppSettings.recordFunctionUse();
                TakePhotoActivity.start(this, "ACTION_AGING_SCANNER", source, unlocked);
                if (isFromCard) {
                    EventTracker.track("HomePageHot", new String[]{"functionItem", "AgeRecognition"});
                }
                break;
            case 13:
                EventHelper.recordFunction("unlockFilterad");
                this.faceScanPresenter.setFunctionFlag(16384);
                AppSettings.recordFunctionUse();
                // Id 13 passes an extra true argument to the photo screen, unlike the other photo
                // functions.
                TakePhotoActivity.start(this, "ACTION_AI_CARTOON", source, unlocked, true);
                if (isFromCard) {
                    EventTracker.track("HomePageHot", new String[]{"functionItem", "Filter"});
                }
                break;
            case 14:
                // Id 14 opens the matting screen and does not call recordFunctionUse.
                this.faceScanPresenter.setFunctionFlag(32768);
                MattingActivity.start(this, source, unlocked);
                if (isFromCard) {
                    EventTracker.track("HomePageHot", new String[]{"functionItem", "PS"});
                }
                break;
            case 15:
                // Id 15 opens the wallpaper detail screen with fixed arguments and sets no
                // presenter flag.
                WallPagerDetailActivity.start(this, 0, 0, true, "Wallpaper");
                if (isFromCard) {
                    EventTracker.track("HomePageHot", new String[]{"functionItem", "Wallpaper"});
                }
                break;
            case 16:
                // Id 16 switches to the video page at pager position 2 instead of starting a new screen.
                selectTab(2);
                if (isFromCard) {
                    EventTracker.track("HomePageHot", new String[]{"functionItem", "Video"});
                }
                break;
            default:
                break;
        }

    }

    /**
     * Showing the placeholder decodes and scales the drawable on the schedulers that
     * applySchedulers supplies, then displays it. Hiding only affects an image that has already
     * been inflated.
     */
    private void toggleFakeBackground(boolean start) {
        if (isFeatureDisabled()) {
            if (start) {
                Observable.just(Integer.valueOf(com.evvemex.camera.R.drawable.ic_main_fake))
                        .map(integer -> this.createFakeBitmap(integer))
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .subscribe(new Consumer<Bitmap>() {
                            @Override
                            public void accept(Bitmap bitmap) throws Exception {
                                MainActivity.this.showFakeBackground(bitmap);
                            }
                        });
            } else if (this.fakeBgView != null) {
                this.fakeBgView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The height keeps a 720 by 1520 aspect ratio against the screen width. Example: a width of
     * 1080 gives 1080 × 1520 / 720 = 2280.
     */
    private Bitmap createFakeBitmap(Integer drawableId) throws Exception {
        int screenWidth = DensityUtils.getScreenWidth();
        Bitmap srcBitmap = BitmapFactory
                .decodeResource(this.getResources(), drawableId.intValue());
        int screenHeight = (int) ((float) screenWidth * 1520.0F / 720.0F);
        return Bitmap.createScaledBitmap(srcBitmap, screenWidth, screenHeight, true);
    }

    /**
     * A ViewStub inflates only once, so the inflated ImageView is kept in fakeBgView for later
     * hiding.
     */
    private void showFakeBackground(Bitmap bitmap) throws Exception {
        if (this.mViewStubFakeBg != null) {
            View inflatedView = this.mViewStubFakeBg.inflate();
            this.fakeBgView = (ImageView) inflatedView.findViewById(com.evvemex.camera.R.id.iv_fake_bg);
            this.fakeBgView.setImageBitmap(bitmap);
            this.fakeBgView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * No badge goes on the page that is currently selected, since previousTabIndex holds the
     * selected position. The count is random: nextInt(20) gives 0 to 19, so the badge shows 1 to
     * 20.
     */
    private void showTabBadge(int tabIndex) {
        if (this.previousTabIndex == tabIndex) {
            return;
        }
        int count = (new Random(System.currentTimeMillis())).nextInt(20) + 1;
        this.mTabLayout.showBadge(tabIndex, count);
    }

    /**
     * With the flag true, a live timer for the tab is kept and nothing new is scheduled. With the
     * flag false, the live timer is disposed and replaced. Example: the page-change call for tab 1
     * restarts its 1200-second wait, while the guide timer's call leaves it running.
     */
    private void scheduleTabBadge(int tabIndex, int delay, boolean replaceExisting) {
        if (this.tabTimerDisposables == null) {
            this.tabTimerDisposables = new SparseArray<>();
        }

        Disposable existing = this.tabTimerDisposables.get(tabIndex);
        if (existing != null && !existing.isDisposed()) {
            if (replaceExisting) {
                return;
            }
            existing.dispose();
        }

        // The delay is counted in seconds on the computation scheduler, and the badge is then
        // shown on the main thread.
        Disposable timer = Observable.just(Integer.valueOf(tabIndex)).delay(delay,
                TimeUnit.SECONDS).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer value) throws Exception {
                        this.onScheduledTab(value);
                    }

                    public void onScheduledTab(Integer value) throws Exception {
                        MainActivity.this.showTabBadge(value.intValue());
                    }
                });

        // The new timer replaces the stored entry for the tab, so onDestroy disposes the latest
        // timer for each tab.
        this.tabTimerDisposables.put(tabIndex, timer);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onAppStrategyUpdateEvent(AppEvent event) {
        checkStrategyPopup();
        updateTabVisibility(currentPageIndex);
    }

    /**
     * Returns true while the service is suspended, after showing a fixed message dialog tagged
     * "strategy". Otherwise it dismisses that tagged dialog, so the dialog disappears once the
     * switch turns off.
     */
    private boolean checkStrategyPopup() {
        if (AdSwitch.isServiceSuspended()) {
            PushData pushData = new PushData("抱歉，因技术升级，\nAPP暂停服务", true);

            PushDialog.show(this, pushData, "strategy");
            return true;
        }
        PushDialog.dismiss(this, "strategy");
        return false;
    }

    /**
     * Pages 0 and 3 refresh both optional tabs, page 1 refreshes only call-show and page 2 only
     * wallpaper. Sliding is then allowed only when both switches are on.
     */
    public void updateTabVisibility(int tabIndex) {
        if (this.mTabLayout == null) {
            return;
        }

        switch(tabIndex) {
            case 0: // MainFragment
            case 3: // SettingsFragment
                updateCallShowTab();
                updateWallpaperTab();
                break;
            case 1: // NewsFragment
                updateCallShowTab();
                break;
            case 2: // ContentFragment
                updateWallpaperTab();
                break;
            default:
                break;
        }

        this.mViewPager.setSlide(AdSwitch
                .isWallpaperEnabled() && AdSwitch.isCallShowEnabled());
    }

    /**
     * Shows or hides the call-show tab to match its switch, changing the view only when its state
     * differs. When the tab appears, the other visible tabs are asked to lay out again.
     */
    private void updateCallShowTab() {
        View callShowTab = this.mTabLayout.findViewById(com.evvemex.camera.R.id.cl_callshow);
        if (AdSwitch.isCallShowEnabled()) {
            if (callShowTab.getVisibility() != View.VISIBLE) {
                callShowTab.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(callShowTab, View.VISIBLE);
                this.relayoutOtherTabs(com.evvemex.camera.R.id.cl_callshow);
            }
        } else if (callShowTab.getVisibility() == View.VISIBLE) {
            callShowTab.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(callShowTab, View.GONE);
        }

    }

    /**
     * Requests a new layout from every other visible child, so the remaining tabs can adjust to
     * the tab that just appeared.
     */
    private void relayoutOtherTabs(int selectedTabId) {
        int tabCount = this.mTabLayout.getChildCount();

        for(int i = 0; i < tabCount; ++i) {
            View child = this.mTabLayout.getChildAt(i);
            if (child.getId() != selectedTabId && child.getVisibility() == View.VISIBLE) {
                child.requestLayout();
            }
        }

    }

    /**
     * Same pattern as the call-show tab, driven by the wallpaper switch.
     */
    private void updateWallpaperTab() {
        View wallpaperTab = this.mTabLayout.findViewById(com.evvemex.camera.R.id.cl_wallpaper);
        if (AdSwitch.isWallpaperEnabled()) {
            if (wallpaperTab.getVisibility() != View.VISIBLE) {
                wallpaperTab.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(wallpaperTab, View.VISIBLE);
                this.relayoutOtherTabs(com.evvemex.camera.R.id.cl_wallpaper);
            }
        } else if (wallpaperTab.getVisibility() == View.VISIBLE) {
            wallpaperTab.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(wallpaperTab, View.GONE);
        }

    }

    /**
     * Error consumer for the connectivity poll; it drops the throwable, and because the interval
     * stream has already ended, polling stops.
     */
    private static void ignoreError(Throwable e) throws Exception {
    }

    /**
     * Returns false, so checkPopupConditions builds the tabs directly and the recommend popups
     * wait for an idle main queue.
     */
    public static boolean isFeatureDisabled() {
        return false;
    }

    private void noopHook() {
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onSourceChanged(String newSource) {

    }

}
