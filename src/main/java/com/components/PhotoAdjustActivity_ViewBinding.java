package com.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvemex.camera.R;

/**
 * Binds the adjust page's views; back, done and rotate go to onViewClick.
 */
public class PhotoAdjustActivity_ViewBinding implements Unbinder {
  private PhotoAdjustActivity target;

  private View backView;

  private View doneView;

  private View rotateView;

  @UiThread
  public PhotoAdjustActivity_ViewBinding(final PhotoAdjustActivity target, View source) {
    this.target = target;

    target.mAdjustView = Utils.findRequiredViewAsType(source, R.id.adjust_view, "field 'mAdjustView'", TransformableImageView.class);
    target.mLayoutMask = Utils.findRequiredViewAsType(source, R.id.laytout_mask, "field 'mLayoutMask'", FrameLayout.class);
    backView = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onViewClick'");
    target.mBtnBack = Utils.castView(backView, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    doneView = Utils.findRequiredView(source, R.id.btn_adjust_done, "field 'mBtnDone' and method 'onViewClick'");
    target.mBtnDone = Utils.castView(doneView, R.id.btn_adjust_done, "field 'mBtnDone'", ImageView.class);
    target.mTvUserTxt = Utils.findRequiredViewAsType(source, R.id.tv_user_txt, "field 'mTvUserTxt'", TextView.class);
    target.mLayoutAdjust = Utils.findRequiredViewAsType(source, R.id.layout_face_adjust, "field 'mLayoutAdjust'", RelativeLayout.class);
    target.mFaceMaskView = Utils.findRequiredViewAsType(source, R.id.face_mask_view, "field 'mFaceMaskView'", ImageView.class);
    target.mLayoutAdjustTop = Utils.findRequiredViewAsType(source, R.id.layout_face_adjust_top, "field 'mLayoutAdjustTop'", RelativeLayout.class);
    target.mLayoutAdjustBottom = Utils.findRequiredViewAsType(source, R.id.layout_face_adjust_bottom, "field 'mLayoutAdjustBottom'", RelativeLayout.class);
    target.mLayoutAdjustLeft = Utils.findRequiredViewAsType(source, R.id.layout_face_adjust_left, "field 'mLayoutAdjustLeft'", RelativeLayout.class);
    target.mLayoutAdjustRight = Utils.findRequiredViewAsType(source, R.id.layout_face_adjust_right, "field 'mLayoutAdjustRight'", RelativeLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.img_progress, "field 'mLoadingView'", ImageView.class);
    rotateView = Utils.findRequiredView(source, R.id.btn_adjust_rotate, "field 'mBtnRotate' and method 'onViewClick'");
    target.mBtnRotate = Utils.castView(rotateView, R.id.btn_adjust_rotate, "field 'mBtnRotate'", ImageView.class);
    target.mRvFunList = Utils.findRequiredViewAsType(source, R.id.rv_fun_list, "field 'mRvFunList'", RecyclerView.class);
    target.mTipView = Utils.findRequiredView(source, R.id.iv_tip, "field 'mTipView'");
    target.mLayoutAdjustBtnPanel = Utils.findRequiredViewAsType(source, R.id.layout_face_adjust_btns, "field 'mLayoutAdjustBtnPanel'", RelativeLayout.class);
    target.mDashedCross = Utils.findRequiredViewAsType(source, R.id.face_adjust_dashed_cross, "field 'mDashedCross'", ImageView.class);

    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    };
    backView.setOnClickListener(click);
    doneView.setOnClickListener(click);
    rotateView.setOnClickListener(click);
  }

  /** A second call throws. */
  @Override
  @CallSuper
  public void unbind() {
    PhotoAdjustActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdjustView = null;
    target.mLayoutMask = null;
    target.mBtnBack = null;
    target.mBtnDone = null;
    target.mTvUserTxt = null;
    target.mLayoutAdjust = null;
    target.mFaceMaskView = null;
    target.mLayoutAdjustTop = null;
    target.mLayoutAdjustBottom = null;
    target.mLayoutAdjustLeft = null;
    target.mLayoutAdjustRight = null;
    target.mLoadingView = null;
    target.mBtnRotate = null;
    target.mRvFunList = null;
    target.mTipView = null;
    target.mLayoutAdjustBtnPanel = null;
    target.mDashedCross = null;

    backView.setOnClickListener(null);
    backView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    rotateView.setOnClickListener(null);
    rotateView = null;
  }
}
