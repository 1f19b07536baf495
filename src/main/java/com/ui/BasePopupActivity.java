package com.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.money.common.sdk.R;

import defaultpackage.AdShowChecker;

/**
 * Base of the outer pop-up pages (install / uninstall clean-up, their result, the Wi-Fi page): sets the layout,
 * finds the ad container and holds the ad shown on the page.
 */
public abstract class BasePopupActivity extends Activity implements View.OnClickListener {

    protected String sceneName;

    protected ViewGroup rootLayout;

    protected ViewGroup adContainer;

    /**
     * Key of the ad attached to this page; empty until one is attached.
     */
    public String adKey = "";

    public Object currentAd;

    public View adView;

    public View adWrapper;

    public boolean adLoaded;

    protected int countdownSeconds = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());

    protected abstract int getLayoutId();

    /**
     * Layout that wraps the page's ad, chosen from the starting intent.
     */
    protected abstract int getAdLayoutId(Intent intent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPrepareIntent(getIntent());
        setContentView(getLayoutId());
        rootLayout = (ViewGroup) findViewById(android.R.id.content);
        initViews();
    }

    protected void onPrepareIntent(Intent intent) {
        sceneName = intent.getStringExtra("scene_name");
    }

    protected void initViews() {
        adContainer = (ViewGroup) findViewById(R.id.interstitialContainer);
        View cancel = findViewById(R.id.interstitialCancel);
        if (cancel != null) {
            cancel.setOnClickListener(this);
        }
        setupViews();
    }

    protected void setupViews() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeContent(getIntent());
    }

    /**
     * Shows the page's content; true when an ad is attached.
     */
    protected boolean onResumeContent(Intent intent) {
        return currentAd != null;
    }

    /**
     * Places the loaded ad with this key in the ad container, in the template the intent asks for, and shows
     * the page's content again with the ad; adView is the loading view of that container.
     */
    public void attachAd(String adId) {
        adKey = adId;
        currentAd = AdShowChecker.getInstance().getLoadedAd(adId);
        adWrapper = AdShowChecker.getInstance().render(adId, adContainer, getAdLayoutId(getIntent()));
        boolean bottom = adContainer != null && adContainer.getId() == R.id.fl_ad_container_bottom;
        adView = findViewById(bottom ? R.id.ad_loading_bottom : R.id.ad_loading_center);
        adLoaded = true;
        onResumeContent(getIntent());
    }

    protected void postDelayedTask(Runnable task, long delayMs) {
        handler.postDelayed(task, delayMs);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.interstitialCancel) {
            closeResult();
        }
    }

    public void closeResult() {
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
