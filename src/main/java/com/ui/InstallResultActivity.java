/*
 * Shows the result popup after an install or uninstall clean, with the cleaned-garbage text, an ad
 * slot, and a close control that is hidden while an optional countdown runs. The two static
 * launchers start it in a new task with extras for the type, garbage text, self-check flag, show
 * style and ad style, then send a tracking event. initViews reads those extras, chooses the
 * centred content (showStyle 1) or the bottom bar, registers for home and screen-off callbacks,
 * and starts the countdown when countdownSeconds is positive. onResumeContent hides the activity's
 * own ad view for float and banner ads, and after a successful base resume it hides the loading
 * views and restyles the card. onDestroy undoes the registrations, clears the result-page flag and
 * cancels the timer.
 */
package com.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.money.common.sdk.R;
import com.money.common.util.SceneStatistics;

import defaultpackage.AdBannerView;
import defaultpackage.AdFloatView;
import defaultpackage.AdShowChecker;
import defaultpackage.DensityUtils;
import defaultpackage.InstallResultCountdown;
import defaultpackage.InstallSceneManager;

public class InstallResultActivity extends BasePopupActivity implements ActivityCallbacks.HomeCallback, ActivityCallbacks.ScreenOffCallback {

    /**
     * Static accessor for the private bottomStyle flag. initViews sets that flag, and until then
     * it is false.
     */
    public static boolean isBottomStyle(InstallResultActivity activity) {
        return activity.bottomStyle;
    }

