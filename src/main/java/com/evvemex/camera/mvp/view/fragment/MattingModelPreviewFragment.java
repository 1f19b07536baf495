package com.evvemex.camera.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.components.MattingActivity;
import com.evvemex.camera.R;
import com.ui.RoundImageView;

import defaultpackage.DensityUtils;

/**
 * The cutout's introduction: a sample with a guide over it and the button that chooses a photo.
 */
public class MattingModelPreviewFragment extends Fragment {
    RoundImageView mIvPreview;
    TextView mTvBtn;
    FrameLayout mAdParent;
    ImageView mIvGuide;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matting_model_preview, container, false);
        unbinder = ButterKnife.bind(this, view);
        mIvPreview.setRadius(DensityUtils.dp2px(12));
        return view;
    }

    void onUseClick() {
        ((MattingActivity) getActivity()).choosePhoto();
    }

    void onBackClick() {
        getActivity().finish();
    }

    /** A tap outside the button hides the guide. */
    void onParentClick() {
        mIvGuide.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }
}
