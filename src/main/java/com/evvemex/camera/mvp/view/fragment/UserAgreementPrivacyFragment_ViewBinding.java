/*
 * Connects UserAgreementPrivacyFragment to its inflated layout. The constructor resolves five
 * required views into the fragment's fields and routes clicks on the four text views to
 * onViewClicked, which tells them apart by view id. unbind nulls those fields and detaches the
 * listeners. It may be called only once, because the fragment reference also records whether
 * bindings are live.
 */
package com.evvemex.camera.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvemex.camera.R;

public class UserAgreementPrivacyFragment_ViewBinding implements Unbinder {
  private UserAgreementPrivacyFragment fragment;

  /**
   * The four clickable views are kept here as plain View so unbind can remove their listeners
   * after the fragment's fields are cleared.
   */
  private View userAgreementView;

  private View privacyView;

  private View disAgreeView;

  private View agreeView;

  @UiThread
  public UserAgreementPrivacyFragment_ViewBinding(final UserAgreementPrivacyFragment target,
      View source) {
    this.fragment = target;

    // Looked up once and used for both the field and the click. A missing view makes
    // findRequiredView throw IllegalStateException quoting this description.
    userAgreementView = Utils.findRequiredView(source, R.id.privacy_agreement_useragreement, "field 'tvUserAgreement' and method 'onViewClicked'");
        target.tvUserAgreement = Utils.castView(userAgreementView, R.id.privacy_agreement_useragreement, "field 'tvUserAgreement'", TextView.class);
    userAgreementView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because the single shared handler switches on its id.
        target.onViewClicked(p0);
      }
    });
    privacyView = Utils.findRequiredView(source, R.id.privacy_agreement_privacy, "field 'tvPrivacy' and method 'onViewClicked'");
        target.tvPrivacy = Utils.castView(privacyView, R.id.privacy_agreement_privacy, "field 'tvPrivacy'", TextView.class);
    privacyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    disAgreeView = Utils.findRequiredView(source, R.id.dialog_privacy_agreement_btdisaagreement, "field 'tvDisAgreement' and method 'onViewClicked'");
        target.tvDisAgreement = Utils.castView(disAgreeView, R.id.dialog_privacy_agreement_btdisaagreement, "field 'tvDisAgreement'", TextView.class);
    disAgreeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    agreeView = Utils.findRequiredView(source, R.id.dialog_privacy_agreement_btagree, "field 'tvAgreement' and method 'onViewClicked'");
        target.tvAgreement = Utils.castView(agreeView, R.id.dialog_privacy_agreement_btagree, "field 'tvAgreement'", TextView.class);
    agreeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox gets only a field here; its change listener is attached later by the fragment's
    // initListener.
    target.mCbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'mCbCheck'", CheckBox.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    UserAgreementPrivacyFragment target = this.fragment;
    // A second call finds fragment null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.tvUserAgreement = null;
    target.tvPrivacy = null;
    target.tvDisAgreement = null;
    target.tvAgreement = null;
    target.mCbCheck = null;

    // Each listener is cleared before its reference is dropped, so the views stop holding the
    // debouncing listeners that capture target.
    userAgreementView.setOnClickListener(null);
        userAgreementView = null;
    privacyView.setOnClickListener(null);
        privacyView = null;
    disAgreeView.setOnClickListener(null);
        disAgreeView = null;
    agreeView.setOnClickListener(null);
        agreeView = null;
  }
}
