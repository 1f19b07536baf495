package com.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.money.common.sdk.R;
import com.money.common.util.SceneStatistics;

import defaultpackage.ActivityLauncher;
import defaultpackage.AdBannerView;
import defaultpackage.AdFloatView;
import defaultpackage.AdShowChecker;
import defaultpackage.AdSwitch;
import defaultpackage.AppContext;
import defaultpackage.ConfigHolder;
import defaultpackage.ConfigLoader;
import defaultpackage.InstallSceneManager;

public abstract class BaseInstallActivity extends BasePopupActivity implements View.OnClickListener, ActivityCallbacks.HomeCallback, ActivityCallbacks.ScreenOffCallback
{
    public boolean bottomMode;

    protected boolean enterAppOnReturn;

    public static void startInstallActivity(Context context, String pkg, int style, boolean closePage, Class<? extends BaseInstallActivity> clazz)
    {

        Intent intent = new Intent(context, clazz);
        intent.putExtra("nameInstall", pkg);
        intent.putExtra("showStyle", style);
        intent.putExtra("enterApp", closePage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityLauncher.start(context, intent, 31);

        SceneStatistics.track("installClean", "page_fill", "start_activity");
    }

    public String installName;

    protected int installCount = 0;

    protected int sceneType = 1;

    public int showStyle;

    @Override
    protected int getAdLayoutId(Intent intent)
    {

        return R.layout.ad_layout_install;
    }

    protected abstract int getSceneStyle();

    @Override
    @Instrumented
    public void onNewIntent(Intent intent)
    {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        String nameInstall = intent.getStringExtra("nameInstall");
        boolean closePage = this.getIntent().getBooleanExtra("enterApp", false);

        if (!TextUtils.isEmpty(nameInstall) && closePage)
        {
            enterAppOnReturn = true;
        }
    }

    @Override
    public void setupViews()
    {
        if (AdSwitch.isAdFree())
        {
            finish();

            return;
        }

        if (this.isFinishing())
        {
            return;
        }

        if (ConfigLoader.getInstance().isActive())
        {
            finish();

            return;
        }

        super.setupViews();

        installName = getIntent().getStringExtra("nameInstall");
        showStyle = getIntent().getIntExtra("showStyle", 1);

        enterAppOnReturn = this.getIntent().getBooleanExtra("enterApp", false);

        if (TextUtils.equals(ConfigHolder.getInstance().getCurrentConfig().getTargetPackage(), installName))
        {
            // 自身安装，重置配置
            ConfigLoader.resetConfig();
        }

        InstallSceneManager.getInstance().setOuterFuncType(TextUtils.equals(ConfigHolder.getInstance().getCurrentConfig().getTargetPackage(), installName) ? "selfCheck" : "othersCheck");

        SceneStatistics.track("outerPopupShow", "entrance", InstallSceneManager.getInstance().getEntrance(), "outeradFormat", (sceneType == 1 ? "installClean" : "installAntivirus"),
                "outerFunctype", (TextUtils.equals(ConfigHolder.getInstance().getCurrentConfig().getTargetPackage(), installName) ? "selfCheck" : "othersCheck"), "adScene", "installClean", "guideIntoApp", String.valueOf(enterAppOnReturn));

        ActivityCallbacks.register((ActivityCallbacks.HomeCallback) this);
        ActivityCallbacks.register((ActivityCallbacks.ScreenOffCallback) this);
    }

    @Override
    protected boolean onResumeContent(Intent intent)
    {
        if (isFinishing())
        {
            return false;
        }

        Object ad = AdShowChecker.getInstance().getAdView(adKey);

        if (ad instanceof AdFloatView || ad instanceof AdBannerView)
        {
            if (this.adContainer != null)
            {
                this.adContainer.setPadding(0, 0, 0, 0);
            }

            adView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(adView, View.GONE);
        }

        return super.onResumeContent(intent);
    }

    @Override
    public void onAdCloseAction()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            finishAndRemoveTask();
        }
        else
        {
            finish();
        }
    }

    @Override
    public void onScreenOff()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            finishAndRemoveTask();
        }
        else
        {
            finish();
        }
    }

    @Override
    public void onDestroy()
    {
        ActivityCallbacks.unregister((ActivityCallbacks.ScreenOffCallback) this);
        ActivityCallbacks.unregister((ActivityCallbacks.HomeCallback) this);

        super.onDestroy();
    }

    @Override
    public void finish()
    {
        if (this.adView != null)
        {
            adView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(adView, View.GONE);
        }

        if (this.adWrapper != null)
        {
            this.adWrapper.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(this.adWrapper, View.INVISIBLE);
        }

        super.finish();
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        VdsAgent.onClick(this, v);
        super.onClick(v);

        if (v.getId() == R.id.clean_up || v.getId() == R.id.tv_bottom_clean)
        {
            SceneStatistics.track("outerPopupClick", "entrance", InstallSceneManager.getInstance().getEntrance(), "outeradFormat", (sceneType == 1 ? "installClean" : "installAntivirus"),
                    "outerFunctype", (TextUtils.equals(ConfigHolder.getInstance().getCurrentConfig().getTargetPackage(), installName) ? "selfCheck" : "othersCheck"), "adScene", "installClean", "guideIntoApp", String.valueOf(enterAppOnReturn));

            if (enterAppOnReturn)
            {
                enterApp();

                finish();
            }
            else
            {
                onInstallPrimaryAction();
            }
        }
        else if (v.getId() == R.id.interstitialCancel || v.getId() == R.id.bottom_close)
        {
            finish();
        }
    }

    protected abstract void onInstallPrimaryAction();

    protected void enterApp()
    {
        SceneStatistics.track("enterAPP", "page_fill", "start_app", "adScene", "installClean");

        Context context = AppContext.getContext();
        final Intent launcherIntent = context.getPackageManager().getLaunchIntentForPackage(getPackageName());
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launcherIntent.putExtra("Key_n_s_s", false);
        launcherIntent.putExtra("Key_s_entrance", "installClean");
        launcherIntent.putExtra("Key_s_s_style", getSceneStyle());

        context.startActivity(launcherIntent);

        InstallSceneManager.getInstance().resetPending();

    }
}
