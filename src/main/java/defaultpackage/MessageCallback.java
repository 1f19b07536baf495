/*
 * View contract with a single method that displays a text message.
 */
package defaultpackage;

public interface MessageCallback {
    interface MessageListener extends BaseView {
        void showMessage(String msg);
    }
}
