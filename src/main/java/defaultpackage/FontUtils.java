package defaultpackage;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The typefaces of FontTextView's styles 2 to 6.
 */
public class FontUtils {

    /** Bold. */
    public static void applyFontStyle2(TextView view) {
        view.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /** Medium (sans-serif-medium). */
    public static void applyFontStyle3(TextView view) {
        view.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }

    /** Light (sans-serif-light). */
    public static void applyFontStyle4(TextView view) {
        view.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }

    /** Condensed bold (sans-serif-condensed). */
    public static void applyFontStyle5(TextView view) {
        view.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
    }

    /** Serif bold. */
    public static void applyFontStyle6(TextView view) {
        view.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
    }
}
