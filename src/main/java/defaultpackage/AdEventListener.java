package defaultpackage;

/**
 * Events of one ad (a provider or a slot), from its start to its end.
 */
public interface AdEventListener {

    void onAdFailed(PageState ad, String message);

    /** The ad was placed on a page. */
    void onAdLoaded(PageState ad);

    /** The ad's view finished rendering. */
    void onAdPrepared(PageState ad);

    void onAdExposed(PageState ad);

    /** The ad is loaded and can be shown. */
    void onAdReady(PageState ad);

    /** The ad is over (dismissed or closed). */
    void onAdFinished(PageState ad);

    void onAdDismissed();

    void onAdClicked();

    void onAdSkipped();

    void onAdClosed();

    /** A video ad played to its end. */
    void onAdCompleted();

    void onAdStart();

    void onAdEnd();
}
