package defaultpackage;

import android.text.TextUtils;

/**
 * A full-screen notice: a stored push message (JSON {"title":..,"forced":..} under
 * PUSH_DIALOG_MASSAGE) or the service-suspended notice. A forced one cannot be closed.
 */
public class PushData {
    private String title;
    private boolean forced;

    public PushData(String title, boolean forced) {
        this.title = title;
        this.forced = forced;
    }

    public String getTitle() {
        return title;
    }

    public boolean isForced() {
        return forced;
    }

    /** A notice with a title is shown. */
    public boolean shouldShow() {
        return !TextUtils.isEmpty(title);
    }
}
