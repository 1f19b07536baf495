// Part of the Tencent GDT ad SDK stand-in (not in the real SDK): the view both GDT stand-in ads show, a
// solid 广告 box with a "×" corner. Exposure (first attach), tap and close are posted to the main looper.
package com.qq.e.comm.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class AdBoxView extends FrameLayout {

    protected final Handler handler = new Handler(Looper.getMainLooper());
    private boolean exposed;

    protected AdBoxView(Context context) {
        super(context);
    }

    protected abstract void onExposure();

    protected abstract void onClicked();

    protected abstract void onClosed();

    /** Adds the box and its "×"; a height of 0 or less gives 100 dp. */
    protected void addBox(int heightPx) {
        float dp = getResources().getDisplayMetrics().density;
        TextView box = new TextView(getContext());
        box.setText("广告");
        box.setTextSize(22);
        box.setTextColor(Color.WHITE);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(0xFF00897B);
        box.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onClicked();
                    }
                });
            }
        });
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, heightPx > 0 ? heightPx : (int) (100 * dp)));
        TextView close = new TextView(getContext());
        close.setText("×");
        close.setTextSize(18);
        close.setTextColor(Color.WHITE);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onClosed();
                    }
                });
            }
        });
        addView(close, new LayoutParams((int) (32 * dp), (int) (32 * dp), Gravity.TOP | Gravity.END));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed) {
            exposed = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onExposure();
                }
            });
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
