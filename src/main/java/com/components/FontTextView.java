/*
 * Reads an integer font style from the FontTextView styleable (index 0, default 0) and passes it
 * to setFontStyle. Values 2 to 6 call the matching FontUtils helper; 0, 1 and any other value
 * leave the typeface unchanged.
 */
package com.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.evvemex.camera.R;

import defaultpackage.FontUtils;

//DIY字体textView，可设置字体
public class FontTextView extends AppCompatTextView {

    private int fontStyle;

    public FontTextView(Context context) {
        this(context, null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FontTextView, 0, 0);
        fontStyle = ta.getInteger(0, 0);
        ta.recycle();
        // Runs once, after the attributes are read; later calls can switch the style, but they do
        // not undo a font that was already applied.
        setFontStyle(fontStyle);
    }

    public void setFontStyle(int fontStyle) {
        switch (fontStyle) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                FontUtils.applyFontStyle2(this);
                break;
            case 3:
                FontUtils.applyFontStyle3(this);
                break;
            case 4:
                FontUtils.applyFontStyle4(this);
                break;
            case 5:
                FontUtils.applyFontStyle5(this);
                break;
            case 6:
                FontUtils.applyFontStyle6(this);
                break;
        }
    }
}
