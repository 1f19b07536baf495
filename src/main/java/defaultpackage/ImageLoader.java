package defaultpackage;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * One-call image loading over Glide.
 */
public class ImageLoader {

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    /** Loads a url or file path into the view. */
    public static void display(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }
}
