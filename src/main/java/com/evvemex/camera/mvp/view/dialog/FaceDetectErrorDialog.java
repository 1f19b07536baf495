package com.evvemex.camera.mvp.view.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.evvemex.base.framework.BaseDialogFragment;
import com.evvemex.camera.R;

import defaultpackage.EventTracker;

/**
 * No face found in the photo: cancel, or retake the photo. A button closes the dialog, then runs
 * its action.
 */
public class FaceDetectErrorDialog extends BaseDialogFragment {

    private Runnable onCancel;
    private Runnable onRetake;
    private String functionItem;

    public static FaceDetectErrorDialog show(FragmentActivity activity, Runnable onCancel, Runnable onRetake,
                                             String functionItem) {
        FaceDetectErrorDialog dialog = new FaceDetectErrorDialog();
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        dialog.setCancelable(false);
        dialog.onCancel = onCancel;
        dialog.onRetake = onRetake;
        dialog.functionItem = functionItem;
        dialog.show(activity.getSupportFragmentManager(), "FaceDetectErrorDialog");
        EventTracker.track("FaceDetectErrorShow", new String[]{"functionItem", functionItem});
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_face_detect_error;
    }

    @Override
    public void initListener(View view) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> close(onCancel));
        view.findViewById(R.id.tv_retake).setOnClickListener(v -> {
            EventTracker.track("FaceDetectErrorRetake", new String[]{"functionItem", functionItem});
            close(onRetake);
        });
    }

    private void close(Runnable action) {
        dismissAllowingStateLoss();
        if (action != null) {
            action.run();
        }
    }
}
