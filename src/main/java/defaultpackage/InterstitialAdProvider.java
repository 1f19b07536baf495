package defaultpackage;

import android.content.Context;

import com.baidu.mobads.sdk.api.InterstitialAd;
import com.money.common.util.SceneStatistics;

public class InterstitialAdProvider extends AdProvider implements InterstitialShowable {
	private Context context;
	InterstitialAd interstitialAd;
	private int width = 600;
	private int height = 600;

	public InterstitialAdProvider(Context context) {
		this.context = context;
	}

	@Override
	protected void loadAd() {
		if(!AdSdkConfig.getInstance().isEnabled()) {
			onAdFailed(StringDecoder.decode(""));
			return;
		}
		interstitialAd = new InterstitialAd(context, placementId);
		InterstitialListener listener = new InterstitialListener(this);
		interstitialAd.setListener(listener);
		interstitialAd.loadAd();
	}

	@Override
	public void showInterstitial() {
		if(adObject instanceof InterstitialAd
				&& ((InterstitialAd) adObject).isAdReady()
				&& isActive()
				&& state == 3) {
			showAd(new ShowAction(this));
		}else {
			SceneStatistics.AdStatisticBuilder.newInstance(statBuilder)
					.addSdkName(getSdkName())
					.addKeyValue(StringDecoder.decode(""), String.valueOf(state))
					.addKeyValue(StringDecoder.decode(""), StringDecoder.decode(""))
					.statistic(StringDecoder.decode(""));
		}
	}

	@Override
	protected void destroyAd(Object object) {
		if (object instanceof InterstitialAd) {
			InterstitialAd adObj = (InterstitialAd) object;
			adObj.setListener(null);
			adObj.destroy();
		}
	}

	@Override
	public int getAdTypeId() {
		return 151;
	}

	@Override
	public String getSdkName() {
		return StringDecoder.decode("");
	}
}
