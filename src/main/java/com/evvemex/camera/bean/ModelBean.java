package com.evvemex.camera.bean;

/**
 * A bundled sample model: its photo and the results that ship with it (the other gender and the
 * younger selves at 3, 10 and 20).
 */
public class ModelBean {

    private final String id;
    private final int gender;
    private final int defaultRes;
    private final int imageResId;
    private final int age3Res;
    private final int age10Res;
    private final int age20Res;

    public ModelBean(String id, int gender, int defaultRes, int imageResId, int age3Res, int age10Res,
                     int age20Res) {
        this.id = id;
        this.gender = gender;
        this.defaultRes = defaultRes;
        this.imageResId = imageResId;
        this.age3Res = age3Res;
        this.age10Res = age10Res;
        this.age20Res = age20Res;
    }

    public String getId() {
        return id;
    }

    /** 0 male, 1 female. */
    public int getGender() {
        return gender;
    }

    /** The model's own photo. */
    public int getDefaultRes() {
        return defaultRes;
    }

    /** The model as the other gender. */
    public int getImageResId() {
        return imageResId;
    }

    public int getAge3Res() {
        return age3Res;
    }

    public int getAge10Res() {
        return age10Res;
    }

    public int getAge20Res() {
        return age20Res;
    }
}
