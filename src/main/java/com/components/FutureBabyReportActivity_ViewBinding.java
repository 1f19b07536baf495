/*
 * Binds the future-baby report screen's views into the activity's fields and routes four clicks to
 * its handlers, after the superclass sets up the base report bindings. The constructor looks up
 * each view by id in source. It keeps the save, share, boy and girl views in this object so unbind
 * can later detach their listeners. unbind clears the activity's fields, detaches those four
 * listeners and then lets the base class clear its own bindings; it can succeed only once per
 * binding.
 */
package com.components;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvemex.camera.R;

public class FutureBabyReportActivity_ViewBinding extends BaseReportActivity_ViewBinding {
   /**
    * Held only until unbind; null afterwards marks the bindings as cleared.
    */
   private FutureBabyReportActivity activity;
   /**
    * Kept here only so unbind can remove the click listener; the boy and girl containers have no
    * matching field on the activity.
    */
   private View saveButton;
   private View shareButton;
   private View boyContainer;
   private View girlContainer;

   @UiThread
   public FutureBabyReportActivity_ViewBinding(final FutureBabyReportActivity activity, View source) {
      // The base report bindings are resolved first, before this class fills in the activity's own
      // fields.
      super(activity, source);
      this.activity = activity;
      // Each required lookup throws if the id is missing from source, and the exception message
      // names the field.
      activity.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
      activity.mContentView = Utils.findRequiredView(source, R.id.cl_content, "field 'mContentView'");
      activity.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_baby, "field 'mTvTitle'", TextView.class);
      activity.mLoadingView = Utils.findRequiredView(source, com.money.xy.R.id.iv_loading, "field 'mLoadingView'");
      activity.bgBoy = Utils.findRequiredView(source, R.id.view_bg_boy, "field 'bgBoy'");
      activity.bgGirl = Utils.findRequiredView(source, R.id.view_bg_girl, "field 'bgGirl'");
      View view;
      view = Utils.findRequiredView(source, R.id.tv_save, "field 'mSaveBtn' and method 'onSaveClick'");
      activity.mSaveBtn = Utils.castView(view, R.id.tv_save, "field 'mSaveBtn'", TextView.class);
      saveButton = view;
      // DebouncingOnClickListener filters rapid repeat clicks before it calls the activity's
      // handler.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            activity.onSaveClick();
         }
      });
      view = Utils.findRequiredView(source, R.id.tv_share, "field 'mShareBtn' and method 'onShareClick'");
      activity.mShareBtn = Utils.castView(view, R.id.tv_share, "field 'mShareBtn'", TextView.class);
      shareButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            activity.onShareClick();
         }
      });
      view = Utils.findRequiredView(source, R.id.container_boy, "method 'onBoyClick'");
      boyContainer = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            activity.onBoyClick();
         }
      });
      view = Utils.findRequiredView(source, R.id.container_girl, "method 'onGirlClick'");
      girlContainer = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            activity.onGirlClick();
         }
      });
   }

   @Override
   public void unbind() {
      FutureBabyReportActivity activity = this.activity;
      if (activity == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Cleared before any other field, so a second unbind call reaches the null check above
         // and throws.
         this.activity = null;
         activity.mRootView = null;
         activity.mContentView = null;
         activity.mTvTitle = null;
         activity.mLoadingView = null;
         activity.bgBoy = null;
         activity.bgGirl = null;
         activity.mSaveBtn = null;
         activity.mShareBtn = null;
         this.saveButton.setOnClickListener(null);
         this.saveButton = null;
         this.shareButton.setOnClickListener(null);
         this.shareButton = null;
         this.boyContainer.setOnClickListener(null);
         this.boyContainer = null;
         this.girlContainer.setOnClickListener(null);
         this.girlContainer = null;
         // The base bindings are released last, after this class has released its own views and
         // listeners.
         super.unbind();
      }
   }
}
