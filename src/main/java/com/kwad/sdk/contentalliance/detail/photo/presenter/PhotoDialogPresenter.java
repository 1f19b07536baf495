/*
 * Turns the presenter's root view into a share button for the current ad template. If the
 * template's functions are disabled, a click shows a toast instead, and every click is reported
 * either way. While the share dialog is up, mCaller.mDialogShowing is set and paging on the slide
 * view pager is disabled. Picking a download action in it opens the download dialog, and the flag
 * and paging stay locked until that second dialog closes. onBind must run before any click,
 * because the dialog callbacks use the pager it caches, and unbinding or destroying closes both
 * dialogs.
 */
package com.kwad.sdk.contentalliance.detail.photo.presenter;

import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kwad.sdk.R;
import com.kwad.sdk.contentalliance.detail.photo.dialog.ActionHandler;
import com.kwad.sdk.contentalliance.detail.photo.dialog.DownloadAction;
import com.kwad.sdk.contentalliance.detail.photo.dialog.DownloadDialog;
import com.kwad.sdk.contentalliance.detail.photo.dialog.DownloadParams;
import com.kwad.sdk.contentalliance.detail.photo.dialog.ShareAction;
import com.kwad.sdk.contentalliance.detail.photo.dialog.ShareDialog;
import com.kwad.sdk.contentalliance.detail.photo.dialog.ShareParams;
import com.kwad.sdk.contentalliance.home.viewpager.SlidePlayViewPager;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.utils.ToastUtil;

public class PhotoDialogPresenter extends PhotoPresenter {
    /**
     * Copied from mCaller in onBind, and the dialog listeners use it without a null check, so
     * dialogs may only open after binding.
     */
    private SlidePlayViewPager mViewPager;
    /**
     * Holds the last share dialog created, so a click while it is still showing does not stack a
     * second one and dismissDialogs can close it.
     */
    private ShareDialog shareDialog;
    /**
     * Holds the last download dialog created, with the same reuse and cleanup role as shareDialog.
     */
    private DownloadDialog downloadDialog;

    /**
     * Closes whichever dialogs exist and unlocks paging. Each field is null-checked, so this works
     * even when no dialog was ever opened or onBind never set the pager.
     */
    private void dismissDialogs() {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
        if (mViewPager != null) {
            mViewPager.setScrollEnabled(true, 2);
        }
    }

    /**
     * Params are rebuilt from the current template on each call, but a dialog is created only when
     * none exists or the previous one has closed, so a repeated click while it shows opens
     * nothing.
     */
    private void showShareDialog() {
        ShareParams shareParams =
                new ShareParams(mCaller.mAdTemplate,
                        mCaller.mSource);
        if (shareDialog == null || !shareDialog.isShowing()) {
            shareDialog = new ShareDialog(getContext(), shareParams);
            shareDialog.setActionCallback(new ActionHandler.ActionCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onActionClicked(ActionItem item) {
                    // Only a ShareAction forwards its data, cast to String, to the host's share
                    // listener. Anything thrown there, including a failed cast, is logged and
                    // stops at this callback.
                    if (item instanceof ShareAction) {
                        try {
                            if (mCaller.mDataHolder.mShareListener != null) {
                                mCaller.mDataHolder.mShareListener.onClickShareButton((String) item.getData());
                            }
                        } catch (Throwable throwable) {
                            Logger.printStackTrace(throwable);
                        }
                    }
                }
            });
            shareDialog.setShareDialogListener(new ShareDialog.ShareDialogListener() {
                @Override
                public void onShow() {
                    // The dialog flag and the paging lock are set when the dialog actually
                    // appears, not when show() is called.
                    mCaller.mDialogShowing = true;
                    ReportHelper.reportShareDialogShow(mCaller.mAdTemplate);
                    mViewPager.setScrollEnabled(false, 3);
                }

                @Override
                public void onDismiss(@Nullable ActionItem item) {
                    // Dismissal through a download action hands over to the download dialog
                    // without clearing the flag or unlocking paging; that dialog's dismiss
                    // listener does it instead. Any other dismissal, including a null item,
                    // restores both here.
                    if (item instanceof DownloadAction) {
                        showDownloadDialog();
                    } else {
                        mCaller.mDialogShowing = false;
                        mViewPager.setScrollEnabled(true, 3);
                    }
                }
            });
            shareDialog.show();
            VdsAgent.showDialog(shareDialog);
        }
    }

    /**
     * Only reached from the share dialog's dismissal, and it uses the same
     * create-only-if-not-showing rule.
     */
    private void showDownloadDialog() {
        DownloadParams downloadParams = new DownloadParams(mCaller.mAdTemplate);
        if (downloadDialog == null || !downloadDialog.isShowing()) {
            downloadDialog = new DownloadDialog(getContext(), downloadParams);
            downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Closing this dialog ends the share-then-download chain, so it clears the
                    // flag and unlocks paging that the share dialog left locked.
                    mCaller.mDialogShowing = false;
                    mViewPager.setScrollEnabled(true, 3);
                }
            });
            downloadDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    ReportHelper.reportDownloadDialogShow(mCaller.mAdTemplate);
                }
            });
            downloadDialog.show();
            VdsAgent.showDialog(downloadDialog);
        }
    }

    @Override
    public void onBind() {
        super.onBind();
        // Marks the page as attached on the caller and makes the whole root view the click target.
        mCaller.mPageAttached = true;
        mRootView.setOnClickListener(this);
        mViewPager = mCaller.mViewPager;
    }

    @Override
    public void onInit() {
        super.onInit();
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        dismissDialogs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialogs();
    }

    /**
     * The ActionParams view built here becomes the presenter's root view through createView.
     */
    public ActionParams createActionView() {
        return new ActionParams(getContext());
    }

    @Override
    public View createView() {
        return createActionView();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // For a disabled template a toast replaces the dialog, but the click report below still
        // runs in both branches.
        if (AdTemplateHelper.isFunctionDisabled(mCaller.mAdTemplate)) {
            ToastUtil.showToast(v.getContext(), v.getContext().getString(R.string.ksad_ad_function_disable));
        } else {
            showShareDialog();
        }
        ReportHelper.reportShareButtonClick(mCaller.mAdTemplate);
    }
}
