// Stand-in for the Kuaishou content SDK's download dialog: the text 下载应用 and a 关闭 button.
package com.kwad.sdk.contentalliance.detail.photo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DownloadDialog extends Dialog {

    public DownloadDialog(Context context, DownloadParams params) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(context);
        text.setText("下载应用");
        text.setTextSize(18);
        box.addView(text);
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextSize(17);
        close.setPadding(0, pad, 0, 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        box.addView(close);
        setContentView(box);
    }
}
