package defaultpackage;

import android.content.Context;
import android.text.TextUtils;

/**
 * The Baidu ad SDK's app key; its ads load only once it is set.
 */
public class AdSdkConfig {

    private static final AdSdkConfig INSTANCE = new AdSdkConfig();

    private String appKey;

    public static AdSdkConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey) {
        this.appKey = appKey;
    }

    public boolean isEnabled() {
        return !TextUtils.isEmpty(appKey);
    }

    public String getAppKey() {
        return appKey;
    }
}
