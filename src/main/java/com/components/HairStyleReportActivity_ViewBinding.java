/*
 * Binds HairStyleReportActivity's views and five click handlers: save, share and the hot, male and
 * female tabs. After the base binding, plain fields are looked up by id and cast to their declared
 * types, and each clickable view is stored in its own field and given a debouncing listener that
 * forwards to the matching activity method. unbind may run once; it nulls the target fields,
 * detaches all five listeners and then lets the base binding clean up.
 */
package com.components;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvemex.camera.R;

public class HairStyleReportActivity_ViewBinding extends BaseReportActivity_ViewBinding {
  /**
   * Cleared first in unbind; a null here means the bindings were already released and unbind
   * throws.
   */
  private HairStyleReportActivity target;

  private View saveView;

  private View shareView;

  private View hotTabView;

  private View maleTabView;

  private View femaleTabView;

  @UiThread
  public HairStyleReportActivity_ViewBinding(HairStyleReportActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTrashElementContainerView = Utils.findRequiredViewAsType(source, R.id.element_container_view, "field 'mTrashElementContainerView'", TrashElementContainerView.class);
    target.mIvUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mIvUser'", ImageView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_template, "field 'mRv'", RecyclerView.class);
    // The loading view is looked up without a type check and kept as a plain View.
    target.mLoadingView = Utils.findRequiredView(source, com.money.xy.R.id.loading_animation_view, "field 'mLoadingView'");
    target.mReportMaskLayout = Utils.findRequiredViewAsType(source, R.id.layout_mask, "field 'mReportMaskLayout'", ReportMaskLayout.class);
    // Cast to LockScrollView, so the layout must declare that class for scroll_view or binding
    // throws.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", LockScrollView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mSaveBtn' and method 'onSaveClick'");
    target.mSaveBtn = Utils.castView(view, R.id.tv_save, "field 'mSaveBtn'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'mShareBtn' and method 'onShareClick'");
    target.mShareBtn = Utils.castView(view, R.id.tv_share, "field 'mShareBtn'", TextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    // The tabs follow the save and share pattern: one lookup, a typed field, a kept reference for
    // unbind, and a debounced forward to the activity.
    view = Utils.findRequiredView(source, R.id.tab_hot, "field 'mTvHot' and method 'onHotClick'");
    target.mTvHot = Utils.castView(view, R.id.tab_hot, "field 'mTvHot'", TextView.class);
    hotTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHotClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_male, "field 'mTvMale' and method 'onMaleClick'");
    target.mTvMale = Utils.castView(view, R.id.tab_male, "field 'mTvMale'", TextView.class);
    maleTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMaleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_female, "field 'mTvFemale' and method 'onFemaleClick'");
    target.mTvFemale = Utils.castView(view, R.id.tab_female, "field 'mTvFemale'", TextView.class);
    femaleTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFemaleClick();
      }
    });
  }

  @Override
  public void unbind() {
    HairStyleReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTrashElementContainerView = null;
    target.mIvUser = null;
    target.mRv = null;
    target.mLoadingView = null;
    target.mReportMaskLayout = null;
    target.mScrollView = null;
    target.mSaveBtn = null;
    target.mShareBtn = null;
    target.mTvHot = null;
    target.mTvMale = null;
    target.mTvFemale = null;

    // Each stored view drops its listener, since those listeners capture the activity and would
    // keep it reachable from the view tree.
    saveView.setOnClickListener(null);
    saveView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    hotTabView.setOnClickListener(null);
    hotTabView = null;
    maleTabView.setOnClickListener(null);
    maleTabView = null;
    femaleTabView.setOnClickListener(null);
    femaleTabView = null;

    // super.unbind runs last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
