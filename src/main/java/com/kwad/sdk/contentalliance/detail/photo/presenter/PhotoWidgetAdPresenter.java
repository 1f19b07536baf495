/*
 * Shows an app-download ad widget in one slot of a photo detail page; the constructor's position
 * picks the top or bottom layout. On each bind the photo's requested widget position is compared
 * with this presenter's own, and only a matching presenter fetches an ad, first from PhotoAdCache
 * and otherwise through WidgetAdRequester. Late responses are dropped when their photo id no
 * longer matches the bound template. bindAd wires an ApkDownloadHelper whose callbacks switch the
 * tip text, icon and progress views between download states, then reveals the widget once its icon
 * is set or its remote load ends. An impression is reported only when both the widget and the page
 * are visible, and the page listener is added on bind and removed on unbind.
 */
package com.kwad.sdk.contentalliance.detail.photo.presenter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kwad.sdk.AdIconLoadListener;
import com.kwad.sdk.R;
import com.kwad.sdk.contentalliance.listener.PageListener;
import com.kwad.sdk.contentalliance.listener.PageListenerAdapter;
import com.kwad.sdk.core.download.helper.ApkDownloadHelper;
import com.kwad.sdk.core.download.helper.DownloadClickHandler;
import com.kwad.sdk.core.download.helper.DownloadListenerAdapter;
import com.kwad.sdk.core.network.WidgetAdRequester;
import com.kwad.sdk.core.network.model.PageInfo;
import com.kwad.sdk.core.network.model.PhotoRequestInfo;
import com.kwad.sdk.core.report.AdReportManager;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.helper.PhotoInfoHelper;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.PhotoInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.utils.PhotoAdCache;
import com.kwad.sdk.utils.ViewUtils;

public class PhotoWidgetAdPresenter extends PhotoPresenter<View> {

    /**
     * Compared with the photo's requestAdWidgetWithPosition in onBind. A value of 1 selects the
     * top layout and any other value selects the bottom layout.
     */
    private final int position;
    private final int layoutId;
    /**
     * Starts as an empty instance and is replaced in bindAd. The download callbacks read this
     * field each time they run, so they always use the labels of the most recently bound ad.
     */
    private AdStyleInfo.PlayDetailInfo.WidgetAdInfo widgetAdInfo =
            new AdStyleInfo.PlayDetailInfo.WidgetAdInfo();
    private TextView tipsText;
    private ImageView iconView;
    private ImageView downloadBgView;
    private TextView downloadTextView;
    @Nullable
    private AdTemplate currentTemplate;
    /**
     * Stays null until bindAd runs, and onClick does nothing until both this and reportTemplate
     * are set.
     */
    private ApkDownloadHelper downloadTask;
    /**
     * Set while a fetch is in progress so requestAd is not re-entered. Each network callback
     * clears it, and onBind resets it when the template changes.
     */
    private boolean loading = false;
    /**
     * Set when the page listener is added, so onUnbind removes it only after it was registered.
     */
    private boolean reportRegistered;
    /**
     * The fetched widget ad, distinct from the page template, used for click handling and reports.
     * A failed request for the current photo sets it back to null.
     */
    private AdTemplate reportTemplate;
    /**
     * Follows page visibility through pageListener and is cleared on unbind. It gates impressions
     * reported from bindAd.
     */
    private boolean visibleToUser;

    /**
     * For example, position 1 inflates the top widget layout, while 2 or 0 inflate the bottom one.
     */
    public PhotoWidgetAdPresenter(int position) {
        this.position = position;
        this.layoutId = position == 1
                ? R.layout.ksad_content_photo_widget_ad_top :
                R.layout.ksad_content_photo_widget_ad_bottom;
    }

    /**
     * Covers the case where the widget was revealed while the page was hidden: the impression is
     * then reported when the page becomes visible, as long as the widget is showing.
     */
    private PageListener pageListener = new PageListenerAdapter() {
        @Override
        public void onPageVisible() {
            super.onPageVisible();
            visibleToUser = true;
            if (mRootView.getVisibility() == View.VISIBLE) {
                reportAdShowOnce();
            }
        }

        @Override
        public void onPageInvisible() {
            super.onPageInvisible();
            visibleToUser = false;
        }
    };

