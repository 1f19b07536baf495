package defaultpackage;

import android.content.Context;

import com.evvemex.camera.bean.FaceScanBean;

/**
 * Keeps track of the functions the user has opened and offers one not yet tried (the home
 * page's back-retain pop-up).
 */
public class FaceScanPresenter extends Presenter {

    private final Context context;

    public FaceScanPresenter(Context context) {
        this.context = context;
    }

    /** Records that the function with this flag was opened. */
    public void setFunctionFlag(int flag) {
        FeatureUsageRecorder.getInstance().markUsed(flag);
    }

    /**
     * The first function not yet used, in the card highlight order, marked as recommended;
     * null once all of them were used.
     */
    public FaceScanBean getPendingScanBean() {
        FaceScanBean bean = MainPresenter.findUnusedCard(context);
        if (bean != null) {
            bean.setFromRecommend(true);
        }
        return bean;
    }
}
