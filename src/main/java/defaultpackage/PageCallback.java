package defaultpackage;

import android.view.View;

/**
 * Contract of a page shown under a tab header.
 */
public interface PageCallback {
    interface PageListener {

        int getTabRightMargin();

        int getPageType();

        void onPageShown();

        void onPageHidden();

        void onHeaderAttached(View header);
    }
}
