/*
 * Keeps a single shared registry of CpuVideoView instances and decides which one plays. manageItem
 * registers a view, pauses the others and plays it as the current view; window focus changes
 * resume or pause them; removeItem unregisters views.
 */
package com.baidu.mobads.sdk.api;

import java.util.ArrayList;
import java.util.Iterator;

public class VideoViewManager {
    public static final String TAG = "VideoViewManager";

    private CpuVideoView mCurVideoView;
    private ArrayList<CpuVideoView> mVideoViews = new ArrayList<>();

    /**
     * Holder class: the singleton is created when getInstance first touches Inner, and the JVM
     * makes that initialization thread-safe.
     */
    static final class Inner {
        private static final VideoViewManager viewManager = new VideoViewManager();

        private Inner() {
        }
    }

    private VideoViewManager() {
    }

    public static VideoViewManager getInstance() {
        return Inner.viewManager;
    }

    public boolean isExistedOtherPlay() {
        if (this.mCurVideoView == null || this.mCurVideoView.mVideoView == null) {
            return false;
        }
        return this.mCurVideoView.mVideoView.isPlaying();
    }

    /**
     * The current view is cleared only when the list becomes empty, not when the removed view was
     * the current one.
     */
    public void removeItem(CpuVideoView view) {
        view.removeAllViews();
        this.mVideoViews.remove(view);
        if (this.mVideoViews.isEmpty()) {
            release();
        }
    }

    private void release() {
        this.mCurVideoView = null;
    }

    public void onWindowFocusChanged(CpuVideoView view, boolean hasWindowFocus) {
        if (hasWindowFocus && view == this.mCurVideoView) {
            this.mCurVideoView.play();
        } else if (!hasWindowFocus) {
            Iterator<CpuVideoView> it = this.mVideoViews.iterator();
            while (it.hasNext()) {
                it.next().pause();
            }
        }
    }

    public void manageItem(CpuVideoView view) {
        // The contains check keeps each view registered once, so repeated calls add no duplicates.
        if (!this.mVideoViews.contains(view)) {
            this.mVideoViews.add(view);
        }
        Iterator<CpuVideoView> it = this.mVideoViews.iterator();
        while (it.hasNext()) {
            CpuVideoView item = it.next();
            if (item != view) {
                item.pause();
            }
        }
        this.mCurVideoView = view;
        this.mCurVideoView.play();
    }
}
