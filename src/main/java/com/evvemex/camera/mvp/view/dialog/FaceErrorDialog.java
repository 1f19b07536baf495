package com.evvemex.camera.mvp.view.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.evvemex.base.framework.BaseDialogFragment;
import com.evvemex.camera.R;

/**
 * A message with one or two buttons (no network, failed result). A button closes the dialog,
 * then runs its action.
 */
public class FaceErrorDialog extends BaseDialogFragment {

    private int titleRes;
    private int negativeRes;
    private int positiveRes;
    private Runnable onNegative;
    private Runnable onPositive;

    /**
     * @param negativeRes -1 for no negative button
     * @param onNegative  may be null
     */
    public static FaceErrorDialog show(FragmentActivity activity, int titleRes, int negativeRes,
                                       int positiveRes, Runnable onNegative, Runnable onPositive) {
        FaceErrorDialog dialog = new FaceErrorDialog();
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.HomeDialog);
        dialog.titleRes = titleRes;
        dialog.negativeRes = negativeRes;
        dialog.positiveRes = positiveRes;
        dialog.onNegative = onNegative;
        dialog.onPositive = onPositive;
        dialog.show(activity.getSupportFragmentManager(), "FaceErrorDialog");
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_face_error;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_error_title)).setText(titleRes);
        TextView negative = view.findViewById(R.id.tv_error_negative);
        if (negativeRes == -1) {
            negative.setVisibility(View.GONE);
        } else {
            negative.setText(negativeRes);
        }
        ((TextView) view.findViewById(R.id.tv_error_positive)).setText(positiveRes);
    }

    @Override
    public void initListener(View view) {
        view.findViewById(R.id.tv_error_negative).setOnClickListener(v -> close(onNegative));
        view.findViewById(R.id.tv_error_positive).setOnClickListener(v -> close(onPositive));
    }

    private void close(Runnable action) {
        dismissAllowingStateLoss();
        if (action != null) {
            action.run();
        }
    }
}
