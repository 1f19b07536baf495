package com.evvemex.camera.bean.face;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos a report page works on, as its EXTRA_KEY_SCAN_INFO.
 */
public class ScanInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<String> imgList;

    public ScanInfo(List<String> imgList) {
        this.imgList = new ArrayList<>(imgList);
    }

    public ArrayList<String> getImgList() {
        return imgList;
    }
}
