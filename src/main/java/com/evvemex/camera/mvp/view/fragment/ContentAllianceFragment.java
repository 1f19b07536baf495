package com.evvemex.camera.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.contentalliance.home.SlideFeedView;

import defaultpackage.TabFragment;

/**
 * Home tab 2: the short-video feed of the Kuaishou content SDK. The feed counts as visible while
 * this page is both selected (user-visible hint) and resumed.
 */
public class ContentAllianceFragment extends Fragment implements TabFragment {

    /** How the video page was reached ("tab", "HomepageBtn", "notification"). */
    private static String functionEntrance;

    private int pageIndex;
    private int tabIndex;
    private SlideFeedView feed;

    public static ContentAllianceFragment newInstance() {
        return new ContentAllianceFragment();
    }

    public static void setFunctionEntrance(String entrance) {
        functionEntrance = entrance;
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
        feed = new SlideFeedView(getContext(), this);
        return feed;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateFeedVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateFeedVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateFeedVisibility();
    }

    @Override
    public void onDestroyView() {
        feed.destroy();
        feed = null;
        super.onDestroyView();
    }

    /** The pager may set the hint before the view exists. */
    private void updateFeedVisibility() {
        if (feed != null) {
            feed.setPageVisible(getUserVisibleHint() && isResumed());
        }
    }
}
