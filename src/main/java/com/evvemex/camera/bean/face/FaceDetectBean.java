package com.evvemex.camera.bean.face;

import android.os.Parcel;

/**
 * Gender and ethnicity of the detected face (gender swap, previous life), with its contour.
 */
public class FaceDetectBean extends BaseFaceResultBean {

    public String gender;
    public String ethnicity;
    private int[] landMark;

    public FaceDetectBean() {
    }

    protected FaceDetectBean(Parcel in) {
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

    public static final Creator<FaceDetectBean> CREATOR = new Creator<FaceDetectBean>() {
        @Override
        public FaceDetectBean createFromParcel(Parcel in) {
            return new FaceDetectBean(in);
        }

        @Override
        public FaceDetectBean[] newArray(int size) {
            return new FaceDetectBean[size];
        }
    };
}
