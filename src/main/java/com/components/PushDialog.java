/*
 * Shows a full-screen push notice dialog, at most one per stopId, found again by the tag
 * "stop_service_dialog" plus stopId. show reuses a dialog already under that tag or creates one.
 * It stores the notice both in a field and in the fragment arguments, and onCreate rebuilds the
 * notice from the arguments when the field is empty. A forced notice turns off cancelling by
 * outside touch and by back press. Its close button posts a StopServiceEvent on the default
 * EventBus instead of dismissing.
 */
package com.components;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evvemex.base.R;
import com.evvemex.base.framework.BaseDialogFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.greenrobot.eventbus.EventBus;
import defaultpackage.EventTracker;
import defaultpackage.PushData;
import defaultpackage.StopServiceEvent;

public class PushDialog extends BaseDialogFragment {

    private PushData pushData;

    /**
     * If a PushDialog already exists under the tag it is returned as is, and the new notice is
     * ignored. When a dialog is created, notice must be non-null because its title and forced flag
     * are read at once.
     */
    public static PushDialog show(FragmentActivity currentActivity, PushData notice, String stopId) {
        FragmentManager fm = currentActivity.getSupportFragmentManager();
        Fragment dialog = fm.findFragmentByTag("stop_service_dialog" + stopId);

        PushDialog stopServiceDialog;
        if (dialog instanceof PushDialog) {
            stopServiceDialog = (PushDialog) dialog;
        } else {
            stopServiceDialog = new PushDialog();
            stopServiceDialog.pushData = notice;
            // Kept in the arguments too, so a dialog that the framework restores stays forced.
            Bundle args = new Bundle();
            args.putString("title", notice.getTitle());
            args.putBoolean("forced", notice.isForced());
            stopServiceDialog.setArguments(args);
            String tag = "stop_service_dialog" + stopId;
            stopServiceDialog.show(fm, tag);
            // The analytics agent is told about the dialog after it has been shown.
            VdsAgent.showDialogFragment(stopServiceDialog, fm, tag);
        }
        return stopServiceDialog;
    }

    /**
     * Does nothing if no PushDialog is under the tag. Dismissing with state loss allowed means
     * this still works after the activity has saved its state.
     */
    public static void dismiss(FragmentActivity currentActivity, String stopId) {
        FragmentManager fm = currentActivity.getSupportFragmentManager();
        Fragment dialog = fm.findFragmentByTag("stop_service_dialog" + stopId);
        if (dialog instanceof PushDialog) {
            ((PushDialog) dialog).dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is empty only when the framework recreated the fragment without going through
        // show, so the arguments are the only source of the notice.
        if (pushData == null && getArguments() != null) {
            pushData = new PushData(getArguments().getString("title"), getArguments().getBoolean("forced"));
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_push;
    }

    @Override
    public void initListener(View root) {
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                // The window fills the screen and its dim amount is set to 0, so nothing behind it
                // is darkened.
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.dimAmount = 0f;
                dialogWindow.setAttributes(lp);
            }
            // Runs on every start, so a restored forced dialog also stays non-cancellable once
            // pushData is rebuilt.
            if (null != pushData && pushData.isForced()) {
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
            }
        }
    }

    @Override
    public void initView(View root) {
        // Consume the back key so it does not close the dialog
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);

        // The fragment-level cancel flag is set too, alongside the flags set on the Dialog in
        // onStart.
        if (null != pushData && pushData.isForced()) {
            setCancelable(false);
        }
        // The show event is recorded each time the view is initialized, including after
        // recreation.
        EventTracker.track("PushPopupShow");

        TextView tvTitle = root.findViewById(R.id.tv_title);
        if (null != pushData) {
            tvTitle.setText(pushData.getTitle());
        }


        root.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A forced notice is not dismissed here; only the stop-service event is posted.
                if (null != pushData && pushData.isForced()) {
                    EventBus.getDefault().post(new StopServiceEvent());
                } else {
                    dismissAllowingStateLoss();
                }
            }
        });
    }
}
