package com.evvemex.camera.bean.request;

/**
 * Body of api/previousLife: the photo, its detected gender and ethnicity.
 */
public class PreviousLifeRequest {

    private String pic;
    private String gender;
    private String ethnicity;

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }
}
