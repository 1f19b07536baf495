// Stand-in for the ImmersionBar library (com.gyf.immersionbar): status bar colour, dark font and
// padding applied with the framework Window API; bar heights from the framework dimens.
package com.gyf.immersionbar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Builder for one activity's (or fragment's host activity's) status bar. The content is laid out
 * under a transparent status bar unless {@link #fitsSystemWindows(boolean)} pads it down; a
 * {@link #statusBarView(int)} placeholder gets the status bar's height instead.
 */
public class ImmersionBar {

    private final Activity activity;
    private final Fragment fragment;
    private int statusBarViewId;
    private boolean darkFont;
    /** Colour resource from {@link #statusBarColor(int)}, 0 when none was given. */
    private int statusBarColorRes;
    private boolean fitsSystemWindows;

    private ImmersionBar(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity, null);
    }

    /** For a fragment the host activity's window is used; the status bar view is looked up in the fragment's view first. */
    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(null, fragment);
    }

    /** The view with this id is resized to the status bar's height (and coloured when a colour is set). */
    public ImmersionBar statusBarView(int viewId) {
        this.statusBarViewId = viewId;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    /** @param colorRes a colour resource id */
    public ImmersionBar statusBarColor(int colorRes) {
        this.statusBarColorRes = colorRes;
        return this;
    }

    /** true pads the content down by the status bar's height so nothing is drawn under the bar. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    /** Applies the settings to the window. A fragment not yet attached has no window: nothing to apply. */
    public void init() {
        Activity host = activity != null ? activity : fragment.getActivity();
        if (host == null) {
            return;
        }
        int color = statusBarColorRes != 0 ? ContextCompat.getColor(host, statusBarColorRes) : Color.TRANSPARENT;
        int statusBarHeight = getStatusBarHeight(host);

        Window window = host.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);

        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        decor.setSystemUiVisibility(flags);

        View content = decor.findViewById(android.R.id.content);
        content.setPadding(content.getPaddingLeft(), fitsSystemWindows ? statusBarHeight : 0,
                content.getPaddingRight(), content.getPaddingBottom());

        if (statusBarViewId != 0) {
            View barView = null;
            if (fragment != null && fragment.getView() != null) {
                barView = fragment.getView().findViewById(statusBarViewId);
            }
            if (barView == null) {
                barView = host.findViewById(statusBarViewId);
            }
            if (barView != null) {
                ViewGroup.LayoutParams lp = barView.getLayoutParams();
                lp.height = statusBarHeight;
                barView.setLayoutParams(lp);
                if (statusBarColorRes != 0) {
                    barView.setBackgroundColor(color);
                }
            }
        }
    }

    /** Height of the status bar in pixels, from the framework dimen {@code status_bar_height}. */
    public static int getStatusBarHeight(Activity activity) {
        return getFrameworkDimen(activity.getResources(), "status_bar_height");
    }

    /** Height of the navigation bar in pixels, from the framework dimen {@code navigation_bar_height}. */
    public static int getNavigationBarHeight(Activity activity) {
        return getFrameworkDimen(activity.getResources(), "navigation_bar_height");
    }

    private static int getFrameworkDimen(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        return id != 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