    /**
     * extra_type 1 marks the uninstall result. An adStyle of 1 is tracked as installClean, and any
     * other value as installAntivirus.
     */
    public static void launchUninstallResult(Context context, String filterTrash, boolean isSelfCheck,
                                             boolean fromSelfInterstitialAd, int showStyle,
                                             int adStyle) {
        Intent intent = new Intent(context, InstallResultActivity.class);
        intent.putExtra("extra_garbage", filterTrash);
        intent.putExtra("extra_type", 1);
        intent.putExtra("extra_isCheckSelf", fromSelfInterstitialAd);
        intent.putExtra("extra_ad_style", adStyle);
        intent.putExtra("showStyle", showStyle);
        // FLAG_ACTIVITY_NEW_TASK is required when the context is not an activity, such as a
        // service or a receiver.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        SceneStatistics.track(
                "outerPopupResultShow",
                "entrance", "outerResultad",
                "outeradFormat", adStyle == 1 ? "installClean" : "installAntivirus",
                "outerFunctype", fromSelfInterstitialAd ? "selfCheck" : "othersCheck",
                "adScene", "uninstallClean"
        );
    }

    /**
     * The install variant uses extra_type 2, fixes the ad style at 1, and tracks both the format
     * and the scene as installClean.
     */
    public static void launchInstallResult(Context context, String filterTrash, boolean isSelfCheck,
                                           boolean fromSelfInterstitialAd,
                                           int showStyle
    ) {
        Intent intent = new Intent(context, InstallResultActivity.class);
        intent.putExtra("extra_garbage", filterTrash);
        intent.putExtra("extra_type", 2);
        intent.putExtra("extra_isCheckSelf", fromSelfInterstitialAd);
        intent.putExtra("showStyle", showStyle);
        intent.putExtra("extra_ad_style", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        SceneStatistics.track(
                "outerPopupResultShow",
                "entrance", "outerResultad",
                "outeradFormat", "installClean",
                "outerFunctype", fromSelfInterstitialAd ? "selfCheck" : "othersCheck",
                "adScene", "installClean"
        );
    }


    TextView titleText;
    TextView descText;
    View leftHelpView;
    View rightHelpView;
    RelativeLayout contentLayout;
    AdLoadingLayout centerAdLayout;
    AdLoadingLayout bottomAdLayout;
    TextView bottomTitleText;
    TextView bottomDescText;
    public ImageView closeBottomIcon;
    public TextView bottomCountdownText;
    public View closeButton;
    public TextView countdownText;
    ConstraintLayout bottomLayout;
    private CountDownTimer countDownTimer;
    /**
     * True when the bottom bar layout is in use; it selects which close control and countdown text
     * initViews configures.
     */
    private boolean bottomStyle;
    private int showStyle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The manager is given this activity before super.onCreate, so its call runs before the
        // base creation steps.
        InstallSceneManager.getInstance().showFromEntrance(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_install_result;
    }

    @Override
    public void initViews() {
        titleText = (TextView) findViewById(R.id.tv_title);
        descText = (TextView) findViewById(R.id.tv_desc);
        leftHelpView = findViewById(R.id.view_help_left);
        rightHelpView = findViewById(R.id.view_help_right);
        closeButton = findViewById(R.id.interstitialCancel);
        countdownText = (TextView) findViewById(R.id.tv_countdown);
        bottomTitleText = (TextView) findViewById(R.id.tv_bottom_title);
        bottomDescText = (TextView) findViewById(R.id.tv_bottom_content);
        closeBottomIcon = (ImageView) findViewById(R.id.iv_close_bottom);
        bottomCountdownText = (TextView) findViewById(R.id.tv_countdown_bottom);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        bottomLayout = (ConstraintLayout) findViewById(R.id.bottom_layout);
        centerAdLayout = (AdLoadingLayout) findViewById(R.id.ad_loading_center);
        bottomAdLayout = (AdLoadingLayout) findViewById(R.id.ad_loading_bottom);
        // Every view is looked up before super.initViews, so all of them are already bound while
        // the base setup runs.
        super.initViews();
        closeButton.setOnClickListener(this);
        closeBottomIcon.setOnClickListener(this);
        // extra_isCheckSelf holds the fromSelfInterstitialAd value that the launchers pass in.
        boolean isSelfCheck = getIntent().getBooleanExtra("extra_isCheckSelf", false);

        InstallSceneManager.getInstance().setOuterFuncType(isSelfCheck ? "selfCheck" : "othersCheck");

        // A missing showStyle defaults to 1, the centred layout.
        showStyle = getIntent().getIntExtra("showStyle", 1);

        if (1 == showStyle) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.bg_anim_color));
            bottomAdLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(bottomAdLayout, View.GONE);
            centerAdLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(centerAdLayout, View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(contentLayout, View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(bottomLayout, View.GONE);
            bottomStyle = false;
            adContainer = (ViewGroup) findViewById(R.id.interstitialContainer);
            titleText.setText("手机管家");

            // install_result_desc is formatted with extra_garbage; if that extra is absent, null
            // is passed to the format.
            descText.setText(
                    getString(R.string.install_result_desc,
                            getIntent().getStringExtra("extra_garbage"))
            );
        } else {
            bottomAdLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(bottomAdLayout, View.VISIBLE);
            centerAdLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(centerAdLayout, View.GONE);
            contentLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(contentLayout, View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(bottomLayout, View.VISIBLE);
            bottomStyle = true;
            adContainer = (ViewGroup) findViewById(R.id.fl_ad_container_bottom);
            bottomTitleText.setText("手机管家");
            bottomDescText.setText(
                    getString(R.string.install_result_desc,
                            getIntent().getStringExtra("extra_garbage"))
            );
        }
        ActivityCallbacks.register((ActivityCallbacks.HomeCallback) this);
        ActivityCallbacks.register((ActivityCallbacks.ScreenOffCallback) this);
        // While countdownSeconds is positive, the active style's close control is hidden and the
        // seconds are shown instead; for example, 5 shows "5s". The timer runs one second longer:
        // 5 gives 6000 ms with ticks every 1000 ms.
        if (countdownSeconds > 0) {
            if (bottomStyle) {
                // INVISIBLE keeps the icon's space in the bottom bar, unlike the GONE used for the
                // centred close button.
                closeBottomIcon.setVisibility(View.INVISIBLE);
                bottomCountdownText.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(bottomCountdownText, View.VISIBLE);
                bottomCountdownText.setText(countdownSeconds + "s");
            } else {
                closeButton.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(closeButton, View.GONE);
                countdownText.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(countdownText, View.VISIBLE);
                countdownText.setText(countdownSeconds + "s");
            }
            countDownTimer = new InstallResultCountdown(
                    this, (countdownSeconds + 1) * 1000, 1000L);
            countDownTimer.start();
        } else {
            // With no countdown, the active style's close control is shown at once and its
            // countdown text is removed.
            if (bottomStyle) {
                closeBottomIcon.setVisibility(View.VISIBLE);
                bottomCountdownText.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(bottomCountdownText, View.GONE);
            } else {
                closeButton.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(closeButton, View.VISIBLE);
                countdownText.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(countdownText, View.GONE);
            }
        }
        InstallSceneManager.getInstance().autoShow(this);
    }


    @Override
    protected boolean onResumeContent(Intent intent) {
        if (isFinishing()) {
            return false;
        }
        // For float and banner ads, the container padding is removed and the activity's adView is
        // hidden. This runs before the base resume, so it applies even when that resume returns
        // false.
        Object adView = AdShowChecker.getInstance().getAdView(adKey);
        if (adView instanceof AdFloatView || adView instanceof AdBannerView) {
            if (adContainer != null) {
                adContainer.setPadding(0, 0, 0, 0);
            }
            this.adView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this.adView, View.GONE);
        }
        if (!super.onResumeContent(intent)) {
            return false;
        }
        // descText is non-null once initViews has run. Both loading layouts are then hidden, and
        // only the centred style gets the 36 dp bottom margin under the description and the two
        // help views.
        if (descText != null) {
            bottomAdLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(bottomAdLayout, View.GONE);
            centerAdLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(centerAdLayout, View.GONE);
            if (!bottomStyle) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) descText.getLayoutParams();
                layoutParams.bottomMargin = DensityUtils.dp2px(36.0F);
                descText.setLayoutParams(layoutParams);
                leftHelpView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(leftHelpView, View.VISIBLE);
                rightHelpView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rightHelpView, View.VISIBLE);
            }
            ((CardView) adContainer).setCardBackgroundColor(Color.WHITE);
        }

        return true;
    }

    @Override
    public void onAdCloseAction() {
        // finishAndRemoveTask needs API 21, so older versions fall back to a plain finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    @Override
    public void onScreenOff() {
        // Turning the screen off closes the popup the same way as an ad close does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // After the base finish, the ad view and the root are hidden immediately so nothing stays
        // visible while the activity closes.
        if (adView != null) {
            adView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(adView, View.GONE);
        }
        if (rootLayout != null) {
            rootLayout.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(rootLayout, View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the two callbacks registered in initViews and clears the manager's result-page
        // flag before the base teardown. The timer is cancelled last so no further ticks are
        // delivered.
        ActivityCallbacks.unregister((ActivityCallbacks.ScreenOffCallback) this);
        ActivityCallbacks.unregister((ActivityCallbacks.HomeCallback) this);
        InstallSceneManager.getInstance().setShowResultPage(false);
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // super.onClick runs for every click, and a click on the bottom close icon also closes the
        // result.
        super.onClick(v);
        if (v.getId() == R.id.iv_close_bottom) {
            closeResult();
        }
    }

    @Override
    public void closeResult() {
        finish();
    }


    @Override
    public int getAdLayoutId(Intent intent) {
        return R.layout.ad_layout_install;
    }
}
