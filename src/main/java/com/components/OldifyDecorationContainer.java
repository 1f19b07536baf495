package com.components;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Decoration over the age camera's picture: the label of the age shown ("现在", or "50岁").
 */
public class OldifyDecorationContainer extends FrameLayout {

    private final TextView ageLabel;

    public OldifyDecorationContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        ageLabel = new TextView(context);
        ageLabel.setTextColor(Color.WHITE);
        ageLabel.setTextSize(18);
        ageLabel.setShadowLayer(4, 0, 1, Color.BLACK);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        ageLabel.setPadding(pad, pad, pad, pad);
        addView(ageLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    /** 0 means the photo as it is now. */
    public void setAge(int age) {
        ageLabel.setText(age == 0 ? "现在" : age + "岁");
    }
}
