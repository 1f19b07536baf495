package com.evvemex.camera.bean.request;

/**
 * Body of api/pastAndPresent: the photo as Base64 JPEG.
 */
public class PastAndPresentRequest {

    private String pic;

    public void setPic(String pic) {
        this.pic = pic;
    }
}
