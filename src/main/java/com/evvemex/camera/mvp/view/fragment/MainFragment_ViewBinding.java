/*
 * ButterKnife binding for MainFragment: the constructor finds the recycler and tip views in the
 * fragment's root and assigns them, and the required lookups fail if a view is missing. unbind
 * nulls both fields.
 */
package com.evvemex.camera.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvemex.camera.R;

public class MainFragment_ViewBinding implements Unbinder {
    private MainFragment boundFragment;

    @UiThread
    public MainFragment_ViewBinding(MainFragment fragment, View view) {
        boundFragment = fragment;
        fragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        fragment.mScrollTipLayout = Utils.findRequiredView(view, R.id.tip_layout, "field 'mScrollTipLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFragment fragment = boundFragment;
        if (fragment == null) {
            // unbind may run only once; a second call throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        boundFragment = null;

        fragment.mRecyclerView = null;
        fragment.mScrollTipLayout = null;
    }
}
