// Stand-in for the keep-alive SDK's entry class XYZYX: no-op.
package com.xxxxx.yyyyy;

import android.app.Service;

public final class XYZYX {

    private static final XYZYX INSTANCE = new XYZYX();

    private XYZYX() {
    }

    public static XYZYX getInstance() {
        return INSTANCE;
    }

    /** Would keep the service in the foreground with the help of the assist service; does nothing here. */
    public void setForgroundService(Service service, Class<?> assistService) {
    }
}
