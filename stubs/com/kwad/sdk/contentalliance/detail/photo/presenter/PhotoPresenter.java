// Stand-in for the Kuaishou content SDK's PhotoPresenter: the base of a slide's presenters. The host
// fills context, mCaller and mRootView (from createView()), then calls onInit, onBind, and later
// onUnbind and onDestroy.
package com.kwad.sdk.contentalliance.detail.photo.presenter;

import android.content.Context;
import android.view.View;

public abstract class PhotoPresenter<V extends View> implements View.OnClickListener {
    public DetailCallerContext mCaller;
    public V mRootView;
    public Context context;

    public Context getContext() {
        return context;
    }

    public void onInit() {
    }

    public void onBind() {
    }

    public void onUnbind() {
    }

    public void onDestroy() {
    }

    public abstract V createView();

    @Override
    public void onClick(View v) {
    }
}
