package defaultpackage;

import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Pauses and resumes the Glide requests of a list, e.g. while it scrolls fast.
 */
public class RecyclerHelper {

    private final RequestManager requestManager;

    private RecyclerHelper(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public static RecyclerHelper with(RecyclerView recyclerView) {
        return new RecyclerHelper(Glide.with(recyclerView));
    }

    public void resume() {
        requestManager.resumeRequests();
    }

    public void pause() {
        requestManager.pauseRequests();
    }
}
