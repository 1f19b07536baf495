/*
 * Binds the wallpaper fragment's view fields from a root view by id, failing with the named field
 * if a required view is missing or of the wrong type. The "more" view gets a debouncing click
 * listener that calls onMoreTabClick. unbind nulls the bound fields and removes that listener;
 * calling it a second time throws.
 */
package com.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvemex.camera.R;

public class WallPaperFragment_ViewBinding implements Unbinder {
  private WallPaperFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View rlMoreView;

  @UiThread
  public WallPaperFragment_ViewBinding(WallPaperFragment target, View source) {
    this.target = target;

    target.rvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rvTab'", RecyclerView.class);
    View view;
    // One lookup serves both the field and the click method, so the message names both.
    view = Utils.findRequiredView(source, R.id.rl_more, "field 'rlMore' and method 'onMoreTabClick'");
    target.rlMore = Utils.castView(view, R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
    rlMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMoreTabClick();
      }
    });
    target.rvReview = Utils.findRequiredViewAsType(source, R.id.rv_review, "field 'rvReview'", CallRecyclerView.class);
    target.mGuideView = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'mGuideView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallPaperFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.rvTab = null;
    target.rlMore = null;
    target.rvReview = null;
    target.mGuideView = null;

    rlMoreView.setOnClickListener(null);
    rlMoreView = null;
  }
}
