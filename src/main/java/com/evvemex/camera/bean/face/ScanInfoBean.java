package com.evvemex.camera.bean.face;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A report page's special scan (EXTRA_KEY_SPECIAL_SCAN_BEAN); no starter puts one.
 */
public class ScanInfoBean implements Parcelable {

    public ScanInfoBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScanInfoBean> CREATOR = new Creator<ScanInfoBean>() {
        @Override
        public ScanInfoBean createFromParcel(Parcel in) {
            return new ScanInfoBean();
        }

        @Override
        public ScanInfoBean[] newArray(int size) {
            return new ScanInfoBean[size];
        }
    };
}
