package defaultpackage;

/**
 * An ad shown over the current page.
 */
public interface InterstitialShowable {

    void showInterstitial();
}
