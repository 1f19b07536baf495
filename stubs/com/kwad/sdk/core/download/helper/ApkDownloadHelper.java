// Stand-in for the Kuaishou content SDK's ApkDownloadHelper: an ad app's download state. Nothing is
// fetched: a started download walks to finished on the main looper.
package com.kwad.sdk.core.download.helper;

import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.core.response.model.AdTemplate;

public class ApkDownloadHelper {
    /** Time between two download steps. */
    private static final long STEP_MS = 300L;

    private static final int IDLE = 0;
    private static final int DOWNLOADING = 1;
    private static final int FINISHED = 2;
    private static final int INSTALLED = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DownloadListenerAdapter listener;
    private int state = IDLE;

    /** The listener hears onIdle once the helper exists. */
    public ApkDownloadHelper(AdTemplate template, DownloadListenerAdapter listener) {
        this.listener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                ApkDownloadHelper.this.listener.onIdle();
            }
        });
    }

    /** Idle: runs the download (started, 50 %, 100 %, finished); finished: installs; otherwise nothing. */
    void handleClick() {
        if (state == IDLE) {
            state = DOWNLOADING;
            step(1, new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadStarted();
                }
            });
            step(2, new Runnable() {
                @Override
                public void run() {
                    listener.onProgressUpdate(50);
                }
            });
            step(3, new Runnable() {
                @Override
                public void run() {
                    listener.onProgressUpdate(100);
                }
            });
            step(4, new Runnable() {
                @Override
                public void run() {
                    state = FINISHED;
                    listener.onDownloadFinished();
                }
            });
        } else if (state == FINISHED) {
            state = INSTALLED;
            step(1, new Runnable() {
                @Override
                public void run() {
                    listener.onInstalled();
                }
            });
        }
    }

    private void step(int index, Runnable action) {
        handler.postDelayed(action, (index - 1) * STEP_MS);
    }
}
