package com.evvemex.camera.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvemex.camera.R;

/**
 * Sends the leave and continue buttons of the retain dialog to onBtnClick.
 */
public class TakePhotoRetainDialogFragment_ViewBinding implements Unbinder {
  private TakePhotoRetainDialogFragment target;

  private View backView;

  private View continueView;

  @UiThread
  public TakePhotoRetainDialogFragment_ViewBinding(final TakePhotoRetainDialogFragment target, View source) {
    this.target = target;

    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    };
    backView = Utils.findRequiredView(source, R.id.tv_back, "method 'onBtnClick'");
    backView.setOnClickListener(click);
    continueView = Utils.findRequiredView(source, R.id.tv_continue, "method 'onBtnClick'");
    continueView.setOnClickListener(click);
  }

  /** A second call throws. */
  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
    continueView.setOnClickListener(null);
    continueView = null;
  }
}
