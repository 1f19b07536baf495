package com.evvemex.camera.mvp.view.fragment;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.components.MainActivity;
import com.evvemex.base.framework.BaseDialogFragment;
import com.evvemex.camera.R;
import com.evvemex.camera.bean.FaceScanBean;

import defaultpackage.AppSettings;
import defaultpackage.EventTracker;

import org.greenrobot.eventbus.EventBus;

/**
 * Asked when leaving a result: offers another function's card to try, or leave. Each showing is
 * counted.
 */
public class CommonResultRetainFragment extends BaseDialogFragment {

    public interface RetainListener {
        void onLeave();

        void onClose();
    }

    private RetainListener listener;
    private FaceScanBean bean;
    private String functionItem;

    public static CommonResultRetainFragment show(FragmentManager fragmentManager, FaceScanBean bean,
                                                  String functionItem, String tag) {
        CommonResultRetainFragment fragment = new CommonResultRetainFragment();
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        fragment.bean = bean;
        fragment.functionItem = functionItem;
        fragment.show(fragmentManager, tag);
        AppSettings.setCommonRetainShowCount(AppSettings.getCommonRetainShowCount() + 1);
        EventTracker.track("CommonRetainShow", new String[]{"functionItem", functionItem});
        return fragment;
    }

    public void setListener(RetainListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_common_result_retain;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_card_title)).setText(bean.getTitle());
        ((TextView) view.findViewById(R.id.tv_card_desc)).setText(bean.getDescription());
        ((ImageView) view.findViewById(R.id.iv_card_icon)).setImageResource(bean.getIconResId());
    }

    @Override
    public void initListener(View view) {
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.tv_leave).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onLeave();
            }
        });
        // Opens the card's function from the home screen, then closes the result page.
        view.findViewById(R.id.tv_try).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            MainActivity.start(v.getContext());
            EventBus.getDefault().post(bean);
            if (listener != null) {
                listener.onClose();
            }
        });
    }
}
