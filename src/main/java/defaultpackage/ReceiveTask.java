package defaultpackage;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.ui.ScreenStateReceiver;

/**
 * Runs on a pool thread for each broadcast the screen-state receiver gets: reads the screen state (1 off,
 * 2 locked, 3 unlocked) and hands it to the receiver, which tells its listeners on a change.
 */
public class ReceiveTask implements Runnable {
    private final ScreenStateReceiver receiver;
    /** The broadcast itself is not read: the state is taken from the system services. */
    public ReceiveTask(ScreenStateReceiver receiver, Intent intent) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        Context context = AppContext.getContext();
        int state;
        if (!((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn()) {
            state = 1;
        } else if (((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()) {
            state = 2;
        } else {
            state = 3;
        }
        ScreenStateReceiver.dispatchScreenState(receiver, state, false);
    }
}
