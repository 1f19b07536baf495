package com.components;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.CpuFeedView;

import defaultpackage.TabFragment;

/**
 * Home tab 1: the news feed of the Baidu content SDK. The page is built offscreen, so the feed is
 * requested the first time the tab is shown.
 */
public class NewsFragment extends Fragment implements TabFragment {

    private int pageIndex;
    private int tabIndex;
    private CpuFeedView feed;
    private boolean dataRequested;

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int getTabIndex() {
        return tabIndex;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        feed = new CpuFeedView(getContext());
        return feed;
    }

    /** Fills the feed on the first show; later shows keep what it has. */
    public void onTabShow() {
        if (feed != null && !dataRequested) {
            dataRequested = true;
            feed.requestData();
        }
    }

    /** True when the feed consumed the key (BACK closing an open article). */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        return feed != null && feed.onKeyBackDown(keyCode, event);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && feed != null) {
            feed.onPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        feed.onPause();
    }

    @Override
    public void onDestroyView() {
        feed.onDestroy();
        feed = null;
        dataRequested = false;
        super.onDestroyView();
    }
}
