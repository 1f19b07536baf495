package defaultpackage;

/**
 * An item of BitmapCallback's image list; nothing fills one.
 */
public class ImageItem {
}
