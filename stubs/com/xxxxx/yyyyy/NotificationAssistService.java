// Stand-in for the keep-alive SDK's NotificationAssistService: a plain service that offers no binding.
package com.xxxxx.yyyyy;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class NotificationAssistService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
