package defaultpackage;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A native ad: its parts, filled into the page's own template.
 */
public interface NativeAdInfo {

    String getImageUrl2();

    String getIconUrl2();

    String getDesc2();

    String getTitle2();

    String getBrandName();

    Drawable getIconDrawable();

    Drawable getAdLogo();

    View getCloseButton();

    View getMediaView();

    float getRating();

    void attachView(View parent);

    void detachView(View parent);
}
