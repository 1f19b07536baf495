package defaultpackage;

import android.content.Context;

import com.evvemex.camera.R;
import com.evvemex.camera.bean.FaceScanBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's function cards and banners. The cards are CampaignHelper's; the banners open
 * the age camera (6), the previous life (9) and the wallpapers (15).
 */
public class MainPresenter extends Presenter {

    /** Function flags in the home page's highlight order, each with the card that opens it. */
    private static final int[][] FLAG_CARDS = {{1, 6}, {2, 2}, {4, 3}, {16384, 13}, {8, 7}, {2048, 11}, {64, 8}};

    private final Context context;
    private final List<FaceScanBean> banners = new ArrayList<>();

    public MainPresenter(Context context) {
        this.context = context;
        // item type 2: a banner
        banners.add(new FaceScanBean(6, 2, context.getString(R.string.age_camera), "提前看看老了的自己",
                R.drawable.banner_6));
        banners.add(new FaceScanBean(9, 2, context.getString(R.string.past_life), "测一测你的前世身份",
                R.drawable.banner_9));
        banners.add(new FaceScanBean(15, 2, "壁纸", "精选高清壁纸", R.drawable.banner_15));
    }

    /** Hands the cards to the home page. */
    public void loadData() {
        ((FaceScanCallback.FaceScanListener) view).showFaceScans(getFunctionCards(context));
    }

    public List<FaceScanBean> getBanners() {
        return banners;
    }

    public static List<FaceScanBean> getFunctionCards(Context context) {
        return CampaignHelper.getInstance().getFunctionList(false);
    }

    /** The card of the first function in highlight order that was never used, or null. */
    public static FaceScanBean findUnusedCard(Context context) {
        for (int[] flagCard : FLAG_CARDS) {
            if (!FeatureUsageRecorder.getInstance().isUsed(flagCard[0])) {
                for (FaceScanBean card : getFunctionCards(context)) {
                    if (card.getItemId() == flagCard[1]) {
                        return card;
                    }
                }
            }
        }
        return null;
    }
}
