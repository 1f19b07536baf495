package com.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.money.common.sdk.R;

import defaultpackage.AdSceneManager;
import defaultpackage.AppContext;
import defaultpackage.ActivityLauncher;
import defaultpackage.AdSwitch;
import defaultpackage.ShowPendingViewTask;
import defaultpackage.SplashAdView;

import java.util.Random;

public class SplashPreview extends BasePopupActivity {
    public static void launch() {
        Context context = AppContext.getContext();
        Intent intent = new Intent(context, SplashPreview.class);
        intent.putExtra("scene_name", AdSceneManager.getInstance().getSceneName());
        intent.putExtra("fale_ad_owner", true);
        ActivityLauncher.start(context, intent, 28);
    }

    private TextView titleView;
    private TextView descView;
    private int displayMode = 1;
    @Override
    protected void onPrepareIntent(Intent intent)
    {

        super.onPrepareIntent(intent);
        if (TextUtils.equals(AdSceneManager.getInstance().getSceneName(), sceneName))
        {
            displayMode = 1;
        }


    }

    @Override
    protected void setupViews()
    {
        adLoaded = false;

        if (AdSwitch.isAdFree())
        {
            finish();

            return;
        }

        if (this.isFinishing())
        {
            return;
        }

        super.setupViews();

        titleView = (TextView) findViewById(R.id.tv_wifi_title);
        descView = (TextView) findViewById(R.id.tv_wifi_desc);

        if (displayMode == 1)
        {
            if (TextUtils.isEmpty(AdSceneManager.getInstance().getTitle()))
            {
                titleView.setText(R.string.ad_wifi_title_none);
            }
            else
            {
                titleView.setText(getString(R.string.ad_wifi_title, AdSceneManager.getInstance().getTitle()));
            }

            String per = (new Random()).nextInt(55) + 40 + "%";
            String all = "网速打败" + per + "的用户";

            SpannableString span = new SpannableString(all);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#F7B500")), 4, per.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new TypefaceSpan("sans-serif-black"), 4, per.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            descView.setText(span);
        }

        AdSceneManager.getInstance().markShown();
    }

    @Override
    protected boolean onResumeContent(Intent intent)
    {
        if (isFinishing())
        {
            return false;
        }

        postDelayedTask(new ShowPendingViewTask(this), (countdownSeconds + 1) * 1000L);

        if (!super.onResumeContent(intent))
        {

            if (!TextUtils.isEmpty(adKey))
            {
                finish();

                return false;
            }

            if (displayMode == 1)
            {
                AdSceneManager.getInstance().showAd(this);
            }

            return false;
        }

        if (currentAd instanceof SplashAdView)
        {
            View v = findViewById(R.id.view_helper);
            v.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(v, View.VISIBLE);
        }
        else
        {
            View v = findViewById(R.id.view_helper);
            v.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(v, View.GONE);
        }

        return true;
    }

    @Override
    protected int getLayoutId()
    {

        return R.layout.layout_dialog_wifi_test_result;
    }

    @Override
    protected int getAdLayoutId(Intent intent)
    {
        int lid = intent.getIntExtra("layout_id", 0);

        if (lid == 0)
        {
            lid = R.layout.commercialize_ad_view_wifi;
        }

        return lid;
    }

    @Override
    public void finish()
    {
        if (this.adWrapper != null)
        {
            this.adWrapper.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(this.adWrapper, View.INVISIBLE);
        }

        super.finish();

        this.overridePendingTransition(R.anim.lockersdk_alpha_in, R.anim.lockersdk_alpha_out);
    }
}
