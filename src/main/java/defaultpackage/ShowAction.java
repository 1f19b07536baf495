package defaultpackage;

import com.money.common.util.SceneStatistics;

/**
 * Shows the provider's loaded interstitial.
 */
class ShowAction implements Runnable {
    final InterstitialAdProvider owner;

    ShowAction(InterstitialAdProvider owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SceneStatistics.AdStatisticBuilder.newInstance(owner.statBuilder)
                .addSdkName(owner.getSdkName())
                .statistic("adShow");
        owner.interstitialAd.showAd();
    }
}
