package com.evvemex.camera.bean.request;

/**
 * Body of api/detectFace: the photo as Base64 JPEG.
 */
public class DetectFaceRequest {

    private String pic;

    public void setPic(String pic) {
        this.pic = pic;
    }
}
