package defaultpackage;

import com.evvemex.camera.image.model.ThumbnailBean;

import java.util.List;

/**
 * View contract for thumbnails: replace the whole list, or append a further page.
 */
public interface ThumbnailCallback {
    interface ThumbnailListener extends BaseView {
        void showThumbnails(List<ThumbnailBean> list);
        void appendThumbnails(List<ThumbnailBean> list);
    }
}
