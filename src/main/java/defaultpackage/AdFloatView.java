package defaultpackage;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A floating ad's wrapper; the pop-ups treat it like {@link AdBannerView}. No ad of this build floats.
 */
public class AdFloatView extends FrameLayout {

    public AdFloatView(Context context) {
        super(context);
    }
}
