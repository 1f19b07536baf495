package com.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import defaultpackage.FaceResult;

import java.util.List;

/**
 * Shows the scanned photo scaled to the view's width, with a box and the age of every face found.
 */
public class AgingScannerView extends View {

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private List<FaceResult> faces;

    public AgingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setColor(Color.parseColor("#FF3201"));
        textPaint.setColor(Color.WHITE);
        textPaint.setShadowLayer(3, 0, 1, Color.BLACK);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /** Face boxes are in photo pixels. */
    public void setFaceBeans(List<FaceResult> faces) {
        this.faces = faces;
        invalidate();
    }

    /**
     * The photo at its own size with the boxes and ages drawn in, or null before there is a photo
     * with faces.
     */
    public Bitmap getResultBitmap() {
        if (bitmap == null || faces == null) {
            return null;
        }
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        drawFaces(new Canvas(out));
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        float scale = getWidth() / (float) bitmap.getWidth();
        canvas.save();
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        drawFaces(canvas);
        canvas.restore();
    }

    /** Draws in photo coordinates; line and text sizes follow the photo's width. */
    private void drawFaces(Canvas canvas) {
        if (faces == null) {
            return;
        }
        boxPaint.setStrokeWidth(Math.max(2, bitmap.getWidth() / 150f));
        textPaint.setTextSize(Math.max(12, bitmap.getWidth() / 15f));
        for (FaceResult face : faces) {
            Rect rect = face.getRect();
            canvas.drawRect(rect, boxPaint);
            canvas.drawText(face.getAge() + "岁", rect.left, Math.max(textPaint.getTextSize(), rect.top - 8), textPaint);
        }
    }
}
