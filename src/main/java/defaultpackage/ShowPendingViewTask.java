package defaultpackage;

import android.view.View;

import com.money.common.sdk.R;
import com.ui.SplashPreview;

/**
 * Shows the Wi-Fi page's close control once its delay has passed.
 */
public class ShowPendingViewTask implements Runnable {
    private final SplashPreview page;

    public ShowPendingViewTask(SplashPreview page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (!page.isFinishing()) {
            page.findViewById(R.id.interstitialCancel).setVisibility(View.VISIBLE);
        }
    }
}
