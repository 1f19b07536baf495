package com.evvemex.camera.mvp.view.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import com.evvemex.base.framework.BaseDialogFragment;
import com.evvemex.camera.R;

import defaultpackage.AppContext;
import defaultpackage.BitmapLoader;
import defaultpackage.EventTracker;
import defaultpackage.ToastUtils;

import java.io.File;

/**
 * Previews a result and shares it: the picture is written to cacheDir/share/ and offered to other
 * apps through the FileProvider.
 */
public class ShareDialog extends BaseDialogFragment {

    private Bitmap bitmap;
    private String functionItem;

    public static ShareDialog show(FragmentActivity activity, Bitmap bitmap, String functionItem) {
        ShareDialog dialog = new ShareDialog();
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        dialog.bitmap = bitmap;
        dialog.functionItem = functionItem;
        dialog.show(activity.getSupportFragmentManager(), "ShareDialog");
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    public void initView(View view) {
        ((ImageView) view.findViewById(R.id.iv_preview)).setImageBitmap(bitmap);
    }

    @Override
    public void initListener(View view) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.tv_share).setOnClickListener(v -> share());
    }

    private void share() {
        EventTracker.track("ShareDialogShare", new String[]{"functionItem", functionItem});
        File file = new File(new File(requireContext().getCacheDir(), "share"), System.currentTimeMillis() + ".jpg");
        if (!BitmapLoader.saveBitmap(file.getAbsolutePath(), bitmap)) {
            ToastUtils.show(R.string.share_failed_inner_error);
            return;
        }
        Uri uri = FileProvider.getUriForFile(requireContext(), AppContext.getApplicationId() + ".fileprovider", file);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/jpeg");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, getString(R.string.share_to)));
        dismissAllowingStateLoss();
    }
}
