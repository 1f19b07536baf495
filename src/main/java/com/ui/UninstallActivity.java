package com.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.money.common.sdk.R;
import com.money.common.util.SceneStatistics;

import defaultpackage.ActivityLauncher;
import defaultpackage.AdBannerView;
import defaultpackage.AdFloatView;
import defaultpackage.AdShowChecker;
import defaultpackage.CleanAnimationListener;
import defaultpackage.ConfigHolder;
import defaultpackage.InstallSceneManager;

import java.util.Locale;
import java.util.Random;

public class UninstallActivity
        extends BasePopupActivity
        implements View.OnClickListener, ActivityCallbacks.HomeCallback, ActivityCallbacks.ScreenOffCallback {

    LottieAnimationView cleanAnimation;
    RelativeLayout uninstallDialogLayout;
    RelativeLayout animatorLayout;
    private TextView sizeText;
    private TextView messageText;
    /*显示弹窗or底部通知条*/
    private int showStyle;
    private boolean bottomMode;

    private String appName;
    private int appCount;
    private String junkSize = "300MB";
    Random random = new Random();

    public static void start(Context context, String appName, int showStyle) {
        Intent intent = new Intent(context, UninstallActivity.class);
        intent.putExtra("applicationUninstallName", appName);
        intent.putExtra("showStyle", showStyle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityLauncher.start(context, intent, 31);
        SceneStatistics.track("uninstallClean", "page_fill", "start_activity");
    }

    @Override
    public int getAdLayoutId(Intent intent) {
        return R.layout.ad_layout_install;
    }

    public static boolean isBottomMode(UninstallActivity uninstallActivity) {
        return uninstallActivity.bottomMode;
    }

    public static int getShowStyle(UninstallActivity uninstallActivity) {
        return uninstallActivity.showStyle;
    }

    public static String getJunkSize(UninstallActivity uninstallActivity) {
        return uninstallActivity.junkSize;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_uninstall_software_layout;
    }

    @Override
    @Instrumented
    public void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        String appName = intent.getStringExtra("applicationUninstallName");
        this.appCount = getIntent().getIntExtra("applicationUninstallNum", 1);
        this.showStyle = getIntent().getIntExtra("showStyle", 1);
        if (!TextUtils.isEmpty(appName)) {
            this.appName = appName;
            int randomNumber = random.nextInt(2700) + 300;
            if (randomNumber < 1000) {
                junkSize = randomNumber + "MB";
            } else {
                junkSize = String.format(Locale.getDefault(), "%.2fGB", randomNumber / 1000.0F);
            }

            if (1 == this.showStyle) {
                if (appCount > 1) {
                    String message = "检测到您已卸载" + appCount + "款应用,共计存在" + junkSize + "垃圾，是否清理？";

                    SpannableString spannableString = new SpannableString(message);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC600")), 7,
                            7 + String.valueOf(appCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 7,
                            7 + String.valueOf(appCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC600")),
                            7 + String.valueOf(appCount).length() + 8,
                            7 + String.valueOf(appCount).length() + 8 + junkSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                            7 + String.valueOf(appCount).length() + 8,
                            7 + String.valueOf(appCount).length() + 8 + junkSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    messageText.setText(spannableString);
                } else {
                    String message = "检测到您已卸载" + appName + ",该应用还存在" + junkSize + "垃圾，是否清理？";

                    SpannableString spannableString = new SpannableString(message);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC600")), 7,
                            7 + appName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 7,
                            7 + appName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC600")),
                            7 + appName.length() + 7,
                            7 + appName.length() + 7 + junkSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                            7 + appName.length() + 7,
                            7 + appName.length() + 7 + junkSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    messageText.setText(spannableString);
                }

            } else {
                this.adContainer =
                        ((ViewGroup) this.findViewById(R.id.fl_ad_container_bottom));
                View bottomLayout = findViewById(R.id.bottom_layout);
                bottomLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(bottomLayout, View.VISIBLE);
                RelativeLayout uninstallRl = findViewById(R.id.uninstall_dialog_rl);
                uninstallRl.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(uninstallRl, View.GONE);
                messageText = findViewById(R.id.tv_bottom_content);

                String message = "手机管家：存在" + junkSize + "垃圾数据，建议清理";
                SpannableString spannableString = new SpannableString(message);
                spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC600")), 7, 7 + junkSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 7, 7 + junkSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                messageText.setText(spannableString);

            }
            if (!InstallSceneManager.getInstance().showIfPending(this)) {
                View center = this.findViewById(R.id.ad_loading_center);
                center.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(center, View.GONE);
                View bottom = this.findViewById(R.id.ad_loading_bottom);
                bottom.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(bottom, View.GONE);

            }

        }
    }

    @Override
    public void initViews() {
        super.initViews();
        ((TextView) this.findViewById(R.id.title)).setText("手机管家");

        cleanAnimation = (LottieAnimationView) findViewById(R.id.iv_clean);
        sizeText = (TextView) findViewById(R.id.uninstall_size);
        uninstallDialogLayout = (RelativeLayout) findViewById(R.id.uninstall_dialog_rl);
        animatorLayout = (RelativeLayout) findViewById(R.id.clean_animator_rl);
        this.findViewById(R.id.interstitialCancel).setOnClickListener(this);
        this.findViewById(R.id.clean_up).setOnClickListener(this);
        this.findViewById(R.id.tv_bottom_clean).setOnClickListener(this);
        this.findViewById(R.id.bottom_close).setOnClickListener(this);

        appName = getIntent().getStringExtra("applicationUninstallName");
        appCount = getIntent().getIntExtra("applicationUninstallNum", 1);
        this.showStyle = getIntent().getIntExtra("showStyle", 1);

        int randomNumber = random.nextInt(2700) + 300;
        if (randomNumber < 1000) {
            junkSize = randomNumber + "MB";
        } else {
            junkSize = String.format(Locale.getDefault(), "%.2fGB", randomNumber / 1000.0F);
        }
        InstallSceneManager.getInstance().setOuterFuncType(TextUtils.equals(ConfigHolder.getInstance().getAppConfig().getAppName(), appName) ? "selfCheck" : "othersCheck");
        if (1 == this.showStyle) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.bg_anim_color));
            View center = findViewById(R.id.ad_loading_center);
            center.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(center, View.VISIBLE);
            View bottom = findViewById(R.id.ad_loading_bottom);
            bottom.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(bottom, View.GONE);
            bottomMode = false;
            this.adContainer = this.findViewById(R.id.interstitialContainer);

            View bottomLayout = findViewById(R.id.bottom_layout);
            bottomLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(bottomLayout, View.GONE);
            RelativeLayout uninstallRl = findViewById(R.id.uninstall_dialog_rl);
            uninstallRl.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(uninstallRl, View.VISIBLE);
            messageText = findViewById(R.id.content);

            if (appCount > 1) {
                String message = "检测到您已卸载" + appCount + "款应用,共计存在" + junkSize + "垃圾，是否清理？";

                SpannableString spannableString = new SpannableString(message);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC600")), 7,
                        7 + String.valueOf(appCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 7,
                        7 + String.valueOf(appCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC600")),
                        7 + String.valueOf(appCount).length() + 8,
                        7 + String.valueOf(appCount).length() + 8 + junkSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                        7 + String.valueOf(appCount).length() + 8,
                        7 + String.valueOf(appCount).length() + 8 + junkSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                messageText.setText(spannableString);
            } else {
                String message = "检测到您已卸载" + appName + ",该应用还存在" + junkSize + "垃圾，是否清理？";

                SpannableString spannableString = new SpannableString(message);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC600")), 7,
                        7 + appName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 7,
                        7 + appName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC600")),
                        7 + appName.length() + 7,
                        7 + appName.length() + 7 + junkSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                        7 + appName.length() + 7,
                        7 + appName.length() + 7 + junkSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                messageText.setText(spannableString);
            }

        } else {
            bottomMode = true;
            View center = this.findViewById(R.id.ad_loading_center);
            center.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(center, View.GONE);
            View bottom = this.findViewById(R.id.ad_loading_bottom);
            bottom.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(bottom, View.VISIBLE);

            this.adContainer =
                    ((ViewGroup) this.findViewById(R.id.fl_ad_container_bottom));
            View bottomLayout = findViewById(R.id.bottom_layout);
            bottomLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(bottomLayout, View.VISIBLE);
            RelativeLayout uninstallRl = findViewById(R.id.uninstall_dialog_rl);
            uninstallRl.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(uninstallRl, View.GONE);
            messageText = findViewById(R.id.tv_bottom_content);

            String message = "手机管家：存在" + junkSize + "垃圾数据，建议清理";
            SpannableString spannableString = new SpannableString(message);
            spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC600")), 7, 7 + junkSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 7, 7 + junkSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            messageText.setText(spannableString);
        }
        //显示待展示的插屏广告
        if (!InstallSceneManager.getInstance().showIfPending(this)) {
            View center = findViewById(R.id.ad_loading_center);
            center.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(center, View.GONE);
            View bottom = findViewById(R.id.ad_loading_bottom);
            bottom.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(bottom, View.GONE);
        }

        SceneStatistics.track("outerPopupShow", "entrance", InstallSceneManager.getInstance().getEntrance(), "outeradFormat", "installClean", "outerFunctype", "othersCheck", "adScene", "uninstallClean");
        ActivityCallbacks.register((ActivityCallbacks.HomeCallback) this);
        ActivityCallbacks.register((ActivityCallbacks.ScreenOffCallback) this);
        InstallSceneManager.getInstance().autoShow(this);
    }

    @Override
    protected boolean onResumeContent(Intent intent) {
        if (isFinishing()) {
            return false;
        }
        Object ad = AdShowChecker.getInstance().getAdView(this.adKey);
        if ((ad instanceof AdFloatView) || (ad instanceof AdBannerView)) {
            if (this.adContainer != null) {
                this.adContainer.setPadding(0, 0, 0, 0);
            }
            View overlay = this.adView;
            overlay.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(overlay, View.GONE);
        }

        if (!super.onResumeContent(intent)) {
            return false;
        }

        View center = findViewById(R.id.ad_loading_center);
        if (center != null) {
            center.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(center, View.GONE);
        }

        View bottom = findViewById(R.id.ad_loading_bottom);
        if (bottom != null) {
            bottom.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(bottom, View.GONE);
        }

        return true;
    }

    @Override
    public void onAdCloseAction() {
        if (isTaskRoot()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onScreenOff() {
        if (isTaskRoot()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        ActivityCallbacks.unregister((ActivityCallbacks.ScreenOffCallback) this);
        ActivityCallbacks.unregister((ActivityCallbacks.HomeCallback) this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        if (this.adView != null) {
            View overlay = this.adView;
            overlay.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(overlay, View.GONE);
        }
        if (this.rootLayout != null) {
            ViewGroup root = this.rootLayout;
            root.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(root, View.INVISIBLE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v.getId() == R.id.clean_up || v.getId() == R.id.tv_bottom_clean) {
            SceneStatistics.track("outerPopupClick", "entrance", InstallSceneManager.getInstance().getEntrance(), "outeradFormat", "installClean", "outerFunctype", "othersCheck", "adScene", "uninstallClean");
            startCleanAnimation();
        } else if (v.getId() == R.id.interstitialCancel || v.getId() == R.id.bottom_close) {
            finish();
        }
    }

    // 清理动画
    private void startCleanAnimation() {
        uninstallDialogLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(uninstallDialogLayout, View.GONE);
        View bottomLayout = findViewById(R.id.bottom_layout);
        bottomLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(bottomLayout, View.GONE);
        rootLayout.setBackgroundColor(getResources().getColor(R.color.bg_anim_color));
        animatorLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(animatorLayout, View.VISIBLE);
        sizeText.setText(getString(R.string.uninstall_size, junkSize));
        cleanAnimation.bringToFront();
        cleanAnimation.setImageAssetsFolder("main_junk_lottie");
        cleanAnimation.setAnimation("garbage_collect.json");
        cleanAnimation.playAnimation();
        cleanAnimation.addAnimatorListener(new CleanAnimationListener(this));
    }
}
