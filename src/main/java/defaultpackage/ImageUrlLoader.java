package defaultpackage;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image url into a view, with the view's own context.
 */
public class ImageUrlLoader {

    public static void load(String url, ImageView view) {
        Glide.with(view).load(url).into(view);
    }
}
