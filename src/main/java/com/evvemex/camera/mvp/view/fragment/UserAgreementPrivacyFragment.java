/*
 * Presents the user agreement and privacy policy consent dialog, which cannot be cancelled or
 * closed by an outside tap. Agreeing works only after the checkbox is ticked. initListener keeps
 * isChecked in step with the box and restyles the agree button. onViewClicked then stores Agree in
 * AppSettings, posts PrivacyConsentEvent(true) on the default EventBus and dismisses. Disagreeing
 * shows a toast and posts PrivacyConsentEvent(false) but leaves the dialog open. The two links
 * open the agreement and privacy screens. Analytics events are sent only when isFirstRun is true.
 */
package com.evvemex.camera.mvp.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.components.SecurityPrivacyActivity;
import com.components.UserPrivacyActivity;
import com.evvemex.base.framework.BaseDialogFragment;
import com.evvemex.camera.MyApplication;
import com.evvemex.camera.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import defaultpackage.PrivacyConsentEvent;
import defaultpackage.AppSettings;
import defaultpackage.AppContext;
import defaultpackage.EventTracker;
import org.greenrobot.eventbus.EventBus;

public class UserAgreementPrivacyFragment extends BaseDialogFragment {

    @BindView(R.id.privacy_agreement_useragreement)
    TextView tvUserAgreement;
    @BindView(R.id.privacy_agreement_privacy)
    TextView tvPrivacy;
    @BindView(R.id.dialog_privacy_agreement_btdisaagreement)
    TextView tvDisAgreement;
    @BindView(R.id.dialog_privacy_agreement_btagree)
    TextView tvAgreement;
    @BindView(R.id.cb_check)
    CheckBox mCbCheck;

    /**
     * Mirrors the checkbox and starts false, so agree is refused until the box is ticked.
     */
    private boolean isChecked;
    /**
     * Copied from MyApplication.isInitialized in onCreateView. It stays false when the application
     * context is not a MyApplication, which turns off every tracking call here.
     */
    private boolean isFirstRun;

    public static UserAgreementPrivacyFragment newInstance(boolean isFirstRun) {
        return new UserAgreementPrivacyFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The back key finishes the whole host activity rather than just closing the dialog, and
        // the event is consumed. Other keys return false and pass through.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().finish();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Context context = AppContext.getContext();
        if(context instanceof MyApplication){
            isFirstRun = ((MyApplication) context).isInitialized();
        }
        if(isFirstRun){
            EventTracker.track("UAPPShow", new String[]{"ifFirst" , isFirstIn() ? "firstin" : "UnFirstin"});
        }
        // Both flags are set before the view is built, so neither an outside tap nor back closes
        // the dialog. Back is left to the key listener.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_privacy_and_agreement;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.privacy_agreement_useragreement, R.id.privacy_agreement_privacy, R.id.dialog_privacy_agreement_btdisaagreement, R.id.dialog_privacy_agreement_btagree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.privacy_agreement_useragreement:
                UserPrivacyActivity.start(getActivity());
                if(isFirstRun) {
                    EventTracker.track("UAPPUserAgreement", new String[]{"ifFirst", isFirstClick(view.getId()) ? "firstin" : "UnFirstin"});
                }
                break;
            case R.id.privacy_agreement_privacy:
                SecurityPrivacyActivity.start(getActivity());
                if(isFirstRun) {
                    EventTracker.track("UAPPPrivacyPolicy", new String[]{"ifFirst", isFirstClick(view.getId()) ? "firstin" : "UnFirstin"});
                }
                break;
            case R.id.dialog_privacy_agreement_btagree:
                // Consent is saved to AppSettings before the true event is posted, then the dialog
                // closes. When the box is unticked, only a toast appears and the dialog stays.
                if (isChecked) {
                    AppSettings.setPrivacyState("Agree");
                    EventBus.getDefault().post(new PrivacyConsentEvent(true));
                    if(isFirstRun){
                        EventTracker.track("UAPPConfirm", new String[]{"ifFirst", isFirstClick(view.getId()) ? "firstin" : "UnFirstin"});
                    }
                    dismissAllowingStateLoss();
                } else {
                    Toast toast = Toast.makeText(getContext(), "请确认已阅读《用户协议》及《隐私政策》", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }

                break;
            // Disagree never dismisses; the dialog stays up after the toast and the false event.
            case R.id.dialog_privacy_agreement_btdisaagreement:
                Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.agreement_privacy_toast_tips), Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                EventBus.getDefault().post(new PrivacyConsentEvent(false));
                if(isFirstRun) {
                    EventTracker.track("UAPPDisagree", new String[]{"ifFirst", isFirstClick(view.getId()) ? "firstin" : "UnFirstin"});
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initListener(View view) {
        // The outer isChecked is set through UserAgreementPrivacyFragment.this because the
        // parameter shadows the field. Checked gives white text on agreement_privacy; unchecked
        // gives #c1c1c1 text on agreement_privacy_bg2.
        mCbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                UserAgreementPrivacyFragment.this.isChecked = isChecked;
                tvAgreement.setTextColor(Color.parseColor(isChecked ? "#FFFFFF" : "#c1c1c1"));
                tvAgreement.setBackground(isChecked?getActivity().getResources().getDrawable(R.drawable.agreement_privacy):getActivity().getResources().getDrawable(R.drawable.agreement_privacy_bg2));
            }
        });
    }

}
