/*
 * Shows a three-column grid of gallery thumbnails once storage-write permission is held, and hands
 * the picked photo's uri to a hosting PhotoSelectActivity. requestStoragePermission and both
 * result callbacks lead to initRecyclerView when the permission is present; the two callbacks show
 * the empty view when it is still missing. initRecyclerView builds the adapter, wires item clicks
 * and load-more requests, and starts the first load through the presenter. appendThumbnails
 * replaces the grid contents and settles the loading and empty views. showThumbnails adds a page
 * and reports the load-more outcome to the adapter.
 */
package com.components;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.evvemex.base.framework.BaseMvpFragment;
import com.evvemex.camera.R;
import com.evvemex.camera.image.model.ThumbnailBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;

import defaultpackage.ThumbnailCallback;
import defaultpackage.GallerySelectPresenter;
import defaultpackage.PlaceholderImageLoader;
import defaultpackage.ItemAdapter;
import defaultpackage.ItemHolder;
import defaultpackage.PermissionUtils;
import defaultpackage.Presenter;
import defaultpackage.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GallerySelectFragment extends BaseMvpFragment implements ThumbnailCallback.ThumbnailListener {
    /**
     * Request code shared by the permission request and both result callbacks; those callbacks
     * ignore any other code.
     */
    private static final int REQ_CODE_PERMISSION_STORAGE = 4008;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.loading_layout)
    View mLoadingView;

    @BindView(R.id.empty_layout)
    View mEmptyView;

    /**
     * Created only in initRecyclerView; appendThumbnails and showThumbnails use it, so they depend
     * on that method having run.
     */
    private ItemAdapter<ThumbnailBean, ItemHolder> adapter;
    /**
     * Starting list handed to the adapter; this class never adds to it directly.
     */
    private List<ThumbnailBean> thumbnails = new ArrayList<>();
    private GallerySelectPresenter presenter;

    public static BaseMvpFragment newInstance() {
        return new GallerySelectFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_model_select;
    }

    @Override
    public void addPresenters(List<Presenter> presenters) {
        // The presenter is registered with the base fragment through the list and also kept in a
        // field for the load calls.
        presenter = new GallerySelectPresenter(getContext());
        presenters.add(presenter);
    }

    @Override
    public void setStatusBarFont() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void requestStoragePermission(View v) {
        // WRITE_EXTERNAL_STORAGE gates the whole grid; if it is already granted, the grid is built
        // at once.
        if (PermissionUtils.lacksPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Storage permission still missing: ask for it again, or tell the user if the request cannot be made
            if (!PermissionUtils.requestPermission(GallerySelectFragment.this, REQ_CODE_PERMISSION_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // In this branch the grid stays unbuilt until a later permission result arrives.
                ToastUtils.show(R.string.toat_storage_permission);
            }
        } else {
            initRecyclerView();
        }
    }

    @Override
    public void onEmptyAction() {

    }

    @Override
    public void onEmptyViewClick(View v) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQ_CODE_PERMISSION_STORAGE) {
            // Rechecks the current permission state instead of reading grantResults: a denial
            // shows the empty view and a grant builds the grid.
            if (PermissionUtils.lacksPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                mEmptyView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mEmptyView, View.VISIBLE);
            } else {
                initRecyclerView();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same check as the permission callback and keyed to the same request code, so an activity
        // result carrying that code also builds the grid or shows the empty view.
        if (requestCode == REQ_CODE_PERMISSION_STORAGE) {
            if (PermissionUtils.lacksPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                mEmptyView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mEmptyView, View.VISIBLE);
            } else {
                initRecyclerView();
            }
        }
    }

    /**
     * Each call makes a fresh adapter over the same list and calls presenter.loadThumbnails again,
     * so a second call rebuilds the grid and restarts the first load.
     */
    private void initRecyclerView() {
        // The loading indicator goes up before the first load; appendThumbnails takes it down.
        showLoading();

        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new ItemAdapter<ThumbnailBean, ItemHolder>(R.layout.item_model_select, thumbnails) {
            @Override
            protected void convert(@NonNull ItemHolder holder, ThumbnailBean item) {
                ImageView imageView = (ImageView) holder.getView(com.money.xy.R.id.iv_icon);
                // Each cell loads the thumbnail's uri as a string, passing the default placeholder
                // drawable along with it.
                PlaceholderImageLoader.load(GallerySelectFragment.this.getActivity(), item.getUri().toString(),
                        com.money.xy.R.drawable.default_image, imageView);
            }
        };
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ItemAdapter adapter, View view, int position) {
                FragmentActivity activity = getActivity();

                // Clicks do nothing unless the host is a PhotoSelectActivity, which receives the
                // item's uri, 0 and the adapter position.
                if (activity instanceof PhotoSelectActivity) {
                    PhotoSelectActivity photoSelectActivity = (PhotoSelectActivity) activity;
                    photoSelectActivity.onPhotoSelected(GallerySelectFragment.this.adapter.getItem(position)
                            .getUri(), 0, position);
                }
            }
        });
        // Load-more requests from the adapter go to presenter.loadMore; showThumbnails is where
        // the adapter's load-more state is settled.
        adapter.setOnLoadMoreListener(new ItemAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(adapter);

        presenter.loadThumbnails();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        setLoadingVisible(true);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        setLoadingVisible(false);
    }

    private void setLoadingVisible(boolean visibility) {
        // The null checks cover calls made after unbind, which sets mLoadingView to null.
        if (visibility && mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLoadingView, View.VISIBLE);
        } else if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLoadingView, View.GONE);
        }
    }

    @Override
    public void appendThumbnails(List<ThumbnailBean> thumbnails) {
        // Loading is hidden whatever arrives, including null.
        hideLoading();
        // A non-empty list hides the empty view and goes to setNewData; null or an empty list
        // leaves the adapter untouched and shows the empty view.
        if (thumbnails != null && !thumbnails.isEmpty()) {
            mEmptyView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mEmptyView, View.GONE);
            adapter.setNewData(thumbnails);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mEmptyView, View.VISIBLE);
        }
    }

    @Override
    public void showThumbnails(List<ThumbnailBean> thumbnails) {
        // The argument decides the load-more state. For example, a page of 12 items is added and
        // marked complete, a 0-item list marks the end, and null is reported as a failure.
        if (thumbnails != null && !thumbnails.isEmpty()) {
            adapter.addData(thumbnails);
            adapter.loadMoreComplete();
        } else {
            if (thumbnails == null) {
                adapter.loadMoreFail();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }
}
