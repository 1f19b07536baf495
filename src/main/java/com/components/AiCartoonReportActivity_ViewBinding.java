package com.components;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the AI cartoon page: picture, thumbnails, type tabs, mask, save, share and the original button.
 */
public class AiCartoonReportActivity_ViewBinding extends BaseReportActivity_ViewBinding {
  private AiCartoonReportActivity target;

  private View saveView;

  private View shareView;

  private View originalView;

  @UiThread
  public AiCartoonReportActivity_ViewBinding(final AiCartoonReportActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.evvemex.camera.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEffectImageView = Utils.findRequiredViewAsType(source, com.evvemex.camera.R.id.effect_img, "field 'mEffectImageView'", ImageView.class);
    target.mReportMaskLayout = Utils.findRequiredViewAsType(source, com.evvemex.camera.R.id.layout_mask, "field 'mReportMaskLayout'", ReportMaskLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.money.xy.R.id.tv_title, "field 'tvTitle'", FontTextView.class);
    target.mLoadingView = Utils.findRequiredView(source, com.money.xy.R.id.iv_loading, "field 'mLoadingView'");
    target.mTypeContainer = Utils.findRequiredViewAsType(source, com.evvemex.camera.R.id.ll_material_name, "field 'mTypeContainer'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, com.evvemex.camera.R.id.tv_save, "field 'mSaveBtn' and method 'onSaveClick'");
    target.mSaveBtn = Utils.castView(view, com.evvemex.camera.R.id.tv_save, "field 'mSaveBtn'", TextView.class);
    saveView = view;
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
    view = Utils.findRequiredView(source, com.evvemex.camera.R.id.iv_original, "method 'onOriginalClick'");
    originalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOriginalClick();
      }
    });
  }

  @Override
  public void unbind() {
    AiCartoonReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEffectImageView = null;
    target.mReportMaskLayout = null;
    target.tvTitle = null;
    target.mLoadingView = null;
    target.mTypeContainer = null;
    target.mSaveBtn = null;
    target.mShareBtn = null;

    saveView.setOnClickListener(null);
    saveView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    originalView.setOnClickListener(null);
    originalView = null;

    super.unbind();
  }
}
