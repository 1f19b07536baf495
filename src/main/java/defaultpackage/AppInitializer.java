package defaultpackage;

/**
 * First-launch set-up of the home screen. Empty: the background parts start in MyApplication.
 */
public class AppInitializer {
}
