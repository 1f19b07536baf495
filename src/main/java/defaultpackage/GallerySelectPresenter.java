package defaultpackage;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.evvemex.camera.image.model.ThumbnailBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Pages through the media store's photos, newest first, 60 at a time: the first page goes to
 * appendThumbnails, each further page to showThumbnails (empty at the end, null on error).
 */
public class GallerySelectPresenter extends Presenter {
    private static final int PAGE_SIZE = 60;

    private final Context context;
    private List<Long> ids = new ArrayList<>();
    private int loaded;

    public GallerySelectPresenter(Context context) {
        this.context = context.getApplicationContext();
    }

    private ThumbnailCallback.ThumbnailListener listener() {
        return (ThumbnailCallback.ThumbnailListener) view;
    }

    /** Queries the ids of all photos again and delivers the first page. */
    public void loadThumbnails() {
        addDisposable(Observable.fromCallable(new Callable<List<ThumbnailBean>>() {
            @Override
            public List<ThumbnailBean> call() {
                ids = queryIds();
                loaded = 0;
                return nextPage();
            }
        }).compose(SchedulerProvider.getInstance().<List<ThumbnailBean>>applySchedulers())
                .subscribe(list -> listener().appendThumbnails(list),
                        e -> listener().appendThumbnails(null)));
    }

    public void loadMore() {
        addDisposable(Observable.fromCallable(new Callable<List<ThumbnailBean>>() {
            @Override
            public List<ThumbnailBean> call() {
                return nextPage();
            }
        }).compose(SchedulerProvider.getInstance().<List<ThumbnailBean>>applySchedulers())
                .subscribe(list -> listener().showThumbnails(list),
                        e -> listener().showThumbnails(null)));
    }

    private List<Long> queryIds() {
        List<Long> result = new ArrayList<>();
        // No LIMIT in the sort order: API 30+ rejects it, so the ids are paged here.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return result;
        }
        try {
            while (cursor.moveToNext()) {
                result.add(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** A new list of the next page; empty once all ids were handed out. */
    private List<ThumbnailBean> nextPage() {
        List<ThumbnailBean> page = new ArrayList<>();
        int end = Math.min(loaded + PAGE_SIZE, ids.size());
        for (int i = loaded; i < end; i++) {
            page.add(new ThumbnailBean(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ids.get(i))));
        }
        loaded = end;
        return page;
    }
}
