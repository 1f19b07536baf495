package com.components;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Touch ripple for a view: on a press a translucent circle grows from the touch point until it
 * covers the view, fading out as it grows. The owner forwards its touch events and draws the
 * ripple in onDraw.
 */
public class RippleDetector {

    private static final int RIPPLE_ALPHA = 0x60;

    private final View view;
    private final TimeInterpolator interpolator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int color;

    private long duration = 400;
    private int width;
    private int height;

    private ValueAnimator animator;
    private float centerX;
    private float centerY;
    private float radius;
    private float maxRadius;

    /**
     * @param interpolator the growth curve; null for a decelerating one
     * @param color the ripple colour (-1 is white); it is drawn translucent
     */
    public RippleDetector(Context context, View view, TimeInterpolator interpolator, int color) {
        this.view = view;
        this.interpolator = interpolator != null ? interpolator : new DecelerateInterpolator();
        this.color = color;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Starts a ripple at the touch point on ACTION_DOWN and returns true, so the view receives
     * the rest of the gesture; other events return the view's own result.
     */
    public boolean handleTouchEvent(MotionEvent event, boolean superResult) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startRipple(event.getX(), event.getY());
            return true;
        }
        return superResult;
    }

    private void startRipple(float x, float y) {
        cancelAnimation();
        centerX = x;
        centerY = y;
        int w = width > 0 ? width : view.getWidth();
        int h = height > 0 ? height : view.getHeight();
        // Far enough to reach the farthest corner from the touch point.
        float dx = Math.max(x, w - x);
        float dy = Math.max(y, h - y);
        maxRadius = (float) Math.sqrt(dx * dx + dy * dy);
        radius = 0;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                radius = maxRadius * fraction;
                paint.setColor(color);
                paint.setAlpha((int) (RIPPLE_ALPHA * (1f - fraction)));
                view.invalidate();
            }
        });
        animator.start();
    }

    /** Draws the current ripple, if one is running. */
    public void drawRipple(Canvas canvas) {
        if (animator != null && animator.isRunning() && radius > 0) {
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        radius = 0;
    }

    /** Drops the animator and its reference to the view's redraws. */
    public void release() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator = null;
        }
    }
}
