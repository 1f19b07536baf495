package com.evvemex.camera.bean.face;

import android.os.Parcel;

/**
 * The beauty contest's scores (0..100) of you and your rival, per feature.
 */
public class BeautyContestResultBean extends BaseFaceResultBean {

    public int faceYou;
    public int faceRival;
    public int eyeYou;
    public int eyeRival;
    public int noseYou;
    public int noseRival;
    public int mouthYou;
    public int mouthRival;
    public int smileYou;
    public int smileRival;
    public int skinYou;
    public int skinRival;

    public BeautyContestResultBean() {
    }

    protected BeautyContestResultBean(Parcel in) {
        super(in);
        faceYou = in.readInt();
        faceRival = in.readInt();
        eyeYou = in.readInt();
        eyeRival = in.readInt();
        noseYou = in.readInt();
        noseRival = in.readInt();
        mouthYou = in.readInt();
        mouthRival = in.readInt();
        smileYou = in.readInt();
        smileRival = in.readInt();
        skinYou = in.readInt();
        skinRival = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(faceYou);
        dest.writeInt(faceRival);
        dest.writeInt(eyeYou);
        dest.writeInt(eyeRival);
        dest.writeInt(noseYou);
        dest.writeInt(noseRival);
        dest.writeInt(mouthYou);
        dest.writeInt(mouthRival);
        dest.writeInt(smileYou);
        dest.writeInt(smileRival);
        dest.writeInt(skinYou);
        dest.writeInt(skinRival);
    }

    public static final Creator<BeautyContestResultBean> CREATOR = new Creator<BeautyContestResultBean>() {
        @Override
        public BeautyContestResultBean createFromParcel(Parcel in) {
            return new BeautyContestResultBean(in);
        }

        @Override
        public BeautyContestResultBean[] newArray(int size) {
            return new BeautyContestResultBean[size];
        }
    };
}
