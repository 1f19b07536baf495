// Stand-in for the anet (Alibaba network) library's ALog: writes to android.util.Log.
package anet.channel.util;

import android.util.Log;

public final class ALog {

    private ALog() {
    }

    /** Logs a warning; {@code seqNo} is the request id, or null. */
    public static void w(String tag, String msg, String seqNo, Object... kvs) {
        Log.w(tag, seqNo != null ? "[" + seqNo + "] " + msg : msg);
    }
}
