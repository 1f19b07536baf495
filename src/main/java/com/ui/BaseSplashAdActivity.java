package com.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.money.common.app.BaseActivity;
import com.money.common.sdk.R;
import com.money.common.util.SceneStatistics;

import defaultpackage.ConfigHolder;
import defaultpackage.PreferenceStore;
import defaultpackage.SplashAdLoader;
import defaultpackage.SplashInitTask;

/**
 * 开屏广告基础类
 *
 */
public abstract class BaseSplashAdActivity extends BaseActivity implements SplashAdLoader.LoaderCallback
{
    public static interface SplashCallback
    {
        void onSplashFinished();
    }

    private boolean resumed;

    private int showCount;

    private long totalShownMs;

    private long resumeTime;

    private String sceneId;

    private String entrance;

    private int sceneStyle;

    private static SplashCallback callback;

    public SplashAdLoader splashLoader;

    public FrameLayout splashContainer;
    protected ImageView splashLogo;

    private boolean isRootTask;

    public static boolean isAdShown(BaseSplashAdActivity activity)
    {
        return activity.resumed;
    }

    public static int getShowCountOf(BaseSplashAdActivity activity)
    {
        return activity.showCount;
    }

    public static String getSceneEntrance(BaseSplashAdActivity activity)
    {
        return activity.entrance;
    }

    public static String getSceneId(BaseSplashAdActivity activity)
    {
        return activity.sceneId;
    }

    public static long splashDurationMs = 5000L;

    public static long splashTimeoutMs = 5000L;

    public static void setCallback(SplashCallback cb)
    {
        callback = cb;
    }

    public long getSplashDuration()
    {
        return 0L;
    }

    @Override
    @Instrumented
    public void onNewIntent(Intent intent)
    {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);

        if (intent != null)
        {
            sceneId = intent.getStringExtra("Key_s_ID");
            entrance = intent.getStringExtra("Key_s_entrance");
            sceneStyle = intent.getIntExtra("Key_s_s_style", 0);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        isRootTask = isTaskRoot();

        boolean disableSplashAd = false;

        if (getIntent() != null)
        {
            disableSplashAd = getIntent().getBooleanExtra("Key_n_s_s", false);

            sceneId = getIntent().getStringExtra("Key_s_ID");
            entrance = getIntent().getStringExtra("Key_s_entrance");
            sceneStyle = getIntent().getIntExtra("Key_s_s_style", 0);
        }


        if (!disableSplashAd && sceneStyle != 0)
        {
            onAdReady();

            return;
        }
        else if (!isRootTask && !disableSplashAd)
        {
            finish();

            return;
        }

        if (TextUtils.isEmpty(entrance))
        {
            entrance = "openappad";
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏信号栏

        int layoutId = getSplashLayoutId();

        if (layoutId <= 0)
        {
            setContentView(R.layout.commercialize_ad_activity_default_splash);
        }
        else
        {
            setContentView(layoutId);
        }

        showCount = getShowCount() + 1;

        findViews();

        setShowCount(showCount);

        if (isSplashEnabled())
        {
            showSplashAd();
        }
    }

    public void showSplashAd()
    {
        ConfigHolder.getInstance().setSplashShownTime(System.currentTimeMillis());
        onSplashResume();
    }

    /**
     * 子类可重写返回布局id，小于等于0时使用默认布局
     */
    protected int getSplashLayoutId()
    {
        return -1;
    }

    protected void findViews()
    {
        this.splashContainer = (FrameLayout) findViewById(R.id.fl_splash_ad_container);
        splashLogo = (ImageView) findViewById(R.id.iv_splash_logo);
    }

    /**
     * 默认开启开屏广告，子类可重写以关闭
     */
    protected boolean isSplashEnabled()
    {
        return true;
    }

    protected void onSplashResume()
    {
        loadSplashAd();
    }

    public void loadSplashAd()
    {
        SplashAdLoader.load(new SplashInitTask(this, 1));
    }

    @Override
    public abstract void onAdReady();

    @Override
    public void onAdShown()
    {

    }

    @Override
    public void onAdClicked()
    {

    }

    @Override
    public void onAdProgress(long totalProgress)
    {

    }

    @Override
    public void onAdDismissed()
    {
        if (callback != null)
        {
            callback.onSplashFinished();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        resumed = true;

        if (splashLoader != null)
        {
            splashLoader.onResume();
        }

        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        resumed = false;

        if (splashLoader != null)
        {
            splashLoader.onPause();
        }

        totalShownMs += (System.currentTimeMillis() - resumeTime);
    }

    @Override
    public void onDestroy()
    {
        if (isRootTask)
        {
            SceneStatistics.track("flashShow", "pageShowtime", String.valueOf(totalShownMs));
        }

        super.onDestroy();

        if (splashLoader != null)
        {
            splashLoader.onDestroy();
        }

        callback = null;
    }

    protected int getShowCount()
    {
        return PreferenceStore.getInstance().getInt("sp_splash_show_count", 0);
    }

    protected void setShowCount(int count)
    {
        PreferenceStore.getInstance().putInt("sp_splash_show_count", count);
    }

    protected void hideSplashAd()
    {
        if (splashLoader != null)
        {
            splashLoader.setCancelled(true);
        }
    }

    public String[] getExtraKeys()
    {
        return null;
    }
}
