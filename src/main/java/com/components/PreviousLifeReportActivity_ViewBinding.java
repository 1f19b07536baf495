/*
 * Binds the activity's view fields by resource id and connects the save and share buttons to
 * onSaveClick and onShareClick. The constructor runs the base binding first, then looks up each
 * required view; a missing view or a wrong type fails at bind time. unbind clears the fields and
 * click listeners before delegating to the base unbind, and may be called only once.
 */
package com.components;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.money.xy.R;

public class PreviousLifeReportActivity_ViewBinding extends BaseReportActivity_ViewBinding {
    /**
     * Nulled by unbind; that null is how a second unbind is detected.
     */
    private PreviousLifeReportActivity target;

    /**
     * Kept only so unbind can detach the click listener from this view.
     */
    private View saveView;

    private View shareView;

    @UiThread
    public PreviousLifeReportActivity_ViewBinding(final PreviousLifeReportActivity target, View source) {
        // Lets the base binding fill the inherited fields before this class's own lookups.
        super(target, source);

        this.target = target;

        View view;
        // tvTitle and mLoadingView come from com.money.xy.R while the rest use com.evvemex.camera.R,
        // matching the ids in the activity's annotations.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", FontTextView.class);
        target.mIvEffect = Utils.findRequiredViewAsType(source, com.evvemex.camera.R.id.effect_img, "field 'mIvEffect'", ImageView.class);
        // Looked up without a type because the field is a plain View.
        target.mLoadingView = Utils.findRequiredView(source, R.id.iv_loading, "field 'mLoadingView'");
        target.mTvBirthday = Utils.findRequiredViewAsType(source, com.evvemex.camera.R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        target.mTvLife = Utils.findRequiredViewAsType(source, com.evvemex.camera.R.id.tv_life, "field 'mTvLife'", TextView.class);
        target.mTvCareer = Utils.findRequiredViewAsType(source, com.evvemex.camera.R.id.tv_career, "field 'mTvCareer'", TextView.class);
        target.mTvProfile = Utils.findRequiredViewAsType(source, com.evvemex.camera.R.id.profile_content, "field 'mTvProfile'", TextView.class);
        target.mTvLesson = Utils.findRequiredViewAsType(source, com.evvemex.camera.R.id.lesson_content, "field 'mTvLesson'", TextView.class);
        target.mReportMaskLayout = Utils.findRequiredViewAsType(source, com.evvemex.camera.R.id.layout_mask, "field 'mReportMaskLayout'", ReportMaskLayout.class);
        // One lookup serves both the field and the click listener, which is why the description
        // names both.
        view = Utils.findRequiredView(source, com.evvemex.camera.R.id.tv_save, "field 'mSaveBtn' and method 'onSaveClick'");
        target.mSaveBtn = Utils.castView(view, com.evvemex.camera.R.id.tv_save, "field 'mSaveBtn'", TextView.class);
        saveView = view;
        // DebouncingOnClickListener drops rapid repeated taps, so a double tap does not start two
        // saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick();
            }
        });
        view = Utils.findRequiredView(source, com.evvemex.camera.R.id.tv_share, "field 'mShareBtn' and method 'onShareClick'");
        target.mShareBtn = Utils.castView(view, com.evvemex.camera.R.id.tv_share, "field 'mShareBtn'", TextView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick();
            }
        });
    }

    @Override
    public void unbind() {
        PreviousLifeReportActivity target = this.target;
        // A second unbind call fails here instead of touching views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.mIvEffect = null;
        target.mLoadingView = null;
        target.mTvBirthday = null;
        target.mTvLife = null;
        target.mTvCareer = null;
        target.mTvProfile = null;
        target.mTvLesson = null;
        target.mReportMaskLayout = null;
        target.mSaveBtn = null;
        target.mShareBtn = null;

        // Removing the listeners breaks the link from the views to the anonymous listeners that
        // hold target.
        saveView.setOnClickListener(null);
        saveView = null;
        shareView.setOnClickListener(null);
        shareView = null;

        // The base unbind runs last, after this class has released its own fields.
        super.unbind();
    }
}
