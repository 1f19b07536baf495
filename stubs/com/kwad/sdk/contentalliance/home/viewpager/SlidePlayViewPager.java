// Stand-in for the Kuaishou content SDK's slide pager: a ViewPager whose swiping can be turned off.
package com.kwad.sdk.contentalliance.home.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;

public class SlidePlayViewPager extends ViewPager {
    private boolean scrollEnabled = true;

    public SlidePlayViewPager(Context context) {
        super(context);
    }

    /** While off, touches do not move the pager. The reason is only logged. */
    public void setScrollEnabled(boolean enabled, int reason) {
        scrollEnabled = enabled;
        Log.d("SlidePlayViewPager", "scroll " + (enabled ? "on" : "off") + ", reason " + reason);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }
}
