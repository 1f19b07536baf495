package defaultpackage;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Text style of a selected row (bold) and of a normal one.
 */
public class TextStyleHelper {

    public static void applySelectedStyle(TextView textView) {
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public static void applyNormalStyle(TextView textView) {
        textView.setTypeface(Typeface.DEFAULT);
    }
}
