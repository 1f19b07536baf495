/*
 * View contract offering a retry hook and a text message display.
 */
package defaultpackage;

public interface ResultCallback {
    interface ResultListener extends BaseView {
        void onRetry();
        void showMessage(String msg);
    }
}
