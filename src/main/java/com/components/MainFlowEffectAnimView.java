package com.components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The card layer that plays a light sweep across the card, while playing and only when the card
 * needs it.
 */
public class MainFlowEffectAnimView extends FrameLayout {

    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress = -1f;
    private boolean needPlay;

    public MainFlowEffectAnimView(Context context) {
        super(context);
    }

    public MainFlowEffectAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether this card shows the effect; false also stops a running one. */
    public void setNeedPlay(boolean needPlay) {
        this.needPlay = needPlay;
        if (!needPlay) {
            stopEffect();
        }
    }

    public void playEffect() {
        if (!needPlay || (animator != null && animator.isRunning())) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopEffect() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = -1f;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (progress < 0f || getWidth() == 0) {
            return;
        }
        // A soft white band, a third of the card wide, moving from left to right.
        float band = getWidth() / 3f;
        float left = -band + progress * (getWidth() + band);
        sweepPaint.setShader(new LinearGradient(left, 0, left + band, 0,
                new int[]{0x00FFFFFF, 0x66FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, 0, left + band, getHeight(), sweepPaint);
    }
}
