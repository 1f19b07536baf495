package defaultpackage;

import com.ui.ScreenStateReceiver;

/**
 * Records the first screen state once the receiver is registered; notifies nobody.
 */
public class StartupTask implements Runnable {
    @Override
    public void run() {
        ScreenStateReceiver.updateScreenState(true);
    }
}
