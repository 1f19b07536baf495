package com.evvemex.camera.bean.request;

/**
 * Body of api/detectAgeCoordinates: the photo as Base64 JPEG.
 */
public class DetectAgeCoordinateRequest {

    private String pic;

    public void setPic(String pic) {
        this.pic = pic;
    }
}
