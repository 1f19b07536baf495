package com.components;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * The wallpaper grid. While the tab area above it is expanded, an upward finger drag is reported to the
 * {@link ScrollListener} (so the tabs can shrink with it) and its release ends it; the grid scrolls as usual.
 */
public class CallRecyclerView extends RecyclerView {

    public interface ScrollListener {
        /** The finger moved offsetY px since it went down, in [-WallPaperFragment.collapsedHeight, 0]. */
        void onScroll(float offsetY);

        /** The finger was lifted after a drag. */
        void onScrollEnd();
    }

    private ScrollListener listener;
    /** The tabs start as the two-row grid. */
    private boolean expand = true;
    private boolean dragging;
    private float downY;
    private final int touchSlop;

    public CallRecyclerView(Context context) {
        this(context, null);
    }

    public CallRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CallRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
        dragging = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (expand && listener != null) {
            // Raw coordinates: the grid itself moves up while the tab area shrinks.
            float dy = ev.getRawY() - downY;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getRawY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && dy < -touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        listener.onScroll(Math.max(-WallPaperFragment.collapsedHeight, Math.min(0f, dy)));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        listener.onScrollEnd();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
