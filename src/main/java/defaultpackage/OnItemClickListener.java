package defaultpackage;

import android.view.View;

/**
 * A tap on a row of {@link ThumbnailAdapter}.
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position, long id);
}
