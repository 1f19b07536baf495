/*
 * Wires MattingModelPreviewFragment to its inflated layout. The constructor looks up each required
 * view in source, stores four of them in the fragment's fields and attaches click listeners that
 * forward to onUseClick, onBackClick and onParentClick. unbind reverses all of this. The three
 * clicked views are also kept here so unbind can detach their listeners. The fragment reference
 * doubles as the bound flag, so unbind may run only once per construction.
 */
package com.evvemex.camera.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvemex.camera.R;
import com.ui.RoundImageView;

public class MattingModelPreviewFragment_ViewBinding implements Unbinder {
  private MattingModelPreviewFragment fragment;

  private View useButtonView;

  private View backButtonView;

  private View rootParentView;

  @UiThread
  public MattingModelPreviewFragment_ViewBinding(final MattingModelPreviewFragment target,
      View source) {
    this.fragment = target;

    target.mIvPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'mIvPreview'", RoundImageView.class);
    // tv_button both fills mTvBtn and receives the use click, so it is looked up once as a plain
    // View and then cast. A missing view makes findRequiredView throw IllegalStateException
    // quoting this description.
    useButtonView = Utils.findRequiredView(source, R.id.tv_button, "field 'mTvBtn' and method 'onUseClick'");
        target.mTvBtn = Utils.castView(useButtonView, R.id.tv_button, "field 'mTvBtn'", TextView.class);
    // The debouncing listener filters rapid repeat taps, so a quick double tap does not call
    // onUseClick twice.
    useButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUseClick();
      }
    });
    target.mAdParent = Utils.findRequiredViewAsType(source, R.id.fl_ad_parent, "field 'mAdParent'", FrameLayout.class);
    target.mIvGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'mIvGuide'", ImageView.class);
    backButtonView = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
        backButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // root_parent has no field; only its click is bound, so the reference is kept just to clear
    // the listener in unbind.
    rootParentView = Utils.findRequiredView(source, R.id.root_parent, "method 'onParentClick'");
        rootParentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onParentClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    MattingModelPreviewFragment target = this.fragment;
    // A second unbind finds fragment already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.mIvPreview = null;
    target.mTvBtn = null;
    target.mAdParent = null;
    target.mIvGuide = null;

    // Listeners are removed before the view references are dropped, so the views stop holding
    // anonymous classes that capture target.
    useButtonView.setOnClickListener(null);
        useButtonView = null;
    backButtonView.setOnClickListener(null);
        backButtonView = null;
    rootParentView.setOnClickListener(null);
        rootParentView = null;
  }
}