    @Override
    public View createView() {
        return ViewUtils.inflate(context, layoutId, false);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Clicks that arrive before an ad has been bound are ignored. Otherwise
        // DownloadClickHandler decides what the click does and calls back to report it.
        if (reportTemplate != null && downloadTask != null) {
            DownloadClickHandler.handleClick(v.getContext(), reportTemplate, new DownloadClickHandler.ClickCallback() {
                @Override
                public void onAdClicked() {
                    reportAdClick();
                }
            }, downloadTask, true);
        }
    }

    @Override
    public void onBind() {
        super.onBind();
        // A presenter whose position differs from the requested one hides itself, drops its
        // template and returns without registering the page listener. For example, a presenter at
        // position 1 stays hidden on a photo that requests position 2.
        if (mCaller.mAdTemplate.photoInfo.photoAd.requestAdWidgetWithPosition !=
                position) {
            currentTemplate = null;
            mRootView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRootView, View.GONE);
            return;
        }
        // Reached only when the positions match, so this branch applies only to a presenter whose
        // position is 0, which keeps the widget hidden.
        if (mCaller.mAdTemplate.photoInfo.photoAd.requestAdWidgetWithPosition ==
                0) {
            currentTemplate = null;
            mRootView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRootView, View.GONE);
        } else if (currentTemplate != mCaller.mAdTemplate) {
            mRootView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRootView, View.GONE);
            currentTemplate = mCaller.mAdTemplate;
            loading = false;
            requestAd();
            mCaller.mPageListeners.add(pageListener);
            reportRegistered = true;
        } else if (mRootView.getVisibility() == View.GONE && !loading) {
            requestAd();
        }
        // Every bind that gets past the position check registers the page listener here.
        mCaller.mPageListeners.add(pageListener);
        reportRegistered = true;
    }

    @Override
    public void onInit() {
        super.onInit();
        mRootView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mRootView, View.GONE);
        mRootView.setOnClickListener(this);
        tipsText =
                mRootView.findViewById(R.id.ksad_photo_widget_ad_tips);
        iconView =
                mRootView.findViewById(R.id.ksad_photo_widget_ad_icon);
        downloadBgView =
                mRootView.findViewById(R.id.ksad_photo_widget_download_bg);
        downloadTextView =
                mRootView.findViewById(R.id.ksad_photo_widget_download_text);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        // The listener is removed only if a bind registered it, and visibleToUser is cleared so no
        // impression fires while unbound.
        if (reportRegistered) {
            mCaller.mPageListeners.remove(pageListener);
            visibleToUser = false;
        }
    }

    private void requestAd() {
        // Returns at once if a fetch is already in progress or no template is bound.
        if (loading) {
            return;
        }
        if (currentTemplate == null) {
            return;
        }
        PhotoInfo currentPhoto = AdTemplateHelper.getPhotoInfo(currentTemplate);
        loading = true;
        SceneImpl scene = currentTemplate.mAdScene;
        PageInfo pageInfo = new PageInfo(scene);
        // Without a scene, pageScene keeps the value PageInfo gives it.
        if (scene != null) {
            pageInfo.pageScene = currentTemplate.mAdScene.getPageScene();
        }
        pageInfo.subPageScene = 104;
        // Captured as final so the error callback can compare it with the photo bound when the
        // response arrives.
        final long photoId = PhotoInfoHelper.getPhotoId(currentPhoto);
        PhotoRequestInfo photoRequestInfo = new PhotoRequestInfo();
        photoRequestInfo.photoId = photoId;
        photoRequestInfo.extraInfo = PhotoInfoHelper.getExtraInfo(currentPhoto);
        // A widget ad already cached for this photo is shown without a new request
        AdTemplate template = PhotoAdCache.get(currentPhoto);
        if (template != null) {
            reportTemplate = template;
            bindAd(template);
            return;
        }
        WidgetAdRequester.request(photoId, pageInfo, photoRequestInfo,
                new WidgetAdRequester.Listener() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        loading = false;
                        // If the template was cleared while the request was in flight, the result
                        // is discarded.
                        if (currentTemplate == null) {
                            return;
                        }
                        PhotoInfo current =
                                AdTemplateHelper.getPhotoInfo(currentTemplate);
                        // The widget is hidden only when the failure belongs to the photo that is
                        // still bound, so a stale error cannot hide the current photo's ad.
                        if (PhotoInfoHelper.getPhotoId(current) == photoId) {
                            reportTemplate = null;
                            mRootView.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(mRootView, View.GONE);
                        }
                    }

                    @Override
                    public void onSuccess(long requestedId, AdTemplate template) {
                        loading = false;
                        if (currentTemplate == null) {
                            return;
                        }
                        PhotoInfo current =
                                AdTemplateHelper.getPhotoInfo(currentTemplate);
                        // A result is bound only if it is non-null and its requested id matches
                        // the current photo. It is then cached under that photo so a later bind
                        // skips the network.
                        if (template != null && PhotoInfoHelper.getPhotoId(current) == requestedId) {
                            reportTemplate = template;
                            PhotoAdCache.put(current, reportTemplate);
                            bindAd(template);
                        }
                    }
                });
    }

    /**
     * Builds the download listener, then sets the icon. For an empty icon URL the widget is
     * revealed immediately; otherwise it is revealed after the icon load finishes.
     */
    private void bindAd(final AdTemplate template) {
        widgetAdInfo =
                AdTemplateHelper.getAdInfo(template).adStyleInfo.playDetailInfo.widgetAdInfo;
        downloadTask =
                new ApkDownloadHelper(template, new DownloadListenerAdapter() {
                    @Override
                    public void onDownloadStarted() {
                        // When the ad gives no downloading label, a built-in default text is used;
                        // the other states fall back the same way.
                        if (TextUtils.isEmpty(widgetAdInfo.downloadOngoingLabel)) {
                            tipsText.setText("下载中...");
                        } else {
                            tipsText.setText(widgetAdInfo.downloadOngoingLabel);
                        }
                        iconView.setVisibility(View.GONE);
                        downloadBgView.setVisibility(View.VISIBLE);
                        // Type 1 selects the first set of in-progress drawables and any other type
                        // the second set. The same rule applies to the resume drawables and the
                        // default icon.
                        downloadBgView.setImageResource(widgetAdInfo.type == 1 ? R.drawable.ksad_widget_ad_ongoing_1 : R.drawable.ksad_widget_ad_ongoing_2);
                        downloadTextView.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(downloadTextView, View.VISIBLE);
                        // The percentage starts at 0% until onProgressUpdate reports real
                        // progress.
                        downloadTextView.setText("0%");
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onIdle() {
                        if (TextUtils.isEmpty(widgetAdInfo.downloadStartLabel)) {
                            tipsText.setText("下载APP");
                        } else {
                            tipsText.setText(widgetAdInfo.downloadStartLabel);
                        }
                        iconView.setVisibility(View.VISIBLE);
                        downloadBgView.setVisibility(View.GONE);
                        downloadTextView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(downloadTextView, View.GONE);
                    }

                    @Override
                    public void onDownloadFailed() {
                        iconView.setVisibility(View.VISIBLE);
                        downloadBgView.setVisibility(View.GONE);
                        downloadTextView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(downloadTextView, View.GONE);
                        if (TextUtils.isEmpty(widgetAdInfo.downloadStartLabel)) {
                            tipsText.setText("下载APP");
                        } else {
                            tipsText.setText(widgetAdInfo.downloadStartLabel);
                        }
                    }

                    @Override
                    public void onPaused(int progress) {
                        // A pause swaps in the resume background and hides the percentage text. It
                        // does not change the icon's visibility.
                        super.onPaused(progress);
                        downloadBgView.setVisibility(View.VISIBLE);
                        downloadBgView.setImageResource(widgetAdInfo.type == 1 ? R.drawable.ksad_widget_ad_resume_1 : R.drawable.ksad_widget_ad_resume_2);
                        downloadTextView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(downloadTextView, View.GONE);
                        if (TextUtils.isEmpty(widgetAdInfo.downloadResumeLabel)) {
                            tipsText.setText("继续下载");
                        } else {
                            tipsText.setText(widgetAdInfo.downloadResumeLabel);
                        }
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onDownloadFinished() {
                        // When the download finishes, the progress views are hidden and the label
                        // moves to the install prompt.
                        iconView.setVisibility(View.VISIBLE);
                        downloadBgView.setVisibility(View.GONE);
                        downloadTextView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(downloadTextView, View.GONE);
                        if (TextUtils.isEmpty(widgetAdInfo.installAppLabel)) {
                            tipsText.setText("安装APP");
                        } else {
                            tipsText.setText(widgetAdInfo.installAppLabel);
                        }
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onInstalled() {
                        // The label set here is then replaced by the empty-check below, which
                        // falls back to a default open text.
                        tipsText.setText(widgetAdInfo.openAppLabel);
                        iconView.setVisibility(View.VISIBLE);
                        downloadBgView.setVisibility(View.GONE);
                        downloadTextView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(downloadTextView, View.GONE);
                        if (TextUtils.isEmpty(widgetAdInfo.openAppLabel)) {
                            tipsText.setText("打开APP");
                        } else {
                            tipsText.setText(widgetAdInfo.openAppLabel);
                        }
                    }

                    @Override
                    public void onProgressUpdate(int progress) {
                        iconView.setVisibility(View.GONE);
                        downloadBgView.setVisibility(View.VISIBLE);
                        downloadTextView.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(downloadTextView, View.VISIBLE);
                        downloadBgView.setImageResource(widgetAdInfo.type == 1 ? R.drawable.ksad_widget_ad_ongoing_1 : R.drawable.ksad_widget_ad_ongoing_2);
                        // The progress value is shown as a percentage, so a progress of 42
                        // displays "42%". Each update also re-applies the in-progress views in
                        // case they were reset.
                        downloadTextView.setText(progress + "%");
                        if (TextUtils.isEmpty(widgetAdInfo.downloadOngoingLabel)) {
                            tipsText.setText("下载中...");
                        } else {
                            tipsText.setText(widgetAdInfo.downloadOngoingLabel);
                        }
                    }
                });
        // With no icon URL, the bundled drawable for the ad type becomes the icon, and the widget
        // is shown at once.
        if (TextUtils.isEmpty(widgetAdInfo.widgetAdIcon)) {
            final int iconRes = widgetAdInfo.type == 1
                    ? R.drawable.ksad_widget_ad_ongoing_1 : R.drawable.ksad_widget_ad_ongoing_2;
            iconView.setImageResource(iconRes);
            mRootView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mRootView, View.VISIBLE);
            if (visibleToUser) {
                reportAdShowOnce();
            }
        } else {
            // With a remote icon, the type drawable is the placeholder and AdIconLoadListener gets
            // the URL and template. The second listener reveals the widget after either outcome.
            final int iconRes = widgetAdInfo.type == 1
                    ? R.drawable.ksad_widget_ad_ongoing_1 : R.drawable.ksad_widget_ad_ongoing_2;
            // The widget is shown once the icon load ends, whether it succeeded or not
            Glide.with(iconView.getContext())
                    .load(widgetAdInfo.widgetAdIcon)
                    .placeholder(iconView.getResources().getDrawable(iconRes))
                    .listener(new AdIconLoadListener(
                            widgetAdInfo.widgetAdIcon, template))
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Visibility is changed in a task posted to the view rather than
                            // inside the Glide callback. Returning false lets Glide go on with its
                            // own handling of the failure.
                            mRootView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mRootView.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(mRootView, View.VISIBLE);
                                    if (visibleToUser) {
                                        reportAdShowOnce();
                                    }
                                }
                            });
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The icon loaded: the reveal is posted to the view the same way.
                            // Returning false lets Glide set the drawable into iconView itself.
                            mRootView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mRootView.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(mRootView, View.VISIBLE);
                                    if (visibleToUser) {
                                        reportAdShowOnce();
                                    }
                                }
                            });
                            return false;
                        }
                    }).into(iconView);
        }
    }

    private void reportAdClick() {
        // Reports a click action for the fetched widget ad, and does nothing if no ad is bound.
        if (reportTemplate != null) {
            AdReportManager.reportAdAction(reportTemplate, 106, null);
        }
    }

    private void reportAdShowOnce() {
        // Reports the impression for the fetched ad, but skips an ad whose mPvReported is already
        // set. Repeated visibility changes therefore report nothing more once that flag is set.
        if (reportTemplate != null && !reportTemplate.mPvReported) {
            AdReportManager.reportAdPv(reportTemplate, null);
        }
    }
}
