package com.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The home screen's bottom tab bar. Child i is tab i (a hidden child keeps its index); each child
 * holds a label and a {@code tv_badge} count that stays hidden until {@link #showBadge}.
 */
public class MainTabLayout extends LinearLayout {

    public interface OnTabClickListener {
        /** True when the tab was switched to, which then selects it. */
        boolean onTabClick(int tabIndex);
    }

    private OnTabClickListener listener;

    public MainTabLayout(Context context) {
        super(context);
    }

    public MainTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int tabIndex = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && listener.onTabClick(tabIndex)) {
                        setSelectedTab(tabIndex);
                    }
                }
            });
        }
    }

    public void setMainTabLayoutListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    /** Selects tab {@code tabIndex}, deselects the others and hides the selected tab's badge. */
    public void setSelectedTab(int tabIndex) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == tabIndex);
        }
        View badge = badgeOf(tabIndex);
        if (badge != null) {
            badge.setVisibility(GONE);
        }
    }

    public void showBadge(int tabIndex, int count) {
        TextView badge = badgeOf(tabIndex);
        if (badge != null) {
            badge.setText(String.valueOf(count));
            badge.setVisibility(VISIBLE);
        }
    }

    private TextView badgeOf(int tabIndex) {
        if (tabIndex < 0 || tabIndex >= getChildCount()) {
            return null;
        }
        return (TextView) getChildAt(tabIndex).findViewById(com.evvemex.camera.R.id.tv_badge);
    }
}
