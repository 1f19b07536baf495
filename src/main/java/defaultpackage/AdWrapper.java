package defaultpackage;

/**
 * An ad that stands for another object, the one that is shown.
 */
public interface AdWrapper {

    Object getAd();
}
