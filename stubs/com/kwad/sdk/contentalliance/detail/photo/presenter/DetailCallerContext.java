// Stand-in for the Kuaishou content SDK's detail caller context: what a slide's presenters share
// (the slide's template, the pager, the page listeners and the host's share listener).
package com.kwad.sdk.contentalliance.detail.photo.presenter;

import com.kwad.sdk.contentalliance.home.viewpager.SlidePlayViewPager;
import com.kwad.sdk.contentalliance.listener.PageListener;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.ArrayList;
import java.util.List;

public class DetailCallerContext {
    public AdTemplate mAdTemplate;
    public int mSource;
    public DataHolder mDataHolder;
    /** True while a slide dialog is up. */
    public boolean mDialogShowing;
    public SlidePlayViewPager mViewPager;
    public boolean mPageAttached;
    /** Told when the slide becomes the visible one and when it stops being it. */
    public List<PageListener> mPageListeners = new ArrayList<>();

    public static class DataHolder {
        public ShareListener mShareListener;
    }

    public interface ShareListener {
        void onClickShareButton(String channel);
    }
}
