package com.evvemex.camera.bean;

import java.io.Serializable;

/**
 * One wallpaper picture of the shipped wallpaper data, or an ad page of the detail pager.
 */
public class WallPaperBean implements Serializable {

    private int id;
    private String url;
    private String thumbUrl;
    private boolean ad;
    private int adUnitPosition;
    private String adCacheKey;

    /**
     * An ad page at the given page index of the detail pager.
     */
    public static WallPaperBean newAd(int adUnitPosition, String adCacheKey) {
        WallPaperBean bean = new WallPaperBean();
        bean.ad = true;
        bean.adUnitPosition = adUnitPosition;
        bean.adCacheKey = adCacheKey;
        return bean;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public boolean isAd() {
        return ad;
    }

    public int getAdUnitPosition() {
        return adUnitPosition;
    }

    public String getAdCacheKey() {
        return adCacheKey;
    }
}
