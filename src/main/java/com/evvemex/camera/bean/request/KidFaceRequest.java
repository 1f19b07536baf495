package com.evvemex.camera.bean.request;

/**
 * Body of api/kidFace: the photo, sex, ethnicity and the age to show (3, 10 or 20).
 */
public class KidFaceRequest {

    private String pic;
    private String sex;
    private String ethnicity;
    private int age;

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
