package com.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvemex.camera.R;

import defaultpackage.DensityUtils;

/**
 * Holds pieces laid over the photo (the hair styles). A piece follows the finger; while one is
 * dragged a trash mark shows at the bottom, and a piece dropped on it is removed.
 */
public class TrashElementContainerView extends FrameLayout {

    private final TextView trashView;
    private OnDragStateListener dragStateListener;

    public TrashElementContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = DensityUtils.dp2px(56.0F);
        trashView = new TextView(context);
        trashView.setText(R.string.report_hair_trash);
        trashView.setTextColor(0xFFFFFFFF);
        trashView.setGravity(Gravity.CENTER);
        trashView.setBackgroundResource(R.drawable.bg_hair_trash);
        trashView.setVisibility(View.INVISIBLE);
        LayoutParams params = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = DensityUtils.dp2px(12.0F);
        addView(trashView, params);
    }

    public void setOnDragStateListener(OnDragStateListener listener) {
        dragStateListener = listener;
    }

    /** Adds a piece 3/5 of the width wide, centred, around the top of the face. */
    public void addElement(Bitmap bitmap) {
        ImageView element = new ImageView(getContext());
        element.setImageBitmap(bitmap);
        int width = getWidth() * 3 / 5;
        int height = width * bitmap.getHeight() / Math.max(1, bitmap.getWidth());
        LayoutParams params = new LayoutParams(width, height);
        params.leftMargin = (getWidth() - width) / 2;
        params.topMargin = Math.max(0, getHeight() / 6 - height / 3);
        element.setOnTouchListener(new DragListener());
        addView(element, getChildCount() - 1, params);
    }

    /** Removes every piece. */
    public void clearElements() {
        removeViews(0, getChildCount() - 1);
    }

    private class DragListener implements OnTouchListener {
        private float lastX;
        private float lastY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    trashView.setVisibility(View.VISIBLE);
                    setDragging(true);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    v.setTranslationX(v.getTranslationX() + event.getRawX() - lastX);
                    v.setTranslationY(v.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    Rect trash = new Rect();
                    trashView.getHitRect(trash);
                    int centerX = (int) (v.getLeft() + v.getTranslationX() + v.getWidth() / 2);
                    int centerY = (int) (v.getTop() + v.getTranslationY() + v.getHeight() / 2);
                    if (trash.contains(centerX, centerY)) {
                        removeView(v);
                    }
                    trashView.setVisibility(View.INVISIBLE);
                    setDragging(false);
                    return true;
                default:
                    return false;
            }
        }
    }

    private void setDragging(boolean dragging) {
        if (dragStateListener != null) {
            dragStateListener.onDragStateChanged(dragging);
        }
    }

    public interface OnDragStateListener {
        void onDragStateChanged(boolean dragging);
    }
}
