// Stand-in for the Baidu ad SDK's SplashAd: loads at once, shows the 广告 placeholder in the container and
// closes after the display time; every callback is posted to the main looper.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {

    /** How long the placeholder stays before the ad reports itself dismissed. */
    static final long DISPLAY_MS = 3000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SplashLpCloseListener listener;

    public SplashAd(Context context, String placeId, RequestParameters parameters, SplashLpCloseListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoaded();
            }
        });
    }

    /** Adds the placeholder to the container, reports it present, then dismissed after the display time. */
    public void show(ViewGroup container) {
        TextView box = new TextView(container.getContext());
        box.setText("广告");
        box.setTextSize(28);
        box.setTextColor(Color.WHITE);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(0xFF3F51B5);
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClick();
                    }
                });
            }
        });
        container.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdPresent();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        }, DISPLAY_MS);
    }

    public void loadAndShow(final ViewGroup container) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoaded();
                show(container);
            }
        });
    }
}
