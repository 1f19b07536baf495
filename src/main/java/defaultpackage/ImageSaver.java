package defaultpackage;

import android.content.Context;

import com.evvemex.camera.bean.FaceScanBean;

/**
 * The report pages' retain card: the next function the user has not tried yet, else the age
 * camera.
 */
public class ImageSaver extends Presenter {

    private final Context context;

    public ImageSaver(Context context) {
        this.context = context;
    }

    public FaceScanBean getFaceScanBean() {
        FaceScanBean card = MainPresenter.findUnusedCard(context);
        if (card != null) {
            return card;
        }
        for (FaceScanBean bean : MainPresenter.getFunctionCards(context)) {
            if (bean.getItemId() == 6) {
                return bean;
            }
        }
        return null;
    }
}
