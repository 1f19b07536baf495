package defaultpackage;

import android.os.CountDownTimer;
import android.view.View;

import com.ui.InstallResultActivity;

/**
 * The result page's countdown: seconds left in the active layout's countdown text, then its close control.
 */
public class InstallResultCountdown extends CountDownTimer {
    private final InstallResultActivity activity;

    public InstallResultCountdown(InstallResultActivity activity, long millis, long interval) {
        super(millis, interval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The page runs the timer one second past its count, so 4000 ms left reads "3s"
        String text = (millisUntilFinished - 1) / 1000 + "s";
        if (InstallResultActivity.isBottomStyle(activity)) {
            activity.bottomCountdownText.setText(text);
        } else {
            activity.countdownText.setText(text);
        }
    }

    @Override
    public void onFinish() {
        if (InstallResultActivity.isBottomStyle(activity)) {
            activity.closeBottomIcon.setVisibility(View.VISIBLE);
            activity.bottomCountdownText.setVisibility(View.GONE);
        } else {
            activity.closeButton.setVisibility(View.VISIBLE);
            activity.countdownText.setVisibility(View.GONE);
        }
    }
}
