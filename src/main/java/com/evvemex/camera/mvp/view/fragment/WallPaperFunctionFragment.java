/*
 * Shows a full-screen dialog with save, set-wallpaper and cancel buttons. show passes
 * isSettingShow through the arguments, and onCreateView reads it back. initView slides the button
 * container in and hides the set button when the flag is false. onBtnClick closes the dialog for
 * any of the three buttons, logs save and set clicks, and forwards them to the
 * WallpaperActionListener given through setActionListener.
 */
package com.evvemex.camera.mvp.view.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvemex.base.framework.BaseDialogFragment;
import com.evvemex.camera.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

import defaultpackage.EventTracker;

/**
 * 壁纸功能
 */
public class WallPaperFunctionFragment extends BaseDialogFragment {


    @BindView(R.id.tv_set)
    TextView mSetView;
    @BindView(R.id.container)
    LinearLayout container;
    /**
     * Defaults to true, so the set button shows when the fragment has no arguments.
     */
    boolean isSettingShow = true;

    private WallpaperActionListener actionListener;


    public static WallPaperFunctionFragment show(FragmentManager fragmentManager, boolean isSettingShow) {
        WallPaperFunctionFragment dialogFragment = new WallPaperFunctionFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("isSettingShow", isSettingShow);
        dialogFragment.setArguments(arguments);
        dialogFragment.show(fragmentManager, "WallPaperFunctionFragment");
        VdsAgent.showDialogFragment(dialogFragment, fragmentManager, "WallPaperFunctionFragment");
        return dialogFragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The title feature must be requested before super.onActivityCreated, where DialogFragment
        // puts the view into the dialog; requesting it after content is added throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // A transparent window background and MATCH_PARENT size let the layout cover the screen
        // without the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // With no arguments the default true is kept. If arguments exist but lack the key,
        // getBoolean returns false.
        Bundle arguments = getArguments();
        if(arguments != null){
            isSettingShow = arguments.getBoolean("isSettingShow");
        }
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wallpaper_function;
    }

    @Override
    public void initView(View view) {
        // The container plays bottom_in each time the view is set up.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in);
        container.startAnimation(animation);

        // GONE rather than INVISIBLE, so the set button takes no space; VdsAgent is told of the
        // change.
        if(!isSettingShow){
            mSetView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mSetView, View.GONE);
        }
    }

    @Override
    public void initListener(View view) {

    }

    @Override
    public void initData() {

    }
    @OnClick({R.id.tv_save, R.id.tv_set, R.id.cancel})
    public void onBtnClick(View v){
        // Dismissal comes first, so cancel needs no body, and save or set still close the dialog
        // when no listener is set.
        dismissAllowingStateLoss();
        switch (v.getId()){
            case R.id.cancel:
                break;
            case R.id.tv_save:
                EventTracker.track("WallpaperDetailsSaveClick");
                if(actionListener != null){
                    actionListener.onSave();
                }
                break;
            case R.id.tv_set:
                EventTracker.track("WallpaperDetailsSetClick");
                if(actionListener != null){
                    actionListener.onSet();
                }
                break;
        }
    }

    /**
     * 壁纸操作回调
     */
    public interface WallpaperActionListener {
        /**
         * 保存
         */
        void onSave();

        /**
         * 设置壁纸
         */
        void onSet();

    }

    /**
     * Without a listener, save and set only log their click events.
     */
    public void setActionListener(WallpaperActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
