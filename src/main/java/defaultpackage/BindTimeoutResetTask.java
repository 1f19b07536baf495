/*
 * Clears the shared binding-in-progress flag when run, and logs a warning only if a bind was still
 * pending at that moment.
 */
package defaultpackage;

import anet.channel.util.ALog;

/** 绑定服务超时后重置绑定状态 */
final class BindTimeoutResetTask implements Runnable {
    @Override
    public void run() {
        if (RemoteServiceState.bindingInProgress) {
            RemoteServiceState.bindingInProgress = false;
            ALog.w("anet.RemoteGetter", "binding service timeout. reset status!", null);
        }
    }

}
