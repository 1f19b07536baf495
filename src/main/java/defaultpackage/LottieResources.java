package defaultpackage;

import com.airbnb.lottie.LottieCompositionFactory;

import io.reactivex.Observable;

/**
 * Loads Lottie animations from the assets ahead of use, so Lottie's cache holds them.
 */
public class LottieResources {

    /**
     * Emits true when the asset parsed, false when it did not; never an error. The second
     * argument (cache) is not used: Lottie caches every asset load.
     */
    public static Observable<Boolean> preload(final String asset, boolean cache) {
        return Observable.fromCallable(() ->
                LottieCompositionFactory.fromAssetSync(AppContext.getContext(), asset).getValue() != null)
                .onErrorReturnItem(false);
    }
}
