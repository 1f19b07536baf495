package defaultpackage;

import android.animation.Animator;

import com.ui.InstallResultActivity;
import com.ui.UninstallActivity;

/**
 * End of the uninstall pop-up's clean animation: opens the result page with the pop-up's size and closes it.
 */
public class CleanAnimationListener implements Animator.AnimatorListener {
    private final UninstallActivity activity;

    public CleanAnimationListener(UninstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        InstallResultActivity.launchUninstallResult(activity, UninstallActivity.getJunkSize(activity), false, false,
                UninstallActivity.getShowStyle(activity), 1);
        activity.finish();
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
