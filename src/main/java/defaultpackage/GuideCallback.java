/*
 * View contract that can refresh, show wallpapers tagged with a function id, and show a list of
 * guide beans.
 */
package defaultpackage;

import com.callshow.show.bean.GuideBean;
import com.evvemex.camera.bean.WallPaperBean;

import java.util.List;

public interface GuideCallback {
    interface GuideListener extends BaseView {

        void refresh();

        void showWallPapers(int functionId, List<WallPaperBean> list);

        void showGuides(List<GuideBean> list);
    }
}
