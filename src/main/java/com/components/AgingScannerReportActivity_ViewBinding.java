/*
 * Binds AgingScannerReportActivity's title, effect view, loading view, mask and save/share buttons
 * from an inflated layout, and attaches debounced listeners to the two buttons. unbind nulls those
 * fields, detaches the listeners and then clears the superclass bindings.
 */
package com.components;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.money.xy.R;

public class AgingScannerReportActivity_ViewBinding extends BaseReportActivity_ViewBinding {
  /**
   * Non-null until unbind, which nulls it so a repeated unbind throws.
   */
  private AgingScannerReportActivity target;

  private View viewSave;

  private View viewShare;

  @UiThread
  public AgingScannerReportActivity_ViewBinding(AgingScannerReportActivity target, View source) {
    super(target, source);

    this.target = target;

    // tv_title and iv_loading resolve from com.money.xy.R and the others from com.evvemex.camera.R.
    // Any id missing from the layout throws during binding.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", FontTextView.class);
    target.mIvEffect = Utils.findRequiredViewAsType(source, com.evvemex.camera.R.id.effect_img, "field 'mIvEffect'", AgingScannerView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.iv_loading, "field 'mLoadingView'");
    target.mReportMaskLayout = Utils.findRequiredViewAsType(source, com.evvemex.camera.R.id.layout_mask, "field 'mReportMaskLayout'", ReportMaskLayout.class);
    View view;
    // One lookup serves both the mSaveBtn field and the onSaveClick listener. viewSave keeps the
    // view so unbind can detach the listener.
    view = Utils.findRequiredView(source, com.evvemex.camera.R.id.tv_save, "field 'mSaveBtn' and method 'onSaveClick'");
    target.mSaveBtn = Utils.castView(view, com.evvemex.camera.R.id.tv_save, "field 'mSaveBtn'", TextView.class);
    viewSave = view;
    // Debounced: a second tap right after the first is dropped, in addition to the activity's own
    // isResultBusy check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, com.evvemex.camera.R.id.tv_share, "field 'mShareBtn' and method 'onShareClick'");
    target.mShareBtn = Utils.castView(view, com.evvemex.camera.R.id.tv_share, "field 'mShareBtn'", TextView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
  }

  @Override
  public void unbind() {
    AgingScannerReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mIvEffect = null;
    target.mLoadingView = null;
    target.mReportMaskLayout = null;
    target.mSaveBtn = null;
    target.mShareBtn = null;

    // Detaching the listeners drops the reference to the activity that each listener holds through
    // the captured target.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewShare.setOnClickListener(null);
    viewShare = null;

    // The superclass bindings are cleared only after this class's own fields are nulled.
    super.unbind();
  }
}
