package com.evvemex.camera.bean.face;

/**
 * A face box in a photo of the given size.
 */
public class CommonFaceBean extends BaseFaceScanBean {

    private int left;
    private int top;
    private int width;
    private int height;
    private int imageWidth;
    private int imageHeight;

    public CommonFaceBean(int left, int top, int width, int height, int imageWidth, int imageHeight) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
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

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }
}
