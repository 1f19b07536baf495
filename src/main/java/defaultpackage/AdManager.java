package defaultpackage;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * The banner of a report page: a native express ad placed in the page's ad container.
 */
public class AdManager extends Presenter {

    private final String key;
    private NativeExpressAdProvider provider;

    AdManager(String function) {
        key = "banner_" + function;
    }

    /** Loads the banner for a page that is an {@link AdCallback.Listener} with an ad container. */
    public void loadBanner(Activity activity, int width, int height) {
        if (!(activity instanceof AdCallback.Listener) || ((AdCallback.Listener) activity).getAdContainer() == null) {
            return;
        }
        final AdCallback.Listener page = (AdCallback.Listener) activity;
        provider = AdConfigManager.getInstance().configure(new NativeExpressAdProvider(activity, width, height), key);
        AdShowChecker.getInstance().load(key, provider, new AdCallback() {
            @Override
            public void onAdReady(PageState ad) {
                AdShowChecker.getInstance().render(key, page.getAdContainer(), page.getAdLayoutId());
                page.onStateChanged(true, false);
            }

            @Override
            public void onAdClicked() {
                page.onAdClick();
            }

            @Override
            public void onAdDismissed() {
                remove(page);
            }

            @Override
            public void onAdFailed(PageState ad, String message) {
                remove(page);
            }
        });
    }

    private static void remove(AdCallback.Listener page) {
        ViewGroup container = page.getAdContainer();
        if (container != null) {
            container.removeAllViews();
        }
        page.onStateChanged(false, false);
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        if (provider != null) {
            provider.destroy();
        }
        AdShowChecker.getInstance().clearAd(key);
    }
}
