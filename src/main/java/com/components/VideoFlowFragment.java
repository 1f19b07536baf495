package com.components;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evvemex.camera.R;

import defaultpackage.AdCallback;
import defaultpackage.AdShowChecker;
import defaultpackage.NativeExpressAdProvider;
import defaultpackage.PageState;

/**
 * A full-page ad of the wallpaper detail pager: loads one view ad when the page is first shown.
 */
public class VideoFlowFragment extends Fragment {

    private static final String KEY_POSITION = "position";
    private static final String KEY_AD_UNIT_POSITION = "adUnitPosition";
    private static final String KEY_AD_CACHE_KEY = "adCacheKey";

    private FrameLayout adContainer;
    private NativeExpressAdProvider adProvider;

    public static VideoFlowFragment newInstance(int position, int adUnitPosition, String adCacheKey) {
        VideoFlowFragment fragment = new VideoFlowFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_POSITION, position);
        arguments.putInt(KEY_AD_UNIT_POSITION, adUnitPosition);
        arguments.putString(KEY_AD_CACHE_KEY, adCacheKey);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_flow, container, false);
        adContainer = view.findViewById(R.id.fl_ad_container);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            loadAd();
        }
    }

    /** The pager marks the page shown here; the view may not exist yet. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && adContainer != null) {
            loadAd();
        }
    }

    private void loadAd() {
        if (adProvider != null) {
            return;
        }
        final String adCacheKey = getArguments().getString(KEY_AD_CACHE_KEY);
        // Full width, height of the ad's own content.
        adProvider = new NativeExpressAdProvider(getActivity(), -1, -2);
        AdShowChecker.getInstance().load(adCacheKey, adProvider, new AdCallback() {
            @Override
            public void onAdReady(PageState ad) {
                if (adContainer != null) {
                    AdShowChecker.getInstance().render(adCacheKey, adContainer, com.money.xy.R.layout.ad_layout_screenlock_2);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (adProvider != null) {
            adProvider.destroy();
            adProvider = null;
        }
        adContainer = null;
        super.onDestroyView();
    }
}
