package com.components;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the exotic blend page: picture, gender tabs, template strip, mask, save and share.
 */
public class ExoticBlendReportActivity_ViewBinding extends BaseReportActivity_ViewBinding {
  private ExoticBlendReportActivity target;

  private View saveView;

  private View shareView;

  @UiThread
  public ExoticBlendReportActivity_ViewBinding(final ExoticBlendReportActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRootView = Utils.findRequiredView(source, com.evvemex.camera.R.id.root_view, "field 'mRootView'");
    target.mIvEffect = Utils.findRequiredViewAsType(source, com.evvemex.camera.R.id.effect_img, "field 'mIvEffect'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, com.evvemex.camera.R.id.layout_tab, "field 'mTabLayout'", TabLayout.class);
    target.mRvTemplate = Utils.findRequiredViewAsType(source, com.evvemex.camera.R.id.rv_template, "field 'mRvTemplate'", RecyclerView.class);
    target.mReportMaskLayout = Utils.findRequiredViewAsType(source, com.evvemex.camera.R.id.layout_mask, "field 'mReportMaskLayout'", ReportMaskLayout.class);
    target.mLoadingView = Utils.findRequiredView(source, com.money.xy.R.id.iv_loading, "field 'mLoadingView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, com.money.xy.R.id.tv_title, "field 'tvTitle'", FontTextView.class);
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
  }

  @Override
  public void unbind() {
    ExoticBlendReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mIvEffect = null;
    target.mTabLayout = null;
    target.mRvTemplate = null;
    target.mReportMaskLayout = null;
    target.mLoadingView = null;
    target.tvTitle = null;
    target.mSaveBtn = null;
    target.mShareBtn = null;

    saveView.setOnClickListener(null);
    saveView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    super.unbind();
  }
}
