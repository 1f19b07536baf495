package com.evvemex.camera.bean.face;

import android.os.Parcel;

import defaultpackage.FaceResult;

import java.util.List;

/**
 * The faces the aging scanner found, each with its box and age.
 */
public class FaceDetectRectBean extends BaseFaceResultBean {

    private List<FaceResult> list;

    public FaceDetectRectBean() {
    }

    protected FaceDetectRectBean(Parcel in) {
        super(in);
        list = in.createTypedArrayList(FaceResult.CREATOR);
    }

    public List<FaceResult> getList() {
        return list;
    }

    public void setList(List<FaceResult> list) {
        this.list = list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(list);
    }

    public static final Creator<FaceDetectRectBean> CREATOR = new Creator<FaceDetectRectBean>() {
        @Override
        public FaceDetectRectBean createFromParcel(Parcel in) {
            return new FaceDetectRectBean(in);
        }

        @Override
        public FaceDetectRectBean[] newArray(int size) {
            return new FaceDetectRectBean[size];
        }
    };
}
