package com.evvemex.camera.bean.face;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A report page's result, handed over as the page's EXTRA_KEY_RESULT. Subclasses write their own
 * fields after the type.
 */
public abstract class BaseFaceResultBean implements Parcelable {

    protected int type;

    protected BaseFaceResultBean() {
    }

    protected BaseFaceResultBean(Parcel in) {
        type = in.readInt();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
