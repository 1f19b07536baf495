package defaultpackage;

import android.animation.Animator;
import android.text.TextUtils;

import com.ui.InstallActivity;
import com.ui.InstallResultActivity;

import java.util.Locale;
import java.util.Random;

/**
 * End of the install pop-up's clean animation: opens the result page with a cleaned size and closes the pop-up.
 */
public class InstallAnimEndListener implements Animator.AnimatorListener {
    private final InstallActivity activity;

    public InstallAnimEndListener(InstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 300 MB to 2.99 GB, written as the uninstall pop-up writes its size
        int mb = new Random().nextInt(2700) + 300;
        String size = mb < 1000 ? mb + "MB" : String.format(Locale.getDefault(), "%.2fGB", mb / 1000.0F);
        boolean self = TextUtils.equals(ConfigHolder.getInstance().getCurrentConfig().getTargetPackage(),
                activity.installName);
        InstallResultActivity.launchInstallResult(activity, size, self, self, activity.showStyle);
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
