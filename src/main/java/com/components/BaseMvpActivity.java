package com.components;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import defaultpackage.AppSettings;
import defaultpackage.BaseView;
import defaultpackage.Presenter;
import defaultpackage.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's pages: sets the layout, binds the views, registers on the event bus and drives the
 * page's presenters through the activity's life.
 */
public abstract class BaseMvpActivity extends AppCompatActivity {

    /**
     * The page fragment on screen, for hosts that switch fragments.
     */
    protected Fragment currentFragment;

    private final List<Presenter> presenters = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Unbinder unbinder;
    private boolean firstEnter;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstEnter = AppSettings.isFirstTime("enter_" + getClass().getName());
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        if (hasSubscriber(this)) {
            EventBus.getDefault().register(this);
        }
        addPresenters(presenters);
        for (Presenter presenter : presenters) {
            if (this instanceof BaseView) {
                presenter.attachView((BaseView) this);
            }
        }
        initPresenter();
        setupStatusBar();
        initViews();
        initData();
        checkStartupState();
    }

    /**
     * EventBus refuses to register an object without a {@code @Subscribe} method.
     */
    public static boolean hasSubscriber(Object target) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected void addPresenters(List<Presenter> presenters) {
    }

    public void initPresenter() {
    }

    protected void setupStatusBar() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void checkStartupState() {
    }

    public void onSourceChanged(String source) {
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void showToast(String message) {
        ToastUtils.show(message);
    }

    public void runDelayed(Runnable runnable, long delayMs) {
        handler.postDelayed(runnable, delayMs);
    }

    /**
     * True when this page is opened for the first time since the app was installed.
     */
    public boolean isFirstEnter() {
        return firstEnter;
    }

    /**
     * True the first time it is asked for this page and id.
     */
    public boolean isFirstInFor(int id) {
        return AppSettings.isFirstTime("in_" + getClass().getName() + "_" + id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (Presenter presenter : presenters) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (Presenter presenter : presenters) {
            presenter.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        for (Presenter presenter : presenters) {
            presenter.onDestroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
