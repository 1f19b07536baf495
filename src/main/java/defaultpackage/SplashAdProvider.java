package defaultpackage;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;

public class SplashAdProvider extends SplashAdBase {
	private Context context;
    public SplashAdProvider(Context context){
	    this.context = context;
    }
    @Override
    public void showSplash(String placementId, long timeout, ViewGroup adContainer) {
        if(!isEnabled()) {
            onAdFailed(StringDecoder.decode(""));
            return;
        }
	    if(!SplashSdkConfig.getInstance().isEnabled()) {
		    onAdFailed(StringDecoder.decode(""));
		    return;
	    }
        super.showSplash(placementId, timeout, adContainer);
        SplashLoadListener listener = new SplashLoadListener(this);
	    RequestParameters.Builder builder = new RequestParameters.Builder();
	    builder.addExtra(StringDecoder.decode(""), StringDecoder.decode(""));
	    builder.addExtra(StringDecoder.decode(""), StringDecoder.decode(""));
	    builder.addExtra(StringDecoder.decode(""), StringDecoder.decode(""));
	    builder.addExtra(StringDecoder.decode(""), StringDecoder.decode(""));
	    RequestParameters extra = builder.build();
	    SplashAd splashAd = new SplashAd(context, placementId, extra, listener);
        splashAd.loadAndShow(adContainer);
    }

    @Override
    public String getSdkName() {
        return StringDecoder.decode("");
    }
}
