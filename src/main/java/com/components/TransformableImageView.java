package com.components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image the user frames by hand: one finger drags it, two fingers scale it about their focus
 * (0.5x to 5x of the fitted size). A new drawable, or the first size, covers the view, centred.
 */
public class TransformableImageView extends AppCompatImageView {

    public interface OnOpListener {
        /** Called when a pinch starts. */
        void onOp();
    }

    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 5f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private OnOpListener opListener;
    private boolean canTouch = true;
    private boolean canRotateByFinger;
    private boolean backToStackTop;
    private float baseScale = 1f;
    private float lastX, lastY;
    private double lastAngle;

    public TransformableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (opListener != null) {
                    opListener.onOp();
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentScale() / baseScale;
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, current * detector.getScaleFactor()));
                float factor = target / current;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setOpListener(OnOpListener listener) {
        this.opListener = listener;
    }

    /** False: touches are ignored. */
    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    /** True: two fingers also turn the image. */
    public void setCanRotateByFinger(boolean canRotateByFinger) {
        this.canRotateByFinger = canRotateByFinger;
    }

    /** True: the next drawable keeps the user's framing instead of being fitted again. */
    public void setBackToStackTop(boolean backToStackTop) {
        this.backToStackTop = backToStackTop;
    }

    /** A copy of the drawable-to-view matrix. */
    public Matrix getTransformableMatrix() {
        return new Matrix(matrix);
    }

    /** Turns the image clockwise about the view's centre. */
    public void rotateBy(float degrees, boolean animate) {
        if (!animate) {
            matrix.postRotate(degrees, getWidth() / 2f, getHeight() / 2f);
            setImageMatrix(matrix);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, degrees);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private float done;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                matrix.postRotate(value - done, getWidth() / 2f, getHeight() / 2f);
                done = value;
                setImageMatrix(matrix);
            }
        });
        animator.start();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may call this before the fields exist.
        if (matrix == null || drawable == null) {
            return;
        }
        if (backToStackTop) {
            backToStackTop = false;
            setImageMatrix(matrix);
        } else {
            fitToView();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldw == 0 && oldh == 0) {
            fitToView();
        }
    }

    private void fitToView() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        baseScale = Math.max(getWidth() / (float) dw, getHeight() / (float) dh);
        matrix.setScale(baseScale, baseScale);
        matrix.postTranslate((getWidth() - dw * baseScale) / 2f, (getHeight() - dh * baseScale) / 2f);
        setImageMatrix(matrix);
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canTouch || getDrawable() == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        // The focus is the centre of the fingers that stay down; it drags the image.
        int skip = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0, sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        float x = sumX / count;
        float y = sumY / count;
        double angle = event.getPointerCount() > 1
                ? Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0))) : 0;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            matrix.postTranslate(x - lastX, y - lastY);
            if (canRotateByFinger && event.getPointerCount() > 1) {
                matrix.postRotate((float) (angle - lastAngle), x, y);
            }
            setImageMatrix(matrix);
        }
        lastX = x;
        lastY = y;
        lastAngle = angle;
        return true;
    }
}
