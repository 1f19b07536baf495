package defaultpackage;

import android.view.View;

/**
 * An ad that is a view to place on a page.
 */
public interface SplashAdView {

    View getView();
}
