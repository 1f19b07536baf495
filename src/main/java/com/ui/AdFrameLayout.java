package com.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Wraps an ad on a page: the root of the native ad templates, and the frame of a view ad.
 */
public class AdFrameLayout extends FrameLayout {

    public AdFrameLayout(Context context) {
        super(context);
    }

    public AdFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
