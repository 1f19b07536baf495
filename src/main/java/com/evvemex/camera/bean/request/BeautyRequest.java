package com.evvemex.camera.bean.request;

import java.util.List;

/**
 * Body of api/beautify: your photo and your rival's.
 */
public class BeautyRequest {

    private List<String> pics;

    public void setPics(List<String> pics) {
        this.pics = pics;
    }
}
