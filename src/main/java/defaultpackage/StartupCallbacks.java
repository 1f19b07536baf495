package defaultpackage;

/**
 * Callbacks of the app start.
 */
public interface StartupCallbacks {

    interface Listener {
        /** The source (entrance) the user came from has changed. */
        void onSourceChanged(String source);
    }
}
