/*
 * Connects WallpaperGuideActivity's annotated fields and click handlers to the views under a given
 * root. The constructor looks up each required view, stores it in the activity's field, and
 * installs a debounced click listener that forwards to onWallpaperClick, onSetClick or
 * onCancelClick. It keeps its own reference to each clickable view so unbind can remove the
 * listeners later. unbind clears the activity's fields and these listeners, and it can run only
 * once.
 */
package com.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvemex.camera.R;
import com.ui.RoundImageView;

public class WallpaperGuideActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private WallpaperGuideActivity target;

  /**
   * Kept only so unbind can detach the listener; the set and cancel buttons likewise have no
   * activity field of their own.
   */
  private View wallpaper1View;

  private View wallpaper2View;

  private View wallpaper3View;

  private View wallpaper4View;

  private View setView;

  private View cancelView;

  @UiThread
  public WallpaperGuideActivity_ViewBinding(final WallpaperGuideActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the id is absent from the layout,
    // so a layout missing any of these views cannot bind.
    view = Utils.findRequiredView(source, R.id.iv_wallpaper1, "field 'ivWallpaper1' and method 'onWallpaperClick'");
    target.ivWallpaper1 = Utils.castView(view, R.id.iv_wallpaper1, "field 'ivWallpaper1'", RoundImageView.class);
    wallpaper1View = view;
    // The click passes the view itself, so onWallpaperClick can tell the four thumbnails apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWallpaperClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wallpaper2, "field 'ivWallpaper2' and method 'onWallpaperClick'");
    target.ivWallpaper2 = Utils.castView(view, R.id.iv_wallpaper2, "field 'ivWallpaper2'", RoundImageView.class);
    wallpaper2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWallpaperClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wallpaper3, "field 'ivWallpaper3' and method 'onWallpaperClick'");
    target.ivWallpaper3 = Utils.castView(view, R.id.iv_wallpaper3, "field 'ivWallpaper3'", RoundImageView.class);
    wallpaper3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWallpaperClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wallpaper4, "field 'ivWallpaper4' and method 'onWallpaperClick'");
    target.ivWallpaper4 = Utils.castView(view, R.id.iv_wallpaper4, "field 'ivWallpaper4'", RoundImageView.class);
    wallpaper4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWallpaperClick(v);
      }
    });
    // space and mGuideView get no listener, so no separate reference is kept for them.
    target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", Space.class);
    target.mGuideView = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'mGuideView'", ImageView.class);
    // Set and cancel need only a listener, so they are looked up but never stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_set, "method 'onSetClick'");
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperGuideActivity target = this.target;
    // A second unbind throws instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so the check above trips on any later call.
    this.target = null;

    target.ivWallpaper1 = null;
    target.ivWallpaper2 = null;
    target.ivWallpaper3 = null;
    target.ivWallpaper4 = null;
    target.space = null;
    target.mGuideView = null;

    // Removing each listener drops the anonymous listener's hold on the activity, so the views no
    // longer keep it reachable.
    wallpaper1View.setOnClickListener(null);
    wallpaper1View = null;
    wallpaper2View.setOnClickListener(null);
    wallpaper2View = null;
    wallpaper3View.setOnClickListener(null);
    wallpaper3View = null;
    wallpaper4View.setOnClickListener(null);
    wallpaper4View = null;
    setView.setOnClickListener(null);
    setView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
