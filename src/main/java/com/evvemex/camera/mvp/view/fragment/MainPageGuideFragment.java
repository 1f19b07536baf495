package com.evvemex.camera.mvp.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvemex.base.framework.BaseDialogFragment;
import com.evvemex.camera.R;
import com.evvemex.camera.bean.FaceScanBean;

import org.greenrobot.eventbus.EventBus;

import defaultpackage.CampaignHelper;
import defaultpackage.GuideEvent;

/**
 * Full-screen recommend pop-up over the home screen: one function with "立即体验". Trying posts
 * the function's bean (MainActivity opens it); every close posts a {@link GuideEvent}.
 */
public class MainPageGuideFragment extends BaseDialogFragment {

    private static final String ARG_ITEM_ID = "item_id";

    private int itemId;
    private FaceScanBean bean;

    /** type: 1 the first recommend pop-up, 2 the second. */
    public static void show(FragmentManager fm, int type, int itemId) {
        MainPageGuideFragment fragment = new MainPageGuideFragment();
        fragment.setStyle(STYLE_NO_TITLE, R.style.HomeFullScreenDialog);
        Bundle args = new Bundle();
        args.putInt(ARG_ITEM_ID, itemId);
        fragment.setArguments(args);
        fragment.show(fm, "MainPageGuideFragment" + type);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_page_guide;
    }

    @Override
    public void initView(View view) {
        itemId = getArguments().getInt(ARG_ITEM_ID);
        for (FaceScanBean card : CampaignHelper.getInstance().getFunctionList(false)) {
            if (card.getItemId() == itemId) {
                bean = card;
            }
        }
        ((ImageView) view.findViewById(R.id.iv_guide_icon)).setImageResource(bean.getIconResId());
        ((TextView) view.findViewById(R.id.tv_guide_title)).setText(bean.getTitle());
        ((TextView) view.findViewById(R.id.tv_guide_desc)).setText(bean.getDescription());
    }

    @Override
    public void initListener(View view) {
        view.findViewById(R.id.tv_guide_try).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            EventBus.getDefault().post(bean);
            EventBus.getDefault().post(new GuideEvent(itemId, true));
        });
        view.findViewById(R.id.iv_guide_close).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            EventBus.getDefault().post(new GuideEvent(itemId, false));
        });
    }

    /** Back closes it like the close button. */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        EventBus.getDefault().post(new GuideEvent(itemId, false));
    }
}
