package com.evvemex.camera.bean.face;

/**
 * A face as the face server (or the local detector) describes it.
 */
public class BaseFaceScanBean {
}
