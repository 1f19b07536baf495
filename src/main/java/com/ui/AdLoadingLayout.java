package com.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.money.common.sdk.R;

/**
 * Stands where a pop-up's ad will be while it loads: a spinner and 广告加载中….
 */
public class AdLoadingLayout extends FrameLayout {

    public AdLoadingLayout(Context context) {
        this(context, null);
    }

    public AdLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(R.string.ad_loading_text);
        column.addView(text);
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
