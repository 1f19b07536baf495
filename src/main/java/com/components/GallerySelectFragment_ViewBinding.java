/*
 * Connects GallerySelectFragment's recycler, loading and empty views to their fields by id, and
 * clears them again on unbind.
 */
package com.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvemex.camera.R;

public class GallerySelectFragment_ViewBinding implements Unbinder {
   /**
    * Null after unbind, so a second unbind throws instead of clearing the fields twice.
    */
   private GallerySelectFragment fragment;

   @UiThread
   public GallerySelectFragment_ViewBinding(GallerySelectFragment source, View view) {
      this.fragment = source;
      // Each lookup throws if its id is absent from view, so the layout must contain all three
      // views.
      source.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      source.mLoadingView = Utils.findRequiredView(view, R.id.loading_layout, "field 'mLoadingView'");
      source.mEmptyView = Utils.findRequiredView(view, R.id.empty_layout, "field 'mEmptyView'");
   }

   @Override
   @CallSuper
   public void unbind() {
      GallerySelectFragment fragment = this.fragment;
      if (fragment == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Once the fields are cleared, setLoadingVisible in the fragment relies on its null
         // checks for the loading view.
         this.fragment = null;
         fragment.mRecyclerView = null;
         fragment.mLoadingView = null;
         fragment.mEmptyView = null;
      }
   }
}
