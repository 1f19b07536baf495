package defaultpackage;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;

public class NativeExpressAdProvider extends AdProvider implements SplashAdView {
	private String appId;
	private Activity activity;
	int width = ADSize.FULL_WIDTH;
	int height = ADSize.AUTO_HEIGHT;

	public NativeExpressAdProvider(Activity activity, int width, int height) {
		this.activity = activity;
		appId = AdSdkManager.getInstance().getAppId();
		this.width = width;
		this.height = height;
		if(height == 0) {
			this.height = ADSize.AUTO_HEIGHT;
		}
	}

	@Override
	protected void loadAd() {
		if(TextUtils.isEmpty(appId)) {
			onAdFailed(StringDecoder.decode(""));
			return;
		}
		NativeExpressAD ad = new NativeExpressAD(activity, new ADSize(width, height), placementId, new NativeExpressListener(this));
		ad.setVideoOption(new VideoOption.Builder()
				.setAutoPlayPolicy(0)
				.setAutoPlayMuted(true)
				.build());
		ad.setVideoPlayPolicy(1);
		ad.loadAD(1);
	}

	@Override
	public View getView() {
		if(adObject instanceof NativeExpressADView) {
			return (NativeExpressADView) adObject;
		}
		return null;
	}

	@Override
	protected void destroyAd(Object object) {
		if (object instanceof NativeExpressADView) {
			NativeExpressADView adObj = (NativeExpressADView) object;
			ViewParent parent = adObj.getParent();
			if(parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(adObj);
			}
			adObj.destroy();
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
		return 114;
	}
}
