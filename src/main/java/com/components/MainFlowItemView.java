package com.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

import defaultpackage.DensityUtils;

/**
 * A home card drawn as one view (used on API 27): the card image with its title and description
 * written over the bottom.
 */
public class MainFlowItemView extends ImageView {

    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint descPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String title;
    private String description;

    public MainFlowItemView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        titlePaint.setColor(Color.WHITE);
        titlePaint.setFakeBoldText(true);
        titlePaint.setTextSize(DensityUtils.dp2px(16f));
        descPaint.setColor(Color.WHITE);
        descPaint.setTextSize(DensityUtils.dp2px(12f));
    }

    public void setTitleAndDescription(String title, String description) {
        this.title = title;
        this.description = description;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int padding = DensityUtils.dp2px(10f);
        float descY = getHeight() - padding;
        if (description != null) {
            canvas.drawText(description, padding, descY, descPaint);
        }
        if (title != null) {
            canvas.drawText(title, padding, descY - descPaint.getTextSize() - padding / 2f, titlePaint);
        }
    }
}
