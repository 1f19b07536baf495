package defaultpackage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;

import java.util.List;

public class NativeFeedSlot extends BaseAdSlot implements NativeAdInfo {


    private Context context;
    private BaiduNativeManager nativeManager;

    public NativeFeedSlot(Context context) {
        this.context = context;
    }

    @Override
    public int getTypeId() {
        return 156;
    }

    @Override
    @Nullable
    public String getImageUrl() {
        if (ad instanceof NativeResponse) {
            NativeResponse nativeResponse = (NativeResponse) ad;
            return nativeResponse.getImageUrl();
        }
        return null;
    }

    @Override
    @Nullable
    public String getIconUrl() {
        if (ad instanceof NativeResponse) {
            NativeResponse nativeResponse = (NativeResponse) ad;
            return nativeResponse.getIconUrl();
        }
        return null;
    }

    @Override
    @Nullable
    public String getDesc() {
        if (ad instanceof NativeResponse) {
            NativeResponse nativeResponse = (NativeResponse) ad;
            return nativeResponse.getDesc();
        }
        return null;
    }

    @Override
    @Nullable
    public String getTitle() {
        if (ad instanceof NativeResponse) {
            NativeResponse nativeResponse = (NativeResponse) ad;
            return nativeResponse.getTitle();
        }
        return null;
    }

    @Override
    protected void release(Object adObject) {

        if (ad instanceof NativeResponse) {
            ((NativeResponse) ad).setAdPrivacyListener(null);
        }
        context = null;
    }

    @Override
    protected void load() {
        if (!AdSdkConfig.getInstance().isEnabled()) {
            onLoadFailed(StringDecoder.decode(""));
            return;
        }

        nativeManager = new BaiduNativeManager(context, placeId);
        RequestParameters requestParameters = new RequestParameters.Builder()

                .downloadAppConfirmPolicy(1)
                .build();
        nativeManager.loadFeedAd(requestParameters, new NativeFeedLoadListener(this));
    }


    @Override
    protected void registerClickViews(View adView, View clickView, List<View> clickViewList) {
        super.registerClickViews(adView, clickView, clickViewList);

        if (ad instanceof NativeResponse) {
            ((NativeResponse) ad).registerViewForInteraction(adView, new NativeInteractionListener(this));

            NativeClickListener clickListener = new NativeClickListener(this);
            clickView.setOnClickListener(clickListener);

            if (clickViewList != null) {
                for (View view : clickViewList) {
                    view.setOnClickListener(clickListener);
                }
            }
        }
    }

    @Override
    protected void clear(Object adObject) {
        super.clear(adObject);
    }

    @Override
    public String getSdkName() {
        return StringDecoder.decode("");
    }


    @Override
    @Nullable
    public Drawable getIconDrawable() {
        return null;
    }


    @Override
    @Nullable
    public Drawable getAdLogo() {
        return null;
    }

    @Override
    @Nullable
    public View getCloseButton() {
        return null;
    }


    @Override
    public float getRating() {
        return 0;
    }

    @Override
    @Nullable
    public String getBrandName() {
        return null;
    }

    @Override
    public View getMediaView() {
        return null;
    }

    @Override
    public void attachView(@Nullable View parent) {

    }

    @Override
    public void detachView(@Nullable View parent) {

    }
}
