package defaultpackage;

/**
 * Hide the wallpaper guide.
 */
public class HideGuideEvent {
}
