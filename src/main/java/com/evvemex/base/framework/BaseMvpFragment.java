package com.evvemex.base.framework;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.components.BaseMvpActivity;

import defaultpackage.AppSettings;
import defaultpackage.BaseView;
import defaultpackage.Presenter;
import defaultpackage.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's fragments: inflates and binds the layout, registers on the event bus and drives the
 * fragment's presenters.
 */
public abstract class BaseMvpFragment extends Fragment {

    private final List<Presenter> presenters = new ArrayList<>();
    private Unbinder unbinder;

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        presenters.clear();
        addPresenters(presenters);
        for (Presenter presenter : presenters) {
            if (this instanceof BaseView) {
                presenter.attachView((BaseView) this);
            }
        }
        initPresenter();
        initViews();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (BaseMvpActivity.hasSubscriber(this) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setStatusBarFont();
        onViewCreated(view);
        requestStoragePermission(view);
        view.post(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    onViewRendered(view);
                }
            }
        });
    }

    protected void addPresenters(List<Presenter> presenters) {
    }

    public void initPresenter() {
    }

    public void initViews() {
    }

    public void setStatusBarFont() {
    }

    public void onViewCreated(View view) {
    }

    /**
     * Pages that show the user's pictures ask for storage access here; the others need nothing.
     */
    public void requestStoragePermission(View view) {
    }

    public void onViewRendered(View view) {
    }

    public void onEmptyAction() {
    }

    public void onEmptyViewClick(View view) {
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void showToast(String message) {
        ToastUtils.show(message);
    }

    /**
     * True the first time this page is ever shown.
     */
    public boolean isFirstVisit() {
        return AppSettings.isFirstTime("visit_" + getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        for (Presenter presenter : presenters) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (Presenter presenter : presenters) {
            presenter.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        for (Presenter presenter : presenters) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
