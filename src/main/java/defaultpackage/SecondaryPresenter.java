package defaultpackage;

import android.content.Context;

/**
 * The home page's second presenter; it has nothing to load.
 */
public class SecondaryPresenter extends Presenter {

    public SecondaryPresenter(Context context) {
    }
}
