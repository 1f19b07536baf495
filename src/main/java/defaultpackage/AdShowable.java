package defaultpackage;

import android.app.Activity;

/**
 * A full-screen ad shown from an Activity.
 */
public interface AdShowable {

    void show(Activity activity);
}
