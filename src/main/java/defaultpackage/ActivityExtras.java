package defaultpackage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityExtras {

    /** The extras of the activity's intent, or null when it has none. */
    public static Bundle getExtras(Activity activity) {
        Intent intent = activity.getIntent();
        return intent != null ? intent.getExtras() : null;
    }
}
