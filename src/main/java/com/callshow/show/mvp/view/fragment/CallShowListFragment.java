package com.callshow.show.mvp.view.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.callshow.show.bean.GuideBean;
import com.evvemex.base.framework.BaseMvpFragment;
import com.evvemex.camera.R;
import com.evvemex.camera.bean.WallPaperBean;
import com.evvemex.camera.mvp.view.adapter.WallPaperListAdapter;
import com.ui.CallReceiver;

import defaultpackage.EventTracker;
import defaultpackage.GuideCallback;
import defaultpackage.HeaderView;
import defaultpackage.ItemClickSupport;
import defaultpackage.PreferenceStore;
import defaultpackage.Presenter;
import defaultpackage.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The call-show pictures (the shipped wallpaper pictures): tapping one makes it the call show and turns it on.
 */
public class CallShowListFragment extends BaseMvpFragment implements GuideCallback.GuideListener {

    /** Where the user came from, for the show event. */
    public static String entrance = "unknown";

    private final List<WallPaperBean> pictures = new ArrayList<>();
    private HeaderView headerView;
    private WallPaperListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_call_show_list;
    }

    @Override
    protected void addPresenters(List<Presenter> presenters) {
        headerView = new HeaderView(getContext());
        presenters.add(headerView);
    }

    @Override
    public void onViewCreated(View view) {
        RecyclerView grid = view.findViewById(R.id.rv_call_show);
        grid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new WallPaperListAdapter(getContext(), pictures);
        grid.setAdapter(adapter);
        ItemClickSupport.of(grid).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View v, int position, long id) {
                choose(pictures.get(position));
            }
        });
        EventTracker.track("CallshowListShow", "pageEntrance", entrance);
        headerView.load();
    }

    private void choose(WallPaperBean bean) {
        PreferenceStore.getInstance().putString("sp_call_show_url", bean.getUrl());
        PreferenceStore.getInstance().putBoolean("sp_call_show_enabled", true);
        CallReceiver.setCallStateEnabled(true);
        ToastUtils.show("来电秀设置成功");
        if (getParentFragment() instanceof SettingsFragment) {
            ((SettingsFragment) getParentFragment()).showCallShowEnabled();
        }
    }

    @Override
    public void showGuides(List<GuideBean> list) {
        headerView.setState(list.get(0).getFunctionId());
    }

    @Override
    public void showWallPapers(int what, List<WallPaperBean> list) {
        pictures.clear();
        pictures.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /** The pictures could not be read: the grid stays empty. */
    @Override
    public void refresh() {
    }
}
