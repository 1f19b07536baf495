package com.evvemex.camera.mvp.view.fragment;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.evvemex.base.framework.BaseDialogFragment;
import com.evvemex.camera.R;

import defaultpackage.AppSettings;
import defaultpackage.EventTracker;

/**
 * Asked when leaving a filter-type result: leave, or stay on the page. Each showing is counted.
 */
public class FilterResultRetainFragment extends BaseDialogFragment {

    public interface RetainListener {
        void onLeave();

        void onClose();
    }

    private RetainListener listener;
    private String functionItem;

    public static FilterResultRetainFragment show(FragmentManager fragmentManager, String functionItem, String tag) {
        FilterResultRetainFragment fragment = new FilterResultRetainFragment();
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        fragment.functionItem = functionItem;
        fragment.show(fragmentManager, tag);
        AppSettings.setFilterRetainShowCount(AppSettings.getFilterRetainShowCount() + 1);
        EventTracker.track("FilterRetainShow", new String[]{"functionItem", functionItem});
        return fragment;
    }

    public void setListener(RetainListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_filter_result_retain;
    }

    @Override
    public void initListener(View view) {
        view.findViewById(R.id.tv_leave).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onLeave();
            }
        });
        view.findViewById(R.id.tv_stay).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onClose();
            }
        });
    }
}
