package com.evvemex.camera.mvp.view.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.evvemex.base.framework.BaseDialogFragment;
import com.evvemex.camera.R;

/**
 * Tells that the chosen function is locked and offers a reward video to unlock it; close just
 * closes.
 */
public class UnlockFunTextDialog extends BaseDialogFragment {

    private View.OnClickListener onWatchAd;

    public static void show(FragmentActivity activity, View.OnClickListener onWatchAd) {
        UnlockFunTextDialog dialog = new UnlockFunTextDialog();
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.HomeDialog);
        dialog.onWatchAd = onWatchAd;
        dialog.show(activity.getSupportFragmentManager(), "UnlockFunTextDialog");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_unlock_fun_text;
    }

    @Override
    public void initListener(View view) {
        view.findViewById(R.id.tv_unlock_watch).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            onWatchAd.onClick(v);
        });
        view.findViewById(R.id.iv_unlock_close).setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
