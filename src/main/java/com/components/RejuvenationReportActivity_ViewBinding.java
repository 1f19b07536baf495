/*
 * Binds the activity's views using the Butter Knife library. The constructor first binds the base
 * class views, then finds each view by id, assigns it to its field and attaches debounced click
 * listeners that call onSaveClick and onShareClick. unbind reverses this: it nulls the fields,
 * removes both listeners and then unbinds the base class.
 */
package com.components;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.money.xy.R;

public class RejuvenationReportActivity_ViewBinding extends BaseReportActivity_ViewBinding {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private RejuvenationReportActivity target;

  /**
   * The save and share views are kept so unbind can remove their click listeners.
   */
  private View saveView;

  private View shareView;

  @UiThread
  public RejuvenationReportActivity_ViewBinding(RejuvenationReportActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // tv_title and iv_loading come from com.money.xy.R, matching the ids on the activity's fields.
    // The other views use com.evvemex.camera.R.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", FontTextView.class);
    target.mIvEffect = Utils.findRequiredViewAsType(source, com.evvemex.camera.R.id.effect_img, "field 'mIvEffect'", ImageView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.iv_loading, "field 'mLoadingView'");
    target.mReportMaskLayout = Utils.findRequiredViewAsType(source, com.evvemex.camera.R.id.layout_mask, "field 'mReportMaskLayout'", ReportMaskLayout.class);
    // One lookup serves both the field and the click listener; castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, com.evvemex.camera.R.id.tv_save, "field 'mSaveBtn' and method 'onSaveClick'");
    target.mSaveBtn = Utils.castView(view, com.evvemex.camera.R.id.tv_save, "field 'mSaveBtn'", TextView.class);
    saveView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap starts at most one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, com.evvemex.camera.R.id.tv_share, "field 'mShareBtn' and method 'onShareClick'");
    target.mShareBtn = Utils.castView(view, com.evvemex.camera.R.id.tv_share, "field 'mShareBtn'", TextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    target.mFuncRecyclerView = Utils.findRequiredViewAsType(source, com.evvemex.camera.R.id.my_recyclerView, "field 'mFuncRecyclerView'", MyScrollRecyclerView.class);
    target.mSeekBarProgress = Utils.findRequiredViewAsType(source, com.evvemex.camera.R.id.seek_bar_progress, "field 'mSeekBarProgress'", SeekBar.class);
    target.mIvOriginal = Utils.findRequiredViewAsType(source, com.evvemex.camera.R.id.original_img, "field 'mIvOriginal'", ImageView.class);
  }

  @Override
  public void unbind() {
    RejuvenationReportActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mIvEffect = null;
    target.mLoadingView = null;
    target.mReportMaskLayout = null;
    target.mSaveBtn = null;
    target.mShareBtn = null;
    target.mFuncRecyclerView = null;
    target.mSeekBarProgress = null;
    target.mIvOriginal = null;

    saveView.setOnClickListener(null);
    saveView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    // The base class is unbound last, after this class has released its own fields.
    super.unbind();
  }
}
