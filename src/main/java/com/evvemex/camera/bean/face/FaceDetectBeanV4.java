package com.evvemex.camera.bean.face;

import android.os.Parcel;

/**
 * Gender and ethnicity of the detected face (gender swap, previous life), with its contour.
 */
public class FaceDetectBeanV4 extends BaseFaceResultBean {

    public String gender;
    public String ethnicity;
    private int[] landMark;

    public FaceDetectBeanV4() {
    }

    protected FaceDetectBeanV4(Parcel in) {
        super(in);
        gender = in.readString();
        ethnicity = in.readString();
        landMark = in.createIntArray();
    }

    public String getGender() {
        return gender;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public void setLandMark(int[] landMark) {
        this.landMark = landMark;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(gender);
        dest.writeString(ethnicity);
        dest.writeIntArray(landMark);
    }

    public static final Creator<FaceDetectBeanV4> CREATOR = new Creator<FaceDetectBeanV4>() {
        @Override
        public FaceDetectBeanV4 createFromParcel(Parcel in) {
            return new FaceDetectBeanV4(in);
        }

        @Override
        public FaceDetectBeanV4[] newArray(int size) {
            return new FaceDetectBeanV4[size];
        }
    };
}
