// Stand-in for the Kuaishou content SDK's ActionParams view: a slide's share button.
package com.kwad.sdk.contentalliance.detail.photo.presenter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class ActionParams extends TextView {

    public ActionParams(Context context) {
        super(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setText("分享");
        setTextSize(16);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xCC000000);
        setPadding(pad, pad / 2, pad, pad / 2);
    }
}
