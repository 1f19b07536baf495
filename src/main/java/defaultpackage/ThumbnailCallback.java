package defaultpackage;

import com.evvemex.camera.image.model.ThumbnailBean;

import java.util.List;

/**
 * View contract for thumbnails: appendThumbnails sets the first page, showThumbnails appends a
 * further page (empty at the end, null when it failed).
 */
public interface ThumbnailCallback {
    interface ThumbnailListener extends BaseView {
        void showThumbnails(List<ThumbnailBean> list);
        void appendThumbnails(List<ThumbnailBean> list);
    }
}
