/*
 * Provides a clickable button that inflates a layout holding a text view and an image, and hands
 * its touch, size and drawing events to a RippleDetector. When no background is set, a default
 * drawable is applied. onSizeChanged keeps the detector's size and the clip bounds in step with
 * the view. onDraw clips the canvas to a rounded rectangle with a 28dp radius before the detector
 * draws, so whatever the detector draws stays inside the rounded shape. Detaching from the window
 * cancels and releases the detector, and cancels the animator if one was set.
 */
package com.components;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvemex.camera.R;

/**
 * 带有箭头的按钮
 */
public class FingerTouchButton extends FrameLayout {

    /**
     * This class only reads the field: it is cancelled on detach when non-null and is never
     * assigned here.
     */
    Animator animator;
    LayoutInflater inflater;
    TextView payButton;
    ImageView arrowView;
    RippleDetector rippleDetector;

    /**
     * Holds a pixel radius that initView sets once from 28dp; a value of zero or less turns off
     * clipping in onDraw.
     */
    private int cornerRadius;

    /**
     * Created on the first clipped draw and reused on later frames.
     */
    private Path clipPath;
    /**
     * Replaced on every size change so the clip follows the current width and height.
     */
    private RectF bounds;

    public FingerTouchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FingerTouchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        setClickable(true);
        // A FrameLayout skips onDraw by default; without this call neither the clip nor the ripple
        // would be drawn.
        setWillNotDraw(false);
        // The default background applies only when the layout attributes gave none, so a
        // background set in XML wins.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.bg_subscribe_btn);
        }
        inflater = LayoutInflater.from(getContext());
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the newly added children.
        View v = inflater.inflate(R.layout.subscribe_button, this, true);
        payButton = (TextView) v.findViewById(R.id.pay_btn);
        arrowView = (ImageView) v.findViewById(R.id.arrow_iv);
        rippleDetector = new RippleDetector(getContext(), this, null, -1);

        // At density 3.0 this gives 28 * 3 + 0.5 = 84.5, which truncates to 84 px.
        cornerRadius = dpToPx(getContext(), 28);

        rippleDetector.setDuration(800);
        // Index 0 is the first attribute in the FingerTouchButton styleable; when present, its
        // text replaces the text from the inflated layout.
        TypedArray a = getContext().obtainStyledAttributes(attrs,R.styleable.FingerTouchButton,0,0);
        // 读取自定义属性,设置控件属性
        if(a.hasValue(0)) {
            payButton.setText(a.getString(0));
        }
        a.recycle();
    }

    /**
     * 根据像素密度将dp转换成像素
     *
     * @param dpVal   需要转换的dp值
     * @return 转换完的像素
     */
    public int dpToPx(Context context, float dpVal) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, for example
        // 10dp at density 2.625 gives 26.25 + 0.5, which becomes 26.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5F);
    }


    public void setButtonText(String text) {
        payButton.setText(text);
    }

    public void setButtonTextSize(float size) {
        // The size is read as dp rather than sp, so it does not follow the user's font scale
        // setting.
        payButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rippleDetector.setSize(w, h);
        bounds = new RectF(0, 0, w, h);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The framework's own click handling runs first, and its result is passed in, so the
        // detector decides the final return value.
        return rippleDetector.handleTouchEvent(event, super.onTouchEvent(event));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cornerRadius > 0) {
            if (clipPath == null) {
                clipPath = new Path();
            }
            // This fallback covers a draw that happens before onSizeChanged has set bounds.
            if (bounds == null) {
                bounds = new RectF(0, 0, getWidth(), getHeight());
            }
            // addRoundRect appends to the path, so the path is reset on every frame to avoid
            // stacking shapes.
            clipPath.reset();
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CCW);
            canvas.clipPath(clipPath);
        }
        rippleDetector.drawRipple(canvas);
    }

    @Override
    public void onDetachedFromWindow() {
        rippleDetector.cancelAnimation();
        rippleDetector.release();

        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public RippleDetector getRippleDetector() {
        return rippleDetector;
    }

    public TextView getTv() {
        return payButton;
    }
}
