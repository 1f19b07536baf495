package com.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvemex.camera.R;
import com.ui.RoundImageView;

import defaultpackage.EventTracker;
import defaultpackage.LegacyBlurHelper;

/**
 * The mask over a locked report: a blurred copy of the photo, a line of text and the watch-ad
 * button. It takes the touches under it and starts hidden.
 */
public class ReportMaskLayout extends FrameLayout {

    private final RoundImageView blurView;
    private final TextView descView;
    private final View watchAdButton;
    private String entrance;
    private String functionItem;

    public ReportMaskLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_report_mask, this, true);
        blurView = (RoundImageView) findViewById(R.id.iv_mask_blur);
        descView = (TextView) findViewById(R.id.tv_mask_desc);
        watchAdButton = findViewById(R.id.tv_watch_ad);
        setClickable(true);
        setVisibility(GONE);
    }

    /** Shows the photo blurred: scaled down 8 times, then blurred with radius 25. */
    public void setBlurBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        int w = Math.max(1, bitmap.getWidth() / 8);
        int h = Math.max(1, bitmap.getHeight() / 8);
        Bitmap small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(small).drawBitmap(bitmap, null, new Rect(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
        blurView.setImageBitmap(LegacyBlurHelper.blur(small, 25, true));
    }

    public void setBlurBitmap(Bitmap bitmap, int cornerPx) {
        setBlurBitmap(bitmap);
        blurView.setRadius(cornerPx);
    }

    /**
     * True: the text says the whole report unlocks; false: only the chosen effect unlocks.
     */
    public void setFixedDesc(boolean fixed) {
        descView.setText(fixed ? R.string.mask_desc_report : R.string.mask_desc_effect);
    }

    /** The click also reports the entrance given by {@link #setEntrance}. */
    public void setWatchAdBtnOnClickListener(final OnClickListener listener) {
        watchAdButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(functionItem)) {
                    EventTracker.track("MaskWatchAdClick",
                            new String[]{"functionItem", functionItem, "FunctionEntrance", entrance});
                }
                listener.onClick(v);
            }
        });
    }

    public void setEntrance(String entrance, String functionItem) {
        this.entrance = entrance;
        this.functionItem = functionItem;
    }

    public void showMask() {
        setVisibility(VISIBLE);
    }
}
