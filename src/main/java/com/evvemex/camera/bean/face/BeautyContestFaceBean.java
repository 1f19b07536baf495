package com.evvemex.camera.bean.face;

/**
 * One photo's scores (0..100) from the face server's beautify answer.
 */
public class BeautyContestFaceBean extends BaseFaceScanBean {

    public int face;
    public int eye;
    public int nose;
    public int mouth;
    public int smile;
    public int skin;
}
