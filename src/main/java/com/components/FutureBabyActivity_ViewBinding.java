/*
 * Binds FutureBabyActivity's mTvTitle to the TextView with id txt_title under source;
 * findRequiredViewAsType fails if that view is missing or has another type. unbind nulls the
 * field, and a second unbind throws IllegalStateException.
 */
package com.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvemex.camera.R;

public class FutureBabyActivity_ViewBinding implements Unbinder {
  private FutureBabyActivity target;

  @UiThread
  public FutureBabyActivity_ViewBinding(FutureBabyActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FutureBabyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
  }
}
