package defaultpackage;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads an image uri into a view, showing the placeholder until it arrives.
 */
public class PlaceholderImageLoader {

    public static void load(Context context, String uri, int placeholder, ImageView view) {
        Glide.with(context).load(uri).apply(RequestOptions.placeholderOf(placeholder)).into(view);
    }
}
