package defaultpackage;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One face found in a photo: its box (in the photo's pixels), age and gender; errorCode 0 means
 * a face was found (1001: no face).
 */
public class FaceResult implements Parcelable {

    private final int left;
    private final int top;
    private final int width;
    private final int height;
    private final int age;
    private final int imageWidth;
    private final int imageHeight;
    private final int errorCode;
    private final String gender;

    public FaceResult(int left, int top, int width, int height, int age, int imageWidth,
                      int imageHeight, int errorCode, String gender) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.age = age;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.errorCode = errorCode;
        this.gender = gender;
    }

    protected FaceResult(Parcel in) {
        this(in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt(),
                in.readInt(), in.readInt(), in.readString());
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getAge() {
        return age;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getGender() {
        return gender;
    }

    /** The face box in the photo's pixels. */
    public Rect getRect() {
        return new Rect(left, top, left + width, top + height);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(age);
        dest.writeInt(imageWidth);
        dest.writeInt(imageHeight);
        dest.writeInt(errorCode);
        dest.writeString(gender);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FaceResult> CREATOR = new Creator<FaceResult>() {
        @Override
        public FaceResult createFromParcel(Parcel in) {
            return new FaceResult(in);
        }

        @Override
        public FaceResult[] newArray(int size) {
            return new FaceResult[size];
        }
    };
}
