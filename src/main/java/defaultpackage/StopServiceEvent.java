package defaultpackage;

/**
 * The service is stopped (forced push notice closed).
 */
public class StopServiceEvent {
}
