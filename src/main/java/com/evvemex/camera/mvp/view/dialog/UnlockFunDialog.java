package com.evvemex.camera.mvp.view.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.evvemex.base.framework.BaseDialogFragment;
import com.evvemex.camera.R;

/**
 * Asks how to open a locked home function: watch a reward video to unlock it, or try it free
 * once. Each button closes the dialog, then calls its listener.
 */
public class UnlockFunDialog extends BaseDialogFragment {

    private String title;
    private View.OnClickListener onWatchAd;
    private View.OnClickListener onFree;

    /** itemId names the function; the dialog shows its title. */
    public static void show(FragmentActivity activity, String title, int itemId,
                            View.OnClickListener onWatchAd, View.OnClickListener onFree) {
        UnlockFunDialog dialog = new UnlockFunDialog();
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.HomeDialog);
        dialog.title = title;
        dialog.onWatchAd = onWatchAd;
        dialog.onFree = onFree;
        dialog.show(activity.getSupportFragmentManager(), "UnlockFunDialog" + itemId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_unlock_fun;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_unlock_title)).setText(title);
    }

    @Override
    public void initListener(View view) {
        view.findViewById(R.id.tv_unlock_watch).setOnClickListener(v -> close(onWatchAd, v));
        view.findViewById(R.id.tv_unlock_free).setOnClickListener(v -> close(onFree, v));
    }

    private void close(View.OnClickListener listener, View v) {
        dismissAllowingStateLoss();
        listener.onClick(v);
    }
}
