package defaultpackage;

/**
 * Shared state of the remote service binding.
 */
public class RemoteServiceState {

    /** True while a bind request is waiting for its connection. */
    public static volatile boolean bindingInProgress;
}
