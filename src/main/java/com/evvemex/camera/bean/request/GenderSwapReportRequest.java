package com.evvemex.camera.bean.request;

/**
 * Body of api/genderSwapReport: the photo, its detected sex and ethnicity (lower case).
 */
public class GenderSwapReportRequest {

    private String pic;
    private String sex;
    private String ethnicity;

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }
}
