package defaultpackage;

/**
 * A home-page status change.
 */
public class StatusEvent {
}
