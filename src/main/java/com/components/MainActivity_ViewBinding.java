package com.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the tab bar, the page pager, the loading view and the fake background stub to
 * MainActivity. None of them gets a click listener here.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, com.money.xy.R.id.tab_layout, "field 'mTabLayout'", MainTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.money.xy.R.id.view_pager, "field 'mViewPager'", ViewPagerSlideForbid.class);
    target.mLoadingView = Utils.findRequiredView(source, com.evvemex.camera.R.id.loading_view, "field 'mLoadingView'");
    target.mViewStubFakeBg = Utils.findRequiredViewAsType(source, com.evvemex.camera.R.id.fake_bg, "field 'mViewStubFakeBg'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mLoadingView = null;
    target.mViewStubFakeBg = null;
  }
}
