package defaultpackage;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

public class AdSdkManager {
    private String appId;

    private AdSdkManager(){}

    public static AdSdkManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context, String appId) {
        if(!TextUtils.isEmpty(appId)) {
            this.appId = appId;
            GDTADManager.getInstance().initWith(context, appId);
        }
    }

    public String getAppId() {
        return appId;
    }

    static class SingletonHolder {
        private static AdSdkManager INSTANCE = new AdSdkManager();
    }
}
