/*
 * About screen that shows the app's version name and routes taps. Back closes the screen, and the
 * two privacy rows each open their own activity. It adds no presenters and loads no data. It fills
 * in the base activity's hooks with a layout id, the version text in initViews and a dark-font
 * status bar.
 */
package com.components;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.evvemex.base.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.immersionbar.ImmersionBar;

import defaultpackage.AppInfoUtils;
import defaultpackage.Presenter;

import java.util.List;

/**
 * 关于界面
 */
public class AboutActivity extends BaseMvpActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        TextView tvVersion = findViewById(R.id.tv_version);
        // The version name is the format argument that fills the placeholder in the
        // current_version string.
        tvVersion.setText(getString(R.string.current_version, AppInfoUtils.getVersionName(this)));
    }

    @Override
    protected void addPresenters(List<Presenter> presenters) {

    }

    @Override
    protected void setupStatusBar() {
        ImmersionBar.with(this)
                .statusBarView(R.id.status_bar_view)
                .statusBarDarkFont(true) // 深色状态栏
                .init();
    }

    /**
     * One handler serves three ids, and the branches compare view.getId(); any other id does
     * nothing. VdsAgent.onClick runs first for every click.
     */
    @OnClick({R.id.img_back,
            R.id.container_security_privacy,
            R.id.container_user_privacy
    })
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view.getId() == R.id.img_back) {
            finish();
        } else if (view.getId() == R.id.container_security_privacy) {
            SecurityPrivacyActivity.start(this);
        } else if (view.getId() == R.id.container_user_privacy) {
            UserPrivacyActivity.start(this);
        }
    }
}
