package defaultpackage;

import com.ui.BaseSplashAdActivity;

/**
 * What the splash loader loads for: the splash activity and the kind of start (1 = app start).
 */
public class SplashInitTask {

    final BaseSplashAdActivity activity;
    final int type;

    public SplashInitTask(BaseSplashAdActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }
}
