/*
 * Binds an AgeCameraReportActivity's views from an inflated layout. The constructor finds each
 * required view, assigns it to the activity's field and attaches debounced click listeners that
 * call the activity's handlers. unbind undoes all of this. The superclass binding runs first in
 * the constructor and last in unbind. The View fields keep every clickable view, including those
 * the activity has no field for, so unbind can detach their listeners.
 */
package com.components;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.money.xy.R;
import com.ox.gl.view.SurfaceView;
import com.ox.gpuimage.AdjustGPUImageView;

public class AgeCameraReportActivity_ViewBinding extends BaseReportActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which sets it to null to mark the bindings cleared.
   */
  private AgeCameraReportActivity target;

  /**
   * Each of these holds a view that got a listener. iv_now and the three age views have no
   * activity field, so these are the only references unbind can use to clear their listeners.
   */
  private View viewSave;

  private View viewShare;

  private View viewNow;

  private View view30;

  private View view40;

  private View view50;

  @UiThread
  public AgeCameraReportActivity_ViewBinding(AgeCameraReportActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", FontTextView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.iv_loading, "field 'mLoadingView'");
    // tv_title and iv_loading come from com.money.xy.R and the rest from com.evvemex.camera.R. Both
    // sets must exist in the inflated layout.
    target.mEffectImageView = Utils.findRequiredViewAsType(source, com.evvemex.camera.R.id.effect_img, "field 'mEffectImageView'", ImageView.class);
    target.mDecorationView = Utils.findRequiredViewAsType(source, com.evvemex.camera.R.id.oldify_decoration_container, "field 'mDecorationView'", OldifyDecorationContainer.class);
    target.mModelView = Utils.findRequiredViewAsType(source, com.evvemex.camera.R.id.model_view, "field 'mModelView'", SurfaceView.class);
    target.mGPUImageView = Utils.findRequiredViewAsType(source, com.evvemex.camera.R.id.gpu_image_view, "field 'mGPUImageView'", AdjustGPUImageView.class);
    target.mReportMaskLayout = Utils.findRequiredViewAsType(source, com.evvemex.camera.R.id.layout_mask, "field 'mReportMaskLayout'", ReportMaskLayout.class);
    View view;
    // A single lookup serves both the field and the click target. The view is cast to TextView for
    // mSaveBtn and kept in viewSave for unbind. A view of another type makes castView throw.
    view = Utils.findRequiredView(source, com.evvemex.camera.R.id.tv_save, "field 'mSaveBtn' and method 'onSaveClick'");
    target.mSaveBtn = Utils.castView(view, com.evvemex.camera.R.id.tv_save, "field 'mSaveBtn'", TextView.class);
    viewSave = view;
    // DebouncingOnClickListener drops clicks that come too soon after the one before, so a rapid
    // double tap reaches onSaveClick once.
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
    // These are method-only bindings: no activity field is assigned, and the view is kept only for
    // unbind.
    view = Utils.findRequiredView(source, com.evvemex.camera.R.id.iv_now, "method 'onNowClick'");
    viewNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNowClick();
      }
    });
    view = Utils.findRequiredView(source, com.evvemex.camera.R.id.iv_30, "method 'on50Click'");
    view30 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.on50Click();
      }
    });
    view = Utils.findRequiredView(source, com.evvemex.camera.R.id.iv_40, "method 'on70Click'");
    view40 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.on70Click();
      }
    });
    view = Utils.findRequiredView(source, com.evvemex.camera.R.id.iv_50, "method 'on90Click'");
    view50 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.on90Click();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is cleared right after it is read, so a second unbind finds null and throws.
    AgeCameraReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mLoadingView = null;
    target.mEffectImageView = null;
    target.mDecorationView = null;
    target.mModelView = null;
    target.mGPUImageView = null;
    target.mReportMaskLayout = null;
    target.mSaveBtn = null;
    target.mShareBtn = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // target.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewNow.setOnClickListener(null);
    viewNow = null;
    view30.setOnClickListener(null);
    view30 = null;
    view40.setOnClickListener(null);
    view40 = null;
    view50.setOnClickListener(null);
    view50 = null;

    super.unbind();
  }
}
