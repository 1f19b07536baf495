package com.evvemex.camera.mvp.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvemex.base.framework.BaseDialogFragment;
import com.evvemex.camera.R;
import com.evvemex.camera.bean.FaceScanBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Full-screen pop-up on BACK from the home screen offering a function not yet tried: "立即体验"
 * posts its bean (MainActivity opens it), "退出" leaves the app, BACK stays on the home screen.
 */
public class MainPageRetainFragment extends BaseDialogFragment {

    private static final String ARG_BEAN = "bean";

    public static void show(FragmentManager fm, FaceScanBean bean) {
        MainPageRetainFragment fragment = new MainPageRetainFragment();
        fragment.setStyle(STYLE_NO_TITLE, R.style.HomeFullScreenDialog);
        Bundle args = new Bundle();
        args.putSerializable(ARG_BEAN, bean);
        fragment.setArguments(args);
        fragment.show(fm, "MainPageRetainFragment");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_page_retain;
    }

    @Override
    public void initView(View view) {
        FaceScanBean bean = (FaceScanBean) getArguments().getSerializable(ARG_BEAN);
        ((ImageView) view.findViewById(R.id.iv_guide_icon)).setImageResource(bean.getIconResId());
        ((TextView) view.findViewById(R.id.tv_guide_title)).setText(bean.getTitle());
        ((TextView) view.findViewById(R.id.tv_guide_desc)).setText(bean.getDescription());
    }

    @Override
    public void initListener(View view) {
        view.findViewById(R.id.tv_guide_try).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            EventBus.getDefault().post(getArguments().getSerializable(ARG_BEAN));
        });
        view.findViewById(R.id.tv_retain_exit).setOnClickListener(v -> getActivity().finish());
    }
}
