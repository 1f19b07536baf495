/*
 * Binds the activity's five view fields and its share and save click handlers to views found in
 * the source view, after the base class has done its own binding. unbind detaches the listeners,
 * nulls every bound field and the target, then lets the base class unbind. A second unbind call
 * throws.
 */
package com.components;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.money.xy.R;

public class BeautyContestReportActivity_ViewBinding extends BaseReportActivity_ViewBinding {
    /**
     * Holds the activity until unbind; once it is null, the bindings count as cleared.
     */
    private BeautyContestReportActivity target;

    /**
     * The share and save views are kept so that unbind can remove their click listeners.
     */
    private View shareView;
    private View saveView;

    @UiThread
    public BeautyContestReportActivity_ViewBinding(final BeautyContestReportActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mContentView = Utils.findRequiredView(source, R.id.rl_content, "field 'mContentView'");
        target.mLoadingView = Utils.findRequiredView(source, R.id.iv_loading, "field 'mLoadingView'");
        target.mReportMaskLayout = Utils.findRequiredViewAsType(source, com.evvemex.camera.R.id.layout_mask, "field 'mReportMaskLayout'", ReportMaskLayout.class);
        View view;
        view = Utils.findRequiredView(source, com.evvemex.camera.R.id.tv_share, "field 'mShareBtn' and method 'onShareClick'");
        target.mShareBtn = Utils.castView(view, com.evvemex.camera.R.id.tv_share, "field 'mShareBtn'", TextView.class);
        this.shareView = view;
        // ButterKnife's debouncing listener ignores extra clicks that arrive before it re-enables
        // itself, so a quick double tap runs onShareClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick();
            }
        });
        view = Utils.findRequiredView(source, com.evvemex.camera.R.id.tv_save, "field 'mSaveBtn' and method 'onSaveClick'");
        target.mSaveBtn = Utils.castView(view, com.evvemex.camera.R.id.tv_save, "field 'mSaveBtn'", TextView.class);
        this.saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick();
            }
        });
    }

    @Override
    public void unbind() {
        BeautyContestReportActivity target = this.target;
        // The target is nulled right after this check, so any later call fails here instead of
        // touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentView = null;
        target.mLoadingView = null;
        target.mReportMaskLayout = null;
        target.mShareBtn = null;
        target.mSaveBtn = null;

        this.shareView.setOnClickListener(null);
        this.shareView = null;
        this.saveView.setOnClickListener(null);
        this.saveView = null;

        // The base class unbinds last, mirroring the constructor, which binds through super first.
        super.unbind();
    }
}
