package com.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import defaultpackage.DensityUtils;

/**
 * 渐变文字
 *
 */
public class GradientTextView extends AppCompatTextView
{

    private LinearGradient gradient;
    private Matrix matrix;

    private int viewWidth = 0;
    private int translateX = 0;
    private int gradientSpan;
    private boolean windowFocused = true;
    private boolean animate = true;

    private int stepPx = DensityUtils.dp2px(3.0F);

    public GradientTextView(Context context)
    {
        this(context, null);
    }

    public GradientTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        if (viewWidth == 0)
        {
            viewWidth = getMeasuredWidth();
            if (viewWidth > 0)
            {
                Paint paint = getPaint();
                String text = getText().toString();
                int length = text.length();
                if (length > 0)
                {
                    gradientSpan = viewWidth * 4 / text.length();
                }
                else
                {
                    gradientSpan = viewWidth;
                }
                gradient = new LinearGradient(-gradientSpan, 0, 0, 0,
                        new int[]{0x66ffffff, 0xffffffff, 0x66ffffff},
                        new float[]{0.0f, 0.5f, 1.0f}, Shader.TileMode.CLAMP);
                paint.setShader(gradient);
                matrix = new Matrix();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (windowFocused && matrix != null)
        {
            // 平移渐变，移出文字范围后从头开始
            translateX += stepPx;
            if (translateX > getMeasuredWidth() + gradientSpan)
            {
                translateX = 0;
            }
            matrix.setTranslate(translateX, 0);
            gradient.setLocalMatrix(matrix);
            if (animate)
            {
                postInvalidateDelayed(45);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus)
    {
        super.onWindowFocusChanged(hasWindowFocus);

        windowFocused = hasWindowFocus;

        postInvalidate();
    }
}
