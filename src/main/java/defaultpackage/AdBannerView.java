package defaultpackage;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Wraps a banner-like view ad placed on a page (AdShowChecker.render).
 */
public class AdBannerView extends FrameLayout {

    public AdBannerView(Context context) {
        super(context);
    }
}
