/*
 * Binds GenderSwapReportActivity's fields to views in the inflated layout and wires its save and
 * share clicks, and unbind undoes that. The constructor lets the base binding run first, then
 * looks up each view by id; findRequiredView throws with the quoted field name if an id is
 * missing, and the typed lookups also throw if the view has the wrong class. The save and share
 * views are kept in fields only so unbind can detach their listeners. unbind clears every field on
 * the target, calls super last, and throws on a second call.
 */
package com.components;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvemex.camera.R;
import com.ui.RoundImageView;

public class GenderSwapReportActivity_ViewBinding extends BaseReportActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private GenderSwapReportActivity target;

  private View saveView;

  private View shareView;

  @UiThread
  public GenderSwapReportActivity_ViewBinding(GenderSwapReportActivity target, View source) {
    super(target, source);

    this.target = target;

    target.titleBg = Utils.findRequiredViewAsType(source, R.id.title_bg, "field 'titleBg'", ImageView.class);
    target.statusBarView = Utils.findRequiredView(source, com.money.xy.R.id.status_bar_view, "field 'statusBarView'");
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.userTxt = Utils.findRequiredViewAsType(source, R.id.user_txt, "field 'userTxt'", FontTextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, com.money.xy.R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.mTvGenderTitle = Utils.findRequiredViewAsType(source, R.id.tv_gender_title, "field 'mTvGenderTitle'", TextView.class);
    target.mImgResult = Utils.findRequiredViewAsType(source, R.id.img_result, "field 'mImgResult'", RoundImageView.class);
    target.mImgGender = Utils.findRequiredViewAsType(source, R.id.img_gender, "field 'mImgGender'", ImageView.class);
    target.orgImgBorder = Utils.findRequiredView(source, R.id.org_img_border, "field 'orgImgBorder'");
    target.mImgOrignal = Utils.findRequiredViewAsType(source, R.id.img_original, "field 'mImgOrignal'", RoundImageView.class);
    target.mLoadingView = Utils.findRequiredView(source, com.money.xy.R.id.iv_loading, "field 'mLoadingView'");
    target.mReportMaskLayout = Utils.findRequiredViewAsType(source, R.id.layout_mask, "field 'mReportMaskLayout'", ReportMaskLayout.class);
    View view;
    // One lookup serves both the field and the click method, and the description string names both
    // for the error message.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mSaveBtn' and method 'onSaveClick'");
    target.mSaveBtn = Utils.castView(view, R.id.tv_save, "field 'mSaveBtn'", TextView.class);
    saveView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so a double tap runs onSaveClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'mShareBtn' and method 'onShareClick'");
    target.mShareBtn = Utils.castView(view, R.id.tv_share, "field 'mShareBtn'", TextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    target.mContentLayout = Utils.findRequiredView(source, R.id.cl_content, "field 'mContentLayout'");
  }

  @Override
  public void unbind() {
    GenderSwapReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBg = null;
    target.statusBarView = null;
    target.btnBack = null;
    target.userTxt = null;
    target.rlTitle = null;
    target.mTvGenderTitle = null;
    target.mImgResult = null;
    target.mImgGender = null;
    target.orgImgBorder = null;
    target.mImgOrignal = null;
    target.mLoadingView = null;
    target.mReportMaskLayout = null;
    target.mSaveBtn = null;
    target.mShareBtn = null;
    target.mContentLayout = null;

    // Listeners are removed so the views stop holding the activity through the target captured by
    // the anonymous listeners.
    saveView.setOnClickListener(null);
    saveView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    super.unbind();
  }
}
