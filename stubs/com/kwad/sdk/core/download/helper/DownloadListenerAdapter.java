// Stand-in for the Kuaishou content SDK's download listener adapter: empty bodies to override.
package com.kwad.sdk.core.download.helper;

public class DownloadListenerAdapter {

    public void onIdle() {
    }

    public void onDownloadStarted() {
    }

    public void onProgressUpdate(int progress) {
    }

    public void onPaused(int progress) {
    }

    public void onDownloadFailed() {
    }

    public void onDownloadFinished() {
    }

    public void onInstalled() {
    }
}
