package defaultpackage;

import android.content.Intent;

import com.ui.KeepAliveService;

/**
 * After a sticky restart (null intent), starts KeepAliveService again with an intent so that it re-arms its alarm.
 */
public class RunHelperTask implements Runnable {
    private final KeepAliveService service;

    public RunHelperTask(KeepAliveService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            service.startService(new Intent(service, KeepAliveService.class));
        } catch (IllegalStateException e) {
            // O+ refuses starts while the app is in the background
            Logger.log("RunHelperTask", String.valueOf(e));
        }
    }
}
