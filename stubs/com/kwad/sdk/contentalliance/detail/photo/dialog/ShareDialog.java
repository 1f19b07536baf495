// Stand-in for the Kuaishou content SDK's share dialog: a plain list 分享到微信 / 下载 / 取消.
package com.kwad.sdk.contentalliance.detail.photo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwad.sdk.contentalliance.detail.photo.presenter.ActionItem;

/**
 * A pick calls onActionClicked, then closes the dialog, and the listener's onDismiss gets the pick.
 * 取消 or BACK calls onCancel and onDismiss(null).
 */
public class ShareDialog extends Dialog {
    private ActionHandler.ActionCallback actionCallback;
    private ShareDialogListener shareDialogListener;
    private ActionItem picked;

    public interface ShareDialogListener {
        void onShow();

        void onDismiss(@Nullable ActionItem item);
    }

    public ShareDialog(Context context, ShareParams params) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addEntry(list, "分享到微信", new ShareAction("微信"));
        addEntry(list, "下载", new DownloadAction());
        addEntry(list, "取消", null);
        setContentView(list);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (shareDialogListener != null) {
                    shareDialogListener.onShow();
                }
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (actionCallback != null) {
                    actionCallback.onCancel();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (shareDialogListener != null) {
                    shareDialogListener.onDismiss(picked);
                }
            }
        });
    }

    public void setActionCallback(ActionHandler.ActionCallback callback) {
        this.actionCallback = callback;
    }

    public void setShareDialogListener(ShareDialogListener listener) {
        this.shareDialogListener = listener;
    }

    /** An entry without an item is 取消. */
    private void addEntry(LinearLayout list, String text, final ActionItem item) {
        TextView entry = new TextView(getContext());
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        entry.setText(text);
        entry.setTextSize(17);
        entry.setPadding(pad, pad, pad, pad);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item == null) {
                    cancel();
                    return;
                }
                picked = item;
                if (actionCallback != null) {
                    actionCallback.onActionClicked(item);
                }
                dismiss();
            }
        });
        list.addView(entry);
    }
}
