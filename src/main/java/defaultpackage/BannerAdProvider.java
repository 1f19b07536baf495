package defaultpackage;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.qq.e.ads.banner2.UnifiedBannerView;

public class BannerAdProvider extends AdProvider implements SplashAdView {
	private String appId;
	private Activity activity;
	UnifiedBannerView bannerView;
	private int refreshInterval;

	public BannerAdProvider(Activity activity, int refreshInterval) {
		this.activity = activity;
		appId = AdSdkManager.getInstance().getAppId();
		this.refreshInterval = refreshInterval;
	}

	@Override
	protected void loadAd() {
		if(TextUtils.isEmpty(appId)) {
			onAdFailed(StringDecoder.decode(""));
			return;
		}
		if(bannerView != null) {
			bannerView.destroy();
		}
		bannerView = new UnifiedBannerView(activity, placementId, new BannerAdListener(this));
		bannerView.setRefresh(refreshInterval);
		bannerView.loadAD();
	}

	@Override
	public View getView() {
		if(bannerView != null) {
			return bannerView;
		}
		return null;
	}

	@Override
	protected void destroyAd(Object object) {
		if (bannerView != null) {
			ViewParent parent = bannerView.getParent();
			if(parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(bannerView);
			}
			bannerView.destroy();
		}
		activity = null;
	}

	@Override
	public String getSdkName() {
		return StringDecoder.decode("");
	}

	@Override
	protected long getTimeout() {
		return 2400000;
	}

	@Override
	public int getAdTypeId() {
		return 110;
	}
}
