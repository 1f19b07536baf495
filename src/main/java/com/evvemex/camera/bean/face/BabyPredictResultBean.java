package com.evvemex.camera.bean.face;

import android.os.Parcel;

/**
 * A predicted baby: the picture file and the server's answer (its sex).
 */
public class BabyPredictResultBean extends BaseFaceResultBean {

    public String picFilePath;
    private BabyBean data;

    public BabyPredictResultBean() {
    }

    public BabyPredictResultBean(String picFilePath, BabyBean data) {
        this.picFilePath = picFilePath;
        this.data = data;
    }

    protected BabyPredictResultBean(Parcel in) {
        super(in);
        picFilePath = in.readString();
        if (in.readInt() == 1) {
            data = new BabyBean();
            data.sex = in.readInt();
            data.pic = in.readString();
        }
    }

    public BabyBean getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(picFilePath);
        dest.writeInt(data != null ? 1 : 0);
        if (data != null) {
            dest.writeInt(data.sex);
            dest.writeString(data.pic);
        }
    }

    public static final Creator<BabyPredictResultBean> CREATOR = new Creator<BabyPredictResultBean>() {
        @Override
        public BabyPredictResultBean createFromParcel(Parcel in) {
            return new BabyPredictResultBean(in);
        }

        @Override
        public BabyPredictResultBean[] newArray(int size) {
            return new BabyPredictResultBean[size];
        }
    };

    /**
     * The server's baby: sex as asked (0 boy, 1 girl) and the picture in Base64.
     */
    public static class BabyBean {
        int sex;
        String pic;

        public int getSex() {
            return sex;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
