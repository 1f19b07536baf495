package com.evvemex.camera.bean.face;

/**
 * The face server's detectFace answer: attributes, face box, image size and the face contour.
 */
public class AgeCameraFaceBean extends BaseFaceScanBean {

    private String gender;
    private String ethnicity;
    private int age;
    private int left;
    private int top;
    private int width;
    private int height;
    private int imageWidth;
    private int imageHeight;
    private int[] faceContour;

    public String getGender() {
        return gender;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public int getAge() {
        return age;
    }

    public int[] getFaceContour() {
        return faceContour;
    }
}
