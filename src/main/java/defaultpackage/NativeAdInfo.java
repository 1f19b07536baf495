package defaultpackage;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A native ad: its parts, filled into the page's own template.
 */
public interface NativeAdInfo {

    String getImageUrl();

    String getIconUrl();

    String getDesc();

    String getTitle();

    String getBrandName();

    Drawable getIconDrawable();

    Drawable getAdLogo();

    View getCloseButton();

    View getMediaView();

    float getRating();

    void attachView(View parent);

    void detachView(View parent);
}
