/*
 * Shows a popup after an app is installed, naming the installed app, with a cleanup action that
 * swaps the dialog for a junk-cleaning animation. initViews picks one of two layouts from
 * showStyle. Style 1 uses a centred dialog with the interstitial container, and any other value
 * uses a bottom bar with the bottom ad container. Both layouts highlight the app name and add one
 * to installCount. A later intent that carries nameInstall adds to installCount again and rewrites
 * contentText with the count instead of the name. The ad loading indicators are hidden when
 * InstallSceneManager has nothing pending or once onResumeContent succeeds, and onDestroy cancels
 * the animation.
 */
package com.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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

import defaultpackage.InstallAnimEndListener;
import defaultpackage.InstallSceneManager;

public class InstallActivity extends BaseInstallActivity implements View.OnClickListener,
        ActivityCallbacks.HomeCallback, ActivityCallbacks.ScreenOffCallback {

    /**
     * Shared entry point; the base class starts the activity carrying the installed name, show
     * style and enter-app flag.
     */
    public static void launch(Context context, String nameInstall, int showStyle,
                              boolean enterApp) {
        startInstallActivity(context, nameInstall, showStyle, enterApp, InstallActivity.class);
    }

    /**
     * Points at whichever message view initViews chose, so onNewIntent writes into the centred or
     * the bottom text depending on the style in use.
     */
    TextView contentText;
    LottieAnimationView cleanAnimView;
    RelativeLayout cleanAnimLayout;
    RelativeLayout installDialogLayout;

    @Override
    @Instrumented
    public void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // An empty or absent nameInstall leaves both the count and the shown text unchanged.
        String nameInstall = intent.getStringExtra("nameInstall");
        if (!TextUtils.isEmpty(nameInstall)) {
            // The count goes up before the text is built, so if initViews left installCount at 1,
            // the first new intent shows 2.
            installCount = installCount + 1;
            installName = nameInstall;
            // The 7 in the spans below is the length of the prefix "检测到您已安装". Only the count
            // digits are coloured and bolded. For example, installCount 12 gives the span 7..9.
            String content = "检测到您已安装" + (installCount) + "款应用,建议清理垃圾文件,释放更多空间~";
            SpannableString ss = new SpannableString(
                    content
            );
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC600")), 7,
                    7 + String.valueOf(installCount).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan stylebd = new StyleSpan(Typeface.BOLD);
            ss.setSpan(stylebd, 7, 7 + String.valueOf(installCount).length()
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.setText(ss);
        }
    }

    @Override
    protected int getSceneStyle() {
        return 2;
    }

    @Override
    protected void onInstallPrimaryAction() {
        // Hides both the dialog and the bottom bar and switches the root to the animation
        // background before showing the animation layout, so only the animation remains on screen.
        installDialogLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(installDialogLayout, View.GONE);
        View bottomLayout = findViewById(R.id.bottom_layout);
        bottomLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(bottomLayout, View.GONE);
        rootLayout.setBackgroundColor(getResources().getColor(R.color.bg_anim_color));
        cleanAnimLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(cleanAnimLayout, View.VISIBLE);
        // bringToFront moves the animation view above its siblings in the parent layout.
        cleanAnimView.bringToFront();
        // The images folder is set before setAnimation so that the JSON's image assets are
        // resolved from main_junk_lottie in the assets.
        cleanAnimView.setImageAssetsFolder("main_junk_lottie");
        cleanAnimView.setAnimation("garbage_collect.json");
        cleanAnimView.playAnimation();
        // InstallAnimEndListener receives this activity, so its end-of-animation handling acts on
        // this screen.
        cleanAnimView.addAnimatorListener(new InstallAnimEndListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_install_software_layout;
    }

    @Override
    public void initViews() {
        // sceneType is assigned before super.initViews so it already holds 1 while the base setup
        // runs. The isFinishing check stops view binding if that setup has already closed the
        // activity.
        sceneType = 1;
        super.initViews();
        if (isFinishing()) return;
        TextView titleText = (TextView) findViewById(R.id.title);
        titleText.setText("手机管家");
        cleanAnimView = (LottieAnimationView) findViewById(R.id.iv_clean);
        installDialogLayout = (RelativeLayout) findViewById(R.id.install_dialog_rl);
        cleanAnimLayout = (RelativeLayout) findViewById(R.id.clean_animator_rl);
        findViewById(R.id.interstitialCancel).setOnClickListener(this);
        findViewById(R.id.clean_up).setOnClickListener(this);
        findViewById(R.id.bottom_close).setOnClickListener(this);
        findViewById(R.id.tv_bottom_clean).setOnClickListener(this);

        // showStyle 1 selects the centred dialog, and every other value takes the bottom bar
        // branch.
        if (1 == showStyle) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.bg_anim_color));
            bottomMode = false;
            View loadingCenter = findViewById(R.id.ad_loading_center);
            loadingCenter.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(loadingCenter, View.VISIBLE);
            View loadingBottom = findViewById(R.id.ad_loading_bottom);
            loadingBottom.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(loadingBottom, View.GONE);
            // In this branch adContainer points at the centred interstitial container, and in the
            // other branch at the bottom container.
            adContainer = (ViewGroup) findViewById(R.id.interstitialContainer);
            View bottomLayout = findViewById(R.id.bottom_layout);
            bottomLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(bottomLayout, View.GONE);
            View dialogLayout = findViewById(R.id.install_dialog_rl);
            dialogLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(dialogLayout, View.VISIBLE);
            contentText = (TextView) findViewById(R.id.content);
            // The prefix is again 7 characters, so the app name is highlighted from 7 to 7 plus
            // its length; for example, installName "abc" gives the span 7..10. installName must be
            // non-null here, or length() throws.
            String content = "检测到您已安装" + (installName) + "，建议清理残留垃圾文件，释放更多空间";
            SpannableString ss = new SpannableString(
                    content
            );
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC600")), 7,
                    7 + installName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan stylebd = new StyleSpan(Typeface.BOLD);
            ss.setSpan(stylebd, 7, 7 + installName.length()
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.setText(ss);
            // The count is raised only after the text is built, so this first message names the
            // app rather than a count.
            installCount = installCount + 1;
        } else {
            bottomMode = true;
            View loadingCenter = findViewById(R.id.ad_loading_center);
            loadingCenter.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(loadingCenter, View.GONE);
            View loadingBottom = findViewById(R.id.ad_loading_bottom);
            loadingBottom.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(loadingBottom, View.VISIBLE);
            adContainer = (ViewGroup) findViewById(R.id.fl_ad_container_bottom);
            View bottomLayout = findViewById(R.id.bottom_layout);
            bottomLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(bottomLayout, View.VISIBLE);
            View dialogLayout = findViewById(R.id.install_dialog_rl);
            dialogLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(dialogLayout, View.GONE);
            contentText = (TextView) findViewById(R.id.tv_bottom_content);
            // The bottom prefix 您已安装 is 4 characters, so the name span starts at 4; for example,
            // "abc" gives 4..7.
            String content = "您已安装" + (installName) + "，建议清理残留文件";
            SpannableString ss = new SpannableString(
                    content
            );
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC600")), 4,
                    4 + installName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan stylebd = new StyleSpan(Typeface.BOLD);
            ss.setSpan(stylebd, 4, 4 + installName.length()
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.setText(ss);
            installCount = installCount + 1;
        }
        // When showIfPending returns false, both loading indicators are hidden, because the style
        // branch above left one of them visible.
        if (!InstallSceneManager.getInstance().showIfPending(this)) {
            View interstitialContainer = findViewById(R.id.ad_loading_center);
            interstitialContainer.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(interstitialContainer, View.GONE);
            View loadingBottom = findViewById(R.id.ad_loading_bottom);
            loadingBottom.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(loadingBottom, View.GONE);
        }
        // autoShow is called whether or not showIfPending found something.
        InstallSceneManager.getInstance().autoShow(this);
    }


    @Override
    protected boolean onResumeContent(Intent intent) {
        // The indicators are hidden only when the base resume succeeds, and a false result is
        // passed on unchanged.
        if (!super.onResumeContent(intent)) {
            return false;
        }
        View loadingCenter = findViewById(R.id.ad_loading_center);
        loadingCenter.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(loadingCenter, View.GONE);
        View loadingBottom = findViewById(R.id.ad_loading_bottom);
        loadingBottom.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(loadingBottom, View.GONE);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cleanAnimView stays null if initViews returned early because the activity was finishing,
        // hence the check.
        if (cleanAnimView != null) {
            cleanAnimView.cancelAnimation();
        }
    }
}
