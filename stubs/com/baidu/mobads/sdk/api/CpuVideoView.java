// Stand-in for the Baidu content SDK's CpuVideoView: a feed video item managed by VideoViewManager.
// Nothing is decoded: the player is a solid box showing ▶ (paused) or ❚❚ (playing) and the title.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A tap pauses a playing video, or hands the video to VideoViewManager, which pauses the others
 * and plays it.
 */
public class CpuVideoView extends FrameLayout {
    final Player mVideoView;

    public CpuVideoView(Context context, String title) {
        super(context);
        mVideoView = new Player(context, title);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView.isPlaying()) {
                    pause();
                } else {
                    VideoViewManager.getInstance().manageItem(CpuVideoView.this);
                }
            }
        });
    }

    public void play() {
        mVideoView.setPlaying(true);
    }

    public void pause() {
        mVideoView.setPlaying(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        VideoViewManager.getInstance().onWindowFocusChanged(this, hasWindowFocus);
    }

    /** The stand-in player. */
    static final class Player extends TextView {
        private final String title;
        private boolean playing;

        Player(Context context, String title) {
            super(context);
            this.title = title;
            setBackgroundColor(0xFF102027);
            setTextColor(Color.WHITE);
            setTextSize(20);
            setGravity(Gravity.CENTER);
            setPlaying(false);
        }

        boolean isPlaying() {
            return playing;
        }

        void setPlaying(boolean playing) {
            this.playing = playing;
            setText((playing ? "❚❚" : "▶") + "\n" + title);
        }
    }
}
