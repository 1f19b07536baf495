/*
 * Runs the launch screen: on first launch, and for special channels whose function config asks for
 * it, it shows a progress bar and waits for a StrategyActiveEvent or a 6,000 ms timer, otherwise
 * it goes on at once. The flow then reads remote config through ServiceLocator, shows the privacy
 * dialog when consent is missing, asks for storage (and sometimes phone-state) permission when the
 * live-wallpaper guide applies, and shows or skips the splash ad. It may then open the system
 * live-wallpaper chooser before onSplashEnd starts MainActivity and finishes. Several entry points
 * reach the same steps, so boolean fields such as privacyFragmentShown, wallpaperGuideShown and
 * loadWaiting keep them from repeating, and delayed retries re-read config that may not have
 * arrived. Funnel events are sent only on first launch while pausedOutsideFlow is still false.
 */
package com.components;

import android.animation.ObjectAnimator;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.evvemex.camera.MyApplication;
import com.evvemex.camera.R;
import com.evvemex.camera.mvp.view.fragment.UserAgreementPrivacyFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;
import com.money.common.utils.thread.ThreadPool;
import com.tencent.bugly.crashreport.CrashInstance;
import com.ui.BaseSplashAdActivity;

import defaultpackage.PermissionUtils;
import defaultpackage.StrategyActiveEvent;
import defaultpackage.PrivacyConsentEvent;
import defaultpackage.AppSettings;
import defaultpackage.CampaignHelper;
import defaultpackage.FunctionConfig;
import defaultpackage.DateUtils;
import defaultpackage.RomUtils;
import defaultpackage.ScreenInsets;
import defaultpackage.DeviceInfo;
import defaultpackage.AdSwitch;
import defaultpackage.ConfigModule;
import defaultpackage.AppContext;
import defaultpackage.ConfigLoader;
import defaultpackage.ServiceLocator;
import defaultpackage.SplashConfig;
import defaultpackage.ConfigHolder;
import defaultpackage.ActivityExtras;
import defaultpackage.EventTracker;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 启动引导页（开屏），负责开屏广告、隐私授权、权限申请和动态壁纸引导。
 */
public class SplashActivity extends BaseSplashAdActivity {

    /** 是否首次启动 */
    private boolean isFirstLaunch;

    /** 是否已进入隐私协议检查 */
    private boolean agreementChecked;

    /** 权限申请结果监听 */
    private Disposable permissionDisposable;

    /**
     * Set just before loadSplashAd is called and subtracted from the current time in onAdShown to
     * report how long the ad took to appear.
     */
    private long adStartTime;

    /** 打开壁纸设置页前置为 false，返回后置为 true */
    private boolean activityResumed;

    /** 隐私协议弹窗是否已显示 */
    private boolean privacyFragmentShown;

    /** 进度条动画 */
    private ObjectAnimator progressAnimator;
    /**
     * Looked up lazily by showProgressBar and stays null if the bar was never shown, which is why
     * hideProgressBar and cancelProgressAnimation check it.
     */
    private ProgressBar progressBar;

    /** 加载等待计时 */
    private Disposable loadWaitTimer;

    /** 是否已获取到开屏配置 */
    private boolean hasSplashConfig = false;

    /** 为 0 时跳过开屏广告，直接检查壁纸引导 */
    private int wallpaperStyle = 1;

    /** 由 setSkipSplash() 设置，下一次启动时生效一次 */
    private static boolean adSkipped;

    /**
     * Created anew each time requestPermissionsThenGo reaches the permission step, and read again
     * in the result callback to choose between the Yes and No storage events.
     */
    private RxPermissions permissionRequester;

    /** 是否刚发起过权限申请 */
    private boolean wallpaperRequested;

    /** 开屏广告是否被点击 */
    private boolean adClicked;

    /** 壁纸设置页是否已打开 */
    private boolean wallpaperGuideShown;

    /**
     * Filled lazily with the application context or this activity, so each later use first assigns
     * it if it is still null.
     */
    private FunctionConfig wallpaperHelper;

    /**
     * Start of the current load wait; LoadingTime reports now minus this value, e.g. a strategy
     * event arriving 2,300 ms after startLoadWait reports timeMill 2300.
     */
    private long splashStartTime;

    /** 是否为特殊渠道 */
    private boolean specialChannel;

    /** 页面是否曾非因跳转而进入暂停状态 */
    private boolean pausedOutsideFlow;

    /**
     * Once set, onSplashEnd picks the newFlash entrance instead of StartUp, and onBackPressed
     * starts to act.
     */
    private boolean adShown;

    /** 是否已跳转到壁纸设置页 */
    private boolean wallpaperPending;

    /** 是否为首次展示壁纸设置页 */
    private boolean wallpaperFirstShow;

    /** 加载等待阶段是否已结束 */
    private boolean wallpaperConfigFailed;

