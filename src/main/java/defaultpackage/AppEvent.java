package defaultpackage;

/**
 * The app strategy was updated.
 */
public class AppEvent {
}
