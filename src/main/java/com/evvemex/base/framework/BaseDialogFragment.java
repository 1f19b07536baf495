package com.evvemex.base.framework;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import defaultpackage.AppSettings;

/**
 * Base of the app's dialogs: inflates and binds the layout, then hands the view to the subclass.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private Unbinder unbinder;

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initListener(view);
        initData();
        return view;
    }

    public void initView(View view) {
    }

    public void initListener(View view) {
    }

    public void initData() {
    }

    /**
     * True the first time this dialog is ever shown.
     */
    public boolean isFirstIn() {
        return AppSettings.isFirstTime("in_" + getClass().getName());
    }

    /**
     * True the first time the view with this id is clicked in this dialog.
     */
    public boolean isFirstClick(int id) {
        return AppSettings.isFirstTime("click_" + getClass().getName() + "_" + id);
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
