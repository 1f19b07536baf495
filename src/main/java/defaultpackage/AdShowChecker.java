package defaultpackage;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvemex.camera.R;
import com.ui.AdFrameLayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the ads by key: starts their loads, places them on pages and logs their reports.
 */
public class AdShowChecker {

    private static final String TAG = "AdShowChecker";
    private static final AdShowChecker INSTANCE = new AdShowChecker();

    private final Map<String, AdHolder> holders = new HashMap<>();

    public static AdShowChecker getInstance() {
        return INSTANCE;
    }

    /**
     * One registered ad and the state its events left it in.
     */
    static class AdHolder {
        int state;
        AdEventListener listener;
        String adId;
        String slotId;
        boolean reportable = true;
        String sdkName;
        /** The ad's type id. */
        int typeId;
        /** Loaded ahead of its show. */
        boolean preloaded;
        PageState ad;
        /** The wrapper the ad was placed in. */
        View view;
    }

    /** Registers the ad under the key (replacing an older one), routes its events to the listener and starts it. */
    public AdHolder load(String adId, PageState ad, AdEventListener listener) {
        AdHolder holder = new AdHolder();
        holder.adId = adId;
        holder.slotId = adId;
        holder.listener = listener;
        holder.ad = ad;
        holder.sdkName = ad.getSdkName();
        holder.typeId = ad instanceof AdProvider ? ((AdProvider) ad).getAdTypeId() : ((BaseAdSlot) ad).getTypeId();
        ad.eventListener = new AdStateListener(holder);
        holders.put(adId, holder);
        ad.startLoad();
        return holder;
    }

    /**
     * Places the loaded ad in the emptied container: a view ad in its wrapper, a native ad filled into the
     * template. Returns the wrapper, or null when there is no such ad or no container.
     */
    public View render(String adId, ViewGroup container, int templateLayoutId) {
        AdHolder holder = holders.get(adId);
        if (holder == null || container == null) {
            return null;
        }
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        PageState ad = holder.ad;
        ViewGroup wrapper;
        if (ad instanceof NativeAdInfo) {
            wrapper = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(templateLayoutId, container, false);
            fillTemplate(wrapper, (NativeAdInfo) ad);
            ((BaseAdSlot) ad).bindViews(wrapper, wrapper.findViewById(R.id.ad_action),
                    Collections.singletonList(wrapper.findViewById(R.id.ad_image)));
        } else if (ad instanceof SplashAdView) {
            // getView() once: the splash slot posts one show per call.
            View view = ((SplashAdView) ad).getView();
            if (view == null) {
                return null;
            }
            wrapper = ad instanceof SplashAdSlot ? new AdFrameLayout(container.getContext()) : new AdBannerView(container.getContext());
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            wrapper.addView(view);
        } else {
            return null;
        }
        container.addView(wrapper);
        holder.view = wrapper;
        ad.eventListener.onAdLoaded(ad);
        return wrapper;
    }

    private static void fillTemplate(View root, NativeAdInfo ad) {
        ((TextView) root.findViewById(R.id.ad_title)).setText(ad.getTitle());
        ((TextView) root.findViewById(R.id.ad_desc)).setText(ad.getDesc());
        if (ad.getImageUrl() != null) {
            ImageLoader.display(root.getContext(), ad.getImageUrl(), root.findViewById(R.id.ad_image));
        }
        if (ad.getIconUrl() != null) {
            ImageLoader.display(root.getContext(), ad.getIconUrl(), root.findViewById(R.id.ad_icon));
        }
    }

    /** The wrapper the ad with this key was placed in, or null. */
    public Object getAdView(String adId) {
        AdHolder holder = holders.get(adId);
        return holder != null ? holder.view : null;
    }

    /** The ad registered under this key, or null. */
    public Object getLoadedAd(String adId) {
        AdHolder holder = holders.get(adId);
        return holder != null ? holder.ad : null;
    }

    void notifyFailure(String adId, String message) {
        Log.i(TAG, "failed " + adId + " " + message);
    }

    void reportShow(String adId, PageState ad) {
        Log.i(TAG, "placed " + adId + " " + ad.getClass().getSimpleName());
    }

    void clearAd(String adId) {
        holders.remove(adId);
    }

    /** Logs an event of the ad; an empty event name is replaced by the name of the reporting method. */
    static void report(String slotId, String event) {
        String name = event.isEmpty() ? new Throwable().getStackTrace()[1].getMethodName() : event;
        Log.i(TAG, slotId + " " + name);
    }
}
