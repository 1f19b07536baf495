package defaultpackage;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.money.common.utils.thread.ThreadPool;
import com.ui.AdFrameLayout;

public class SplashAdSlot extends BaseAdSlot implements SplashAdView {
    SplashAd splashAd;
    FrameLayout container;

    private Context context;

    public SplashAdSlot(Context context) {
        this.context = context;
    }

    @Override
    public View getView() {

        if (container == null) {
            container = new FrameLayout(context);
        }
        // 延迟 300ms 后在容器中展示开屏广告
        ThreadPool.postDelayed(new SplashShowTask(this), 300);
        return container;
    }

    @Override
    protected void release(Object adObject) {

        onAdClosed();
        if (container != null) {
            ViewParent parent = container.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(container);
            }
            container = null;
        }
        splashAd = null;
        context = null;
    }


    @Override
    protected void load() {
        if (!SplashSdkConfig.getInstance().isEnabled()) {
            onLoadFailed(StringDecoder.decode(""));
            return;
        }
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setHeight(640)
                .setWidth(360)
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .build();

        // 创建开屏广告加载类对象
        SplashAdListener listener = new SplashAdListener(this);
        splashAd = new SplashAd(context, placeId, requestParameters, listener);
        splashAd.load();
    }

    final void finishHostActivity() {
        ViewParent parent = container.getParent();
        if (parent instanceof AdFrameLayout) {
            parent = parent.getParent();
        }

        if (parent instanceof View) {
            Context context = ((View) parent).getContext();
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    @Override
    public int getTypeId() {
        return 154;
    }


    @Override
    public String getSdkName() {
        return StringDecoder.decode("");
    }
}
