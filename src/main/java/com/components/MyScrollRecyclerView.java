package com.components;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The horizontal menu list of the rejuvenation report.
 */
public class MyScrollRecyclerView extends RecyclerView {

    public MyScrollRecyclerView(Context context) {
        super(context);
    }

    public MyScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