    /** 加载等待阶段进行中 */
    private boolean loadWaiting = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so anything the base class calls back into during creation
        // already sees the first-launch value.
        isFirstLaunch = AppSettings.readFirstLaunch();
        super.onCreate(savedInstanceState);
    }

    /**
     * 开屏启动入口。
     * 初始化完成后决定走广告还是直接跳转。
     */
    @Override
    public void checkStartupState() {
        super.checkStartupState();

        // Registered here and unregistered in onDestroy; PrivacyConsentEvent and
        // StrategyActiveEvent reach this activity only while it is registered.
        EventBus.getDefault().register(this);
        // Enabled at every start; tryShowWallpaperGuide disables it while the wallpaper chooser is
        // open and onActivityResult enables it again.
        ConfigLoader.getInstance().setDisabled(false);

        // 记录是否为特殊渠道
        specialChannel = MyApplication.checkSpecialChannel();

        if (isFirstLaunch) {
            // The stored flags are cleared once, but the isFirstLaunch field keeps the value read
            // in onCreate for this activity's life, so the first-launch branches below still run.
            AppSettings.clearFirstLaunchFlags();
        }

        // 特殊渠道：检查功能开关
        if (MyApplication.checkSpecialChannel()) {
            wallpaperHelper = FunctionConfig.get(AppContext.getContext());
            // Returning here skips initImmersiveBar, the ad-skip handling and the daily reset; the
            // flow resumes from the timer or from onStrategyAfterActiveEvent.
            if (wallpaperHelper.needsShow()) {
                // 开始加载等待并显示进度条
                startLoadWait();
                showProgressBar();
                return;
            }
            // 尚未同意隐私协议时直接进入主页
            if (TextUtils.isEmpty(AppSettings.getPrivacyState())) {
                // Without stored consent a special-channel start goes to MainActivity at once,
                // with no dialog, ad or guide.
                onSplashEnd();
                return;
            }
        }

        initImmersiveBar();

        if (isFirstLaunch) {
            // 首次安装：进度条 + 加载等待
            showProgressBar();
            startLoadWait();
            EventTracker.track("StartUpShow", new String[]{"ifFirst", "firstin"});
            // pausedOutsideFlow is normally still false this early; the check keeps every funnel
            // event under the same rule set in onPause.
            if (!pausedOutsideFlow) {
                EventTracker.track("NewSplashState", new String[]{"splashState", "progressAnim"});
            }
        } else {
            // 已安装过：直接读取配置继续流程
            wallpaperConfigFailed = true;
            // wallpaperConfigFailed is set first so a later StrategyActiveEvent returns early;
            // splash config is loaded before loadAdConfigAndShow because that call can reach
            // showSplashAd synchronously, which reads hasSplashConfig and wallpaperStyle.
            loadSplashConfig();
            loadAdConfigAndShow();
            initCrashReport();
            hideProgressBar();
            EventTracker.track("StartUpShow", new String[]{"ifFirst", "UnFirstin"});
        }

        // 未设置跳过标记时关闭功能开关，否则仅清除标记
        if (!adSkipped) {
            // adSkipped is static, so a setSkipSplash call made earlier in the process keeps the
            // function config enabled for exactly this one start and is then cleared.
            if (wallpaperHelper == null) {
                wallpaperHelper = FunctionConfig.get(this);
            }
            wallpaperHelper.setEnabled(false);
        } else {
            adSkipped = false;
        }

        // 每日更新计数器
        String lastDate = AppSettings.getLastDate();
        // Compares today's yyyyMMdd string with the stored one; on the first start of a new day,
        // or when nothing is stored yet, all four daily counters go back to zero.
        String currentDate = DateUtils.format("yyyyMMdd");
        if (!TextUtils.equals(currentDate, lastDate)) {
            AppSettings.setLastDate(currentDate);
            AppSettings.setDailyAdCount(0);
            AppSettings.setDailyLaunchCount(0);
            AppSettings.setDailyFlashCount(0);
            AppSettings.setDailyPopupCount(0);
        }
    }

    /**
     * 应用尚未初始化时完成初始化并记录导航栏高度。
     */
    private void initImmersiveBar() {
        // 防止重复初始化
        Application app = getApplication();
        // Calls from checkStartupState, onUserAgreeEvent and onStrategyAfterActiveEvent do nothing
        // once isInitialized returns true, so SDK setup and the navigation bar height are not
        // repeated.
        if (!(app instanceof MyApplication) || ((MyApplication) app).isInitialized()) {
            return;
        }
        ((MyApplication) app).initSdks();

        int navHeight = ImmersionBar.getNavigationBarHeight(this);
        ConfigHolder.getInstance().setNavigationBarHeight(navHeight);

        // This is the base class's no-argument showSplashAd, not this class's
        // showSplashAd(boolean).
        super.showSplashAd();
    }

    // ==================== 进度条控制 ====================

    private void showProgressBar() {
        if (progressBar == null) {
            progressBar = findViewById(R.id.pb_splash);
        }
        progressBar.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(progressBar, View.VISIBLE);

        // 动画到 95%
        int target = (int) (progressBar.getMax() * 0.95f);
        // Animates from 0 to 95% of the bar's maximum over 6,000 ms, matching the load-wait timer;
        // e.g. a maximum of 100 gives a target of 95, so the bar stops short of full.
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, target);
        progressAnimator.setDuration(6000);
        progressAnimator.start();
    }

    /**
     * Only hides the bar; a running animator keeps going until cancelProgressAnimation stops it.
     */
    private void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(progressBar, View.INVISIBLE);
        }
    }

    /**
     * Stops and drops the animator; passing false, as onDestroy does, leaves the view's visibility
     * untouched.
     */
    private void cancelProgressAnimation(boolean hide) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        if (progressBar != null && hide) {
            progressBar.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(progressBar, View.INVISIBLE);
        }
    }

    // ==================== 加载等待 ====================

    private void startLoadWait() {
        // Any pending timer is disposed first so at most one wait runs, and if one was still live
        // that call also sends its LoadingTime event.
        disposeLoadWait();
        splashStartTime = System.currentTimeMillis();
        // Emits one value after 6,000 ms on an io thread and delivers it on the main thread to
        // onLoadWaitEnd; a StrategyActiveEvent arriving first cancels it through disposeLoadWait.
        loadWaitTimer = Observable.just("")
                .delay(6000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onLoadWaitEnd,
                        this::onLoadWaitError
                );
    }

    private void onLoadWaitEnd(String tick) throws Exception {
        // Marks the wait as over so a later StrategyActiveEvent returns early, and so a
        // first-launch guide skip is reported as wallpaperGetCfgFailed.
        wallpaperConfigFailed = true;
        // Clearing loadWaiting lets tryShowWallpaperGuide proceed on first launch, since it
        // returns early while this is true.
        loadWaiting = false;
        // Splash config is read before loadAdConfigAndShow, which can reach showSplashAd
        // synchronously and needs hasSplashConfig and wallpaperStyle set.
        loadSplashConfig();
        loadAdConfigAndShow();
        initCrashReport();
        EventTracker.track("LoadingTime",
                new String[]{"timeMill", String.valueOf(System.currentTimeMillis() - splashStartTime),
                "ifFirst", String.valueOf(isFirstLaunch)});
    }

    /**
     * 计时出错时同样继续后续流程。
     */
    private void onLoadWaitError(Throwable throwable) throws Exception {
        // Same steps as onLoadWaitEnd, so a timer error still moves the splash forward.
        wallpaperConfigFailed = true;
        loadWaiting = false;
        loadSplashConfig();
        loadAdConfigAndShow();
        initCrashReport();
        EventTracker.track("LoadingTime",
                new String[]{"timeMill", String.valueOf(System.currentTimeMillis() - splashStartTime),
                "ifFirst", String.valueOf(isFirstLaunch)});
    }

    private void disposeLoadWait() {
        // After the timer has emitted, its subscription reports disposed, so LoadingTime is sent
        // here only when a live wait is cut short, e.g. by a strategy event or onDestroy.
        if (loadWaitTimer != null && !loadWaitTimer.isDisposed()) {
            loadWaitTimer.dispose();
            EventTracker.track("LoadingTime",
                    new String[]{"timeMill", String.valueOf(System.currentTimeMillis() - splashStartTime),
                    "ifFirst", String.valueOf(isFirstLaunch)});
        }
    }

    // ==================== 隐私弹窗 ====================

    private void checkPrivacyAgreement() {
        // Lets onStrategyAfterActiveEvent take the normal config path instead of coming back here.
        agreementChecked = true;
        // Any non-empty stored state counts as consent and is rewritten as Agree.
        if (!TextUtils.isEmpty(AppSettings.getPrivacyState())) {
            // 已同意，继续检查配置
            AppSettings.setPrivacyState("Agree");
            checkAdConfig();
            return;
        }
        // 展示隐私弹窗
        if (!privacyFragmentShown) {
            // The flag stops a second dialog while one is up and is cleared by onUserAgreeEvent;
            // with cancelable false, back and outside taps do not dismiss it.
            privacyFragmentShown = true;
            UserAgreementPrivacyFragment dialog = UserAgreementPrivacyFragment.newInstance(isFirstLaunch);
            dialog.setCancelable(false);
            FragmentManager fm = getSupportFragmentManager();
            dialog.show(fm, "userAgreementPrivacyFragment");
            VdsAgent.showDialogFragment(dialog, fm, "userAgreementPrivacyFragment");
        }
    }

    private void checkAdConfig() {
        // 获取配置，若无则稍后继续
        ConfigModule.ConfigModuleItem config = (ConfigModule.ConfigModuleItem) ServiceLocator.getInstance()
                .get(139, ConfigModule.class);
        // With no config yet, waits 2,500 ms and then goes on without it, since onAdConfigTimeout
        // does not look again.
        if (config == null) {
            runDelayed(() -> onAdConfigTimeout(), 2500);
            return;
        }
        requestPermissionsThenGo(true);
    }

    private void onAdConfigTimeout() {
        cancelProgressAnimation(true);
        requestPermissionsThenGo(true);
    }

    private void loadAdConfigAndShow() {
        // The bar is hidden at once, but its animator runs on until a config is found or the 2,500
        // ms retry cancels it.
        hideProgressBar();

        if (isFirstLaunch && !pausedOutsideFlow) {
            EventTracker.track("NewSplashState", new String[]{"splashState", "privacyDialog"});
        }

        ConfigModule.ConfigModuleItem config = (ConfigModule.ConfigModuleItem) ServiceLocator.getInstance()
                .get(139, ConfigModule.class);
        // A missing config is retried once, after 2,500 ms, by showAdAfterConfig, which proceeds
        // even if the config is still missing.
        if (config == null) {
            // 配置未到，稍后再处理
            runDelayed(() -> showAdAfterConfig(), 2500);
        } else {
            cancelProgressAnimation(true);
            // The splash flag is false only for a special channel whose config asks for
            // first-show-only; any other channel gets true.
            boolean isFirstShowOnly = specialChannel && config.isFirstShowOnly();
            ConfigHolder.getInstance().setSplashFlag(!isFirstShowOnly);

            // The dialog is skipped when the config turns it off or consent is already stored;
            // otherwise the flow pauses at the dialog and resumes in onUserAgreeEvent.
            if (!config.isPrivacyDialogEnabled() || !TextUtils.isEmpty(AppSettings.getPrivacyState())) {
                // 无需隐私弹窗，直接进入权限流程
                AppSettings.setPrivacyState("Agree");
                requestPermissionsThenGo(false);
            } else if (!privacyFragmentShown) {
                // 展示隐私弹窗
                privacyFragmentShown = true;
                UserAgreementPrivacyFragment dialog = UserAgreementPrivacyFragment.newInstance(isFirstLaunch);
                dialog.setCancelable(false);
                FragmentManager fm = getSupportFragmentManager();
                dialog.show(fm, "userAgreementPrivacyFragment");
                VdsAgent.showDialogFragment(dialog, fm, "userAgreementPrivacyFragment");
            }
            // 否则等待用户选择隐私选项
        }
    }

    private void showAdAfterConfig() {
        cancelProgressAnimation(true);

        ConfigModule.ConfigModuleItem config = (ConfigModule.ConfigModuleItem) ServiceLocator.getInstance()
                .get(139, ConfigModule.class);
        // A still-missing config counts as first-show-only, giving a special channel a false
        // splash flag, and as dialog-enabled, so a user with no stored consent sees the privacy
        // dialog.
        boolean isFirstShowOnly = specialChannel && (config == null || config.isFirstShowOnly());
        ConfigHolder.getInstance().setSplashFlag(!isFirstShowOnly);

        if ((config == null || config.isPrivacyDialogEnabled())
                && TextUtils.isEmpty(AppSettings.getPrivacyState())) {
            if (!privacyFragmentShown) {
                privacyFragmentShown = true;
                UserAgreementPrivacyFragment dialog = UserAgreementPrivacyFragment.newInstance(isFirstLaunch);
                dialog.setCancelable(false);
                FragmentManager fm = getSupportFragmentManager();
                dialog.show(fm, "userAgreementPrivacyFragment");
                VdsAgent.showDialogFragment(dialog, fm, "userAgreementPrivacyFragment");
            }
        } else {
            AppSettings.setPrivacyState("Agree");
            requestPermissionsThenGo(true);
        }
    }

    // ==================== 开屏配置 ====================

    /**
     * 读取开屏配置信息。
     */
    private void loadSplashConfig() {
        // The lookup key comes from ConfigHolder's splash config, while the other lookups use the
        // fixed key 139 with ConfigModule.
        SplashConfig.SplashConfigItem splashConfigItem = (SplashConfig.SplashConfigItem) ServiceLocator.getInstance()
                .get(ConfigHolder.getInstance().getSplashConfig().getSplashKey(), SplashConfig.class);
        // With no splash config, hasSplashConfig and wallpaperStyle stay unchanged. The default
        // style of 1 means the ad is not skipped.
        if (splashConfigItem != null) {
            hasSplashConfig = true;

            // 非快速打开时使用 3 秒时长
            if (!splashConfigItem.isFastOpen()) {
                // splashDelayMs is inherited; a fast-open config leaves it at whatever the base
                // class holds.
                splashDelayMs = 3000L;
            }

            // A value of 0 makes showSplashAd skip the ad on first launch; any other value shows
            // it.
            wallpaperStyle = splashConfigItem.getWallpaperStyle();
        }
    }

    // ==================== 权限请求 ====================

    private void requestPermissionsThenGo(boolean alreadyAgreed) {
        if (isFirstLaunch && !pausedOutsideFlow) {
            EventTracker.track("NewSplashState", new String[]{"splashState", "permission"});
        }

        // preloadAdSdk runs on a pool thread, so it may finish after the ad flow below has
        // started.
        ThreadPool.execute(SplashActivity::preloadAdSdk);

        // No permission is asked for when the wallpaper guide will not be shown.
        if (!shouldShowWallpaperGuide()) {
            // 不需要壁纸引导，直接进入广告流程
            showSplashAd(alreadyAgreed);
            return;
        }

        // 需要壁纸引导，先申请权限
        List<String> permissions = new ArrayList<>();
        permissions.add("android.permission.READ_EXTERNAL_STORAGE");
        permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");

        ConfigModule.ConfigModuleItem config = (ConfigModule.ConfigModuleItem) ServiceLocator.getInstance()
                .get(139, ConfigModule.class);
        // READ_PHONE_STATE is added only below Android 10 and when the config asks for it; e.g. on
        // Android 9 with the flag set, the request holds three permissions.
        boolean needPhoneState = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && config != null && config.isReadPhoneStateRequired();
        // 获取电话状态信息 IMEI
        if (needPhoneState) {
            permissions.add("android.permission.READ_PHONE_STATE");
        }

        String[] permArray = new String[permissions.size()];
        permissions.toArray(permArray);

        permissionRequester = new RxPermissions(this);

        // Only the read-storage grant is checked; if it is already held, the whole request is
        // skipped.
        if (permissionRequester.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
            showSplashAd(alreadyAgreed);
            return;
        }

        // RxPermissions emits one combined result after the system dialog; the value is not used,
        // and both the success and the error path go on to showSplashAd, so a denial does not stop
        // the flow.
        permissionDisposable = permissionRequester.request(permArray)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        granted -> {
                            showSplashAd(true);
                            boolean hasShownFlag = AppSettings.isPermissionResultFirst();
                            EventTracker.track("RequestStoragePermissionResult",
                                    new String[]{"ifFirst", hasShownFlag ? "firstin" : "UnFirstin",
                                    "success", PermissionUtils.hasPermission("android.permission.READ_EXTERNAL_STORAGE", this) ? "true" : "false"});
                            if (needPhoneState) {
                                EventTracker.track("IMEIPermissionResult",
                                        new String[]{"ifFirst", hasShownFlag ? "firstin" : "UnFirstin",
                                        "success", PermissionUtils.hasPermission("android.permission.READ_PHONE_STATE", this) ? "true" : "false"});
                            }
                            // The Yes or No event depends on read-storage alone, checked after the
                            // dialog has closed.
                            if (permissionRequester.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                                EventTracker.track("RequestStoragePermissionYes");
                            } else {
                                EventTracker.track("RequestStoragePermissionNo");
                            }
                        },
                        err -> showSplashAd(true)
                );

        // The system permission dialog pauses this activity, and this flag makes onPause treat
        // that pause as part of the flow rather than setting pausedOutsideFlow.
        wallpaperRequested = true;
        boolean hasShownPermFlag = AppSettings.isPermissionFirst();
        EventTracker.track("RequestStoragePermissionShow",
                new String[]{"ifFirst", hasShownPermFlag ? "firstin" : "UnFirstin"});
        if (needPhoneState) {
            EventTracker.track("IMEIPermissionShow",
                    new String[]{"ifFirst", hasShownPermFlag ? "firstin" : "UnFirstin"});
        }
    }

    /**
     * Runs off the main thread and only switches CampaignHelper to inactive.
     */
    private static void preloadAdSdk() {
        CampaignHelper.getInstance().setActive(false);
    }

    // ==================== 广告展示 ====================

    private void showSplashAd(boolean needWallpaperConfig) {
        if (isFirstLaunch && !pausedOutsideFlow) {
            EventTracker.track("NewSplashState", new String[]{"splashState", "ad"});
        }
        // Three cases: a first launch with a loaded style-0 config, or ads switched off, waits 800
        // ms and goes to the wallpaper guide; a first launch with no config yet retries after
        // 1,000 ms; anything else loads the ad now. A non-first launch with style 0 still shows
        // the ad unless AdSwitch is off.
        if ((isFirstLaunch && hasSplashConfig && wallpaperStyle == 0)
                || AdSwitch.isDisabled()) {
            // 不展示开屏广告，延迟后直接检查壁纸引导
            runDelayed(this::onAdDelayFinished, 800);
        } else if (isFirstLaunch && !hasSplashConfig) {
            // 配置尚未就绪，稍后重新读取配置再决定
            runDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the config is still missing after this retry, wallpaperStyle stays 1 and
                    // the ad is loaded.
                    loadSplashConfig();
                    if (wallpaperStyle == 0) {
                        tryShowWallpaperGuide();
                    } else {
                        adStartTime = System.currentTimeMillis();
                        loadSplashAd();
                    }
                }
            }, 1000);
        } else {
            adStartTime = System.currentTimeMillis();
            loadSplashAd();
        }
    }

    private void onAdDelayFinished() {
        tryShowWallpaperGuide();
    }

    // ==================== EventBus 事件处理 ====================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserAgreeEvent(PrivacyConsentEvent event) {
        // A refusal changes nothing here; the flow only continues on agreement.
        if (!event.isAgreed()) return;

        // Cleared so the dialog checks in the config paths no longer treat the dialog as showing.
        privacyFragmentShown = false;

        if (MyApplication.checkSpecialChannel()) {
            initImmersiveBar();
            if (wallpaperHelper == null) {
                wallpaperHelper = FunctionConfig.get(AppContext.getContext());
            }
            // When the function config asks to be shown, it is switched off and the method returns
            // without starting the config, permission or ad steps.
            if (wallpaperHelper.needsShow()) {
                wallpaperHelper.setEnabled(false);
                return;
            }
        }

        initImmersiveBar();
        loadSplashConfig();
        // Consent from the dialog passes true, the same value the delayed config path uses.
        requestPermissionsThenGo(true);
    }

    // ==================== 广告回调 ====================

    /**
     * Without a layout (the install pop-up's enter-app path) the splash goes straight to the home
     * page; a ready ad during a normal splash changes nothing.
     */
    @Override
    public void onAdReady() {
        if (splashContainer == null) {
            onSplashEnd();
        }
    }

    @Override
    public void onAdShown() {
        super.onAdShown();
        adShown = true;
        // E.g. loadSplashAd at 10,000 ms and the ad shown at 11,200 ms gives timeMill 1200.
        long adDuration = System.currentTimeMillis() - adStartTime;
        EventTracker.track("OpenADShow",
                new String[]{"ifFirst", AppSettings.isAdFirstShow() ? "firstin" : "UnFirstin",
                "timeMill", String.valueOf(adDuration)});
        EventTracker.track("newFlashShow",
                new String[]{"ifFirst", AppSettings.isFirstTime("newFlashShow") ? "firstin" : "UnFirstin"});
    }

    @Override
    public void onAdPresent() {
        // Set before super.onAdPresent so a pause that follows is treated as part of the flow in
        // onPause.
        adClicked = true;
        EventTracker.track("OpenADBtn", new String[]{"ifFirst", AppSettings.isAdBtnFirst() ? "firstin" : "UnFirstin"});
        if (isFirstLaunch) {
            EventTracker.track("SplashAdClick");
        }
        super.onAdPresent();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause caused by the permission dialog, an ad click or the wallpaper chooser only
        // clears those one-shot flags. Any other pause sets pausedOutsideFlow for good, and from
        // then on the NewSplashState and NewSplashWallpaper funnel events are no longer sent.
        if (wallpaperRequested || adClicked || wallpaperPending) {
            // 由权限申请、广告点击或壁纸设置页引起的暂停，仅重置标记
            wallpaperRequested = false;
            // All three flags are cleared together, so one in-flow pause uses them all up, and a
            // second pause with none of them set counts as outside the flow.
            adClicked = false;
            wallpaperPending = false;
        } else {
            pausedOutsideFlow = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // ==================== 壁纸引导 ====================

    /**
     * 判断是否需要展示壁纸引导。
     */
    private boolean shouldShowWallpaperGuide() {
        ConfigModule.ConfigModuleItem config = (ConfigModule.ConfigModuleItem) ServiceLocator.getInstance()
                .get(139, ConfigModule.class);
        // A missing config makes every switch false, so the guide is never shown without config.
        boolean mainEnabled = config != null && config.isMainFlagEnabled();
        boolean recommendEnabled = config != null && config.isRecommendFlagEnabled();
        boolean oppoEnabled = config != null && config.isOppoFlagEnabled();
        boolean thirdEnabled = config != null && config.isThirdFlagEnabled();
        boolean fourthEnabled = config != null && config.isFourthFlagEnabled();
        // 获取壁纸设置页展示次数
        int wallpaperCount = AppSettings.getWallpaperShowCount();

        // Every part must hold: recommendation not disabled, the main switch on, one of five ROM
        // checks with its switch (the first two share the recommend switch, the last two also need
        // Android 10 or later), Android 6 or later, no live wallpaper active, and a stored count
        // below 3, e.g. a count of 3 turns the guide off.
        return !ConfigHolder.isRecommendDisabled()
                && mainEnabled
                && ((RomUtils.isMiui() && recommendEnabled)
                    || (RomUtils.isFlyme() && recommendEnabled)
                    || (RomUtils.isEmui() && thirdEnabled)
                    || (RomUtils.isColorOs() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && oppoEnabled)
                    || (RomUtils.isVivo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && fourthEnabled))
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !DeviceInfo.isLiveWallpaperActive(getApplicationContext())
                && wallpaperCount < 3;
    }

    /**
     * 尝试展示动态壁纸引导。
     */
    private void tryShowWallpaperGuide() {
        // 防止重复
        if (wallpaperGuideShown) return;
        // 首次启动时加载等待尚未结束，不处理
        if (isFirstLaunch && loadWaiting) return;

        // Reached from the ad-skip delay, the ad-config timeout callback, the back button and the
        // deferred style check, so the two early returns make extra or early calls end without
        // effect; a call dropped during the wait is not queued.
        if (isFirstLaunch && !pausedOutsideFlow) {
            EventTracker.track("NewSplashState", new String[]{"splashState", "checkWallpaper"});
        }

        if (isFirstLaunch) {
            if (wallpaperHelper == null) {
                wallpaperHelper = FunctionConfig.get(this);
            }
            EventTracker.track("CheckWallpaper",
                    new String[]{"activeState", wallpaperHelper.isActive() ? "true" : "false"});
        }

        // When the guide does not apply, the splash ends here; on first launch the event says
        // wallpaperGetCfgFailed if the timer ended the wait and wallpaperOff if a strategy event
        // did.
        if (!shouldShowWallpaperGuide()) {
            if (isFirstLaunch && !pausedOutsideFlow) {
                EventTracker.track("NewSplashWallpaper",
                        new String[]{"wallpaperState", wallpaperConfigFailed ? "wallpaperGetCfgFailed" : "wallpaperOff"});
            }
            onSplashEnd();
            return;
        }

        // 检查存储及电话权限
        boolean hasPermission = !PermissionUtils.lacksPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        boolean hasImeiPermission = !PermissionUtils.lacksPermission("android.permission.READ_PHONE_STATE");
        // 配置壁纸设置信息
        DeviceInfo.getInstance().setWallpaperType(1);
        DeviceInfo.getInstance().setWallpaperEnabled(true);
        DeviceInfo.getInstance().setNavigationBarHeight(ImmersionBar.getNavigationBarHeight(this));
        ScreenInsets insets = new ScreenInsets(null, ImmersionBar.getStatusBarHeight(this));
        DeviceInfo.getInstance().setScreenInsets(insets);

        Intent intent = new Intent();
        // Asks the chooser to preselect this app's LiveWallpaperService; request code 10 is
        // matched in onActivityResult.
        intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(getPackageName(), com.evvemex.camera.wallpaper.LiveWallpaperService.class.getCanonicalName()));
        try {
            // Cleared before the chooser opens and set again in onActivityResult.
            activityResumed = false;
            startActivityForResult(intent, 10);
            // Worked out before the count is incremented, so a stored count of 0 marks the first
            // opening, after which the count is 1.
            wallpaperFirstShow = AppSettings.getWallpaperShowCount() == 0;
            EventTracker.track("wallpaperShow",
                    new String[]{"ifFirst", wallpaperFirstShow ? "firstin" : "UnFirstin",
                    "hasPermission", String.valueOf(hasPermission),
                    "IMEIPermission", String.valueOf(hasImeiPermission)});
            AppSettings.setWallpaperShowCount(AppSettings.getWallpaperShowCount() + 1);
            // 调用壁纸服务接口
            com.evvemex.camera.wallpaper.LiveWallpaperService.prepare();
            com.evvemex.camera.wallpaper.LiveWallpaperService.refresh();
            wallpaperGuideShown = true;
            // Set so the onPause caused by opening the chooser only resets flags and does not set
            // pausedOutsideFlow.
            wallpaperPending = true;
            if (isFirstLaunch && !pausedOutsideFlow) {
                EventTracker.track("NewSplashWallpaper", new String[]{"wallpaperState", "wallpaperOn"});
            }
            // Stays disabled until onActivityResult enables it again.
            ConfigLoader.getInstance().setDisabled(true);
        } catch (Throwable throwable) {
            if (isFirstLaunch && !pausedOutsideFlow) {
                EventTracker.track("NewSplashWallpaper", new String[]{"wallpaperState", "wallpaperException"});
            }
            onSplashEnd();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStrategyAfterActiveEvent(StrategyActiveEvent event) {
        // Disposed before the checks, so a strategy event always stops a pending timer even when
        // the method then returns early.
        disposeLoadWait();
        // Returns when the wait has already ended: the timer callbacks and a non-first start set
        // wallpaperConfigFailed, and every path that ends the wait clears loadWaiting.
        if (wallpaperConfigFailed || !loadWaiting) {
            return;
        }
        // For special channels, privacy consent is checked first unless it has already been
        // checked. Otherwise the same path as the timer callback is taken. Either way the wait ends.
        if (agreementChecked || !MyApplication.checkSpecialChannel()) {
            // Unlike the timer callbacks, this path leaves wallpaperConfigFailed false, so a later
            // first-launch guide skip is reported as wallpaperOff.
            loadWaiting = false;
            initImmersiveBar();
            loadSplashConfig();
            loadAdConfigAndShow();
            initCrashReport();
        } else {
            loadWaiting = false;
            checkPrivacyAgreement();
        }
    }

    // ==================== 崩溃上报 ====================

    private void initCrashReport() {
        ConfigModule.ConfigModuleItem config = (ConfigModule.ConfigModuleItem) ServiceLocator.getInstance()
                .get(139, ConfigModule.class);
        // Runs at most once per process: the static isDaemonStarted is set before
        // CrashInstance.it, so later calls from the timer, strategy or non-first paths skip it; a
        // missing config also skips it.
        if (config != null && config.isCrashEnabled()) {
            if (!MyApplication.isDaemonStarted) {
                AppSettings.markCrashReported();
                MyApplication.isDaemonStarted = true;
                CrashInstance.it(getApplication(),
                        "com.superps.camera",
                        SplashActivity.class,
                        ActivityExtras.getExtras(this));
            }
        }
    }

    @Override
    public void onAdConfigTimeoutDone() {
        // onBackPressed also calls this after hiding the ad.
        tryShowWallpaperGuide();
    }

    // ==================== 页面跳转 ====================

    public void onSplashEnd() {
        if (isFirstLaunch && !pausedOutsideFlow) {
            EventTracker.track("NewSplashState", new String[]{"splashState", "goMain"});
        }

        // 确定弹窗类型
        String entrance = null;
        // The kid popup wins over the old popup; with neither, entrance stays null and a default
        // is chosen below.
        if (AppSettings.hasKidPopup()) {
            entrance = "KidPopupTry";
        } else if (AppSettings.hasOldPopup()) {
            entrance = "OldPopupTry";
        }
        AppSettings.hasOldPopup();

        // 确定跳转方式
        if ((!specialChannel && (RomUtils.isMiui() || RomUtils.isFlyme()))
                || AppSettings.getBootCount() >= 2
                || DeviceInfo.isLiveWallpaperActive(this)
                || DeviceInfo.getInstance().getCutoutHeight() > 0) {
            // The normal entrance applies when any of these holds: a non-special channel on one of
            // two ROMs, a boot count of 2 or more, an active live wallpaper, or a display cutout;
            // e.g. a second boot with no popup and no ad shown gives StartUp. Otherwise the
            // default is newWallpaperSettings.
            if (TextUtils.isEmpty(entrance)) {
                entrance = adShown ? "newFlash" : "StartUp";
            }
            MainActivity.startWithEntrance(this, entrance);
        } else {
            MainActivity.startWithEntrance(this, TextUtils.isEmpty(entrance) ? "newWallpaperSettings" : entrance);
        }
        // Called after MainActivity is started, so back from MainActivity does not return to the
        // splash.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is used only by the chooser that tryShowWallpaperGuide opens.
        if (requestCode == 10) {
            ConfigLoader.getInstance().setDisabled(false);
            wallpaperGuideShown = false;
            // The splash ends before the result is recorded; finish does not stop this method, so
            // the events and the ConfigHolder update still run.
            onSplashEnd();
            // Counted as a failure only when the result is not OK and no live wallpaper is
            // reported active; e.g. a cancelled chooser while a live wallpaper is already active
            // is reported as success.
            if (resultCode != RESULT_OK && !DeviceInfo.isLiveWallpaperActive(this)) {
                EventTracker.track("wallpaperResult",
                        new String[]{"success", "false",
                        "ifFirst", wallpaperFirstShow ? "firstin" : "UnFirstin"});
                ConfigHolder.getInstance().setWallpaperResult(false);
            } else {
                EventTracker.track("wallpaperResult",
                        new String[]{"success", "true",
                        "ifFirst", wallpaperFirstShow ? "firstin" : "UnFirstin"});
                ConfigHolder.getInstance().setWallpaperResult(true);
            }
        }
        // Set for every request code, not only the chooser's.
        activityResumed = true;
    }

    // ==================== 广告配置 ====================

    @Override
    public String[] getAdIds() {
        // Alternating key and id entries, three pairs in all.
        return new String[]{
                "tt_splash", "YOUR_TT_SPLASH_ID",
                "gdt_splash", "YOUR_GDT_SPLASH_ID",
                "topon_splash", "1"
        };
    }

    @Override
    public boolean isAdPreloadEnabled() {
        return false;
    }

    @Override
    public long getSplashDuration() {
        return 0;
    }

    @Override
    public void onSplashStarted() {

    }

    @Override
    public int getSplashLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onSplashResume() {

    }

    // ==================== 生命周期 ====================

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in checkStartupState.
        EventBus.getDefault().unregister(this);
        // A wait still running is cancelled here, and its LoadingTime event is sent.
        disposeLoadWait();
        // Passing false stops only the animator and leaves the bar's visibility as it is.
        cancelProgressAnimation(false);
        // Dropping the subscription stops its callback from calling showSplashAd after the
        // activity is destroyed.
        if (permissionDisposable != null) permissionDisposable.dispose();
    }

    public static void setSkipSplash() {
        // Static, so it outlives this activity and is used up by the next checkStartupState in the
        // same process.
        adSkipped = true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back does nothing unless an ad is showing; with
        // an ad up it hides the ad and moves on to the wallpaper guide.
        if (adShown) {
            hideSplashAd();
            onAdConfigTimeoutDone();
        }
    }
}
