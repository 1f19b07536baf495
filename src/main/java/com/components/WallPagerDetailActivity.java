package com.components;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.callshow.show.bean.GuideBean;
import com.evvemex.camera.R;
import com.evvemex.camera.bean.WallPaperBean;
import com.evvemex.camera.mvp.view.fragment.WallPaperFunctionFragment;
import com.evvemex.camera.mvp.view.fragment.wallpaper.PhotoPageFragment;
import com.evvemex.camera.wallpaper.LiveWallpaperService;
import com.gyf.immersionbar.ImmersionBar;

import defaultpackage.DeviceInfo;
import defaultpackage.GuideCallback;
import defaultpackage.HeaderView;
import defaultpackage.PermissionUtils;
import defaultpackage.Presenter;
import defaultpackage.ScreenInsets;
import defaultpackage.SchedulerProvider;
import defaultpackage.StorageUtils;
import defaultpackage.WallPaperPagerAdapter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Wallpapers. Started with showAll, the all-wallpaper list (WallPaperFragment); otherwise the pictures of
 * one category in a pager, opened at a position, with an ad page after every 5th picture and a sheet to save
 * the picture or set it as the live wallpaper.
 */
public class WallPagerDetailActivity extends BaseMvpActivity implements GuideCallback.GuideListener,
        WallPaperFunctionFragment.WallpaperActionListener {

    private static final String KEY_POSITION = "position";
    private static final String KEY_FUNCTION_ID = "functionId";
    private static final String KEY_SHOW_ALL = "showAll";
    private static final String KEY_ENTRANCE = "entrance";
    /** The live-wallpaper chooser. */
    private static final int REQUEST_SET_WALLPAPER = 10;
    private static final int REQUEST_STORAGE = 11;
    /** An ad page follows every this many pictures. */
    private static final int AD_INTERVAL = 5;

    private ViewPager viewPager;
    private View functionView;
    private HeaderView headerView;
    private WallPaperPagerAdapter pagerAdapter;
    private Disposable saveDisposable;

    /**
     * The all-wallpaper list (showAll is always true); position is not used.
     */
    public static void start(Context context, int position, int functionId, boolean showAll, String entrance) {
        Intent intent = new Intent(context, WallPagerDetailActivity.class);
        intent.putExtra(KEY_POSITION, position);
        intent.putExtra(KEY_FUNCTION_ID, functionId);
        intent.putExtra(KEY_SHOW_ALL, showAll);
        intent.putExtra(KEY_ENTRANCE, entrance);
        context.startActivity(intent);
    }

    /**
     * The detail pager of a category, at the picture of the list at position.
     */
    public static void start(Activity activity, int position, int functionId, String entrance) {
        start(activity, position, functionId, false, entrance);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wall_pager_detail;
    }

    private boolean isShowAll() {
        return getIntent().getBooleanExtra(KEY_SHOW_ALL, false);
    }

    @Override
    protected void addPresenters(List<Presenter> items) {
        if (!isShowAll()) {
            headerView = new HeaderView(this);
            items.add(headerView);
        }
    }

    @Override
    public void initViews() {
        viewPager = findViewById(R.id.vp_wallpaper);
        functionView = findViewById(R.id.tv_function);
        View backView = findViewById(R.id.iv_back);
        if (isShowAll()) {
            viewPager.setVisibility(View.GONE);
            functionView.setVisibility(View.GONE);
            backView.setVisibility(View.GONE);
            if (getSupportFragmentManager().findFragmentById(R.id.fl_wallpaper_list) == null) {
                Bundle arguments = new Bundle();
                arguments.putInt("BUNDLE_KEY_TYPE", getIntent().getIntExtra(KEY_FUNCTION_ID, 0));
                arguments.putString("BUNDLE_KEY_PAGE_ENTRANCE", getIntent().getStringExtra(KEY_ENTRANCE));
                WallPaperFragment fragment = new WallPaperFragment();
                fragment.setArguments(arguments);
                getSupportFragmentManager().beginTransaction().add(R.id.fl_wallpaper_list, fragment).commit();
            }
            return;
        }
        findViewById(R.id.fl_wallpaper_list).setVisibility(View.GONE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        functionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WallPaperFunctionFragment.show(getSupportFragmentManager(), isCurrentPictureLoaded())
                        .setActionListener(WallPagerDetailActivity.this);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateFunctionView();
            }
        });
    }

    @Override
    public void initData() {
        if (headerView != null) {
            headerView.setState(getIntent().getIntExtra(KEY_FUNCTION_ID, 0));
        }
    }

    @Override
    public void showWallPapers(int functionId, List<WallPaperBean> wallPapers) {
        List<WallPaperBean> pages = new ArrayList<>();
        for (int i = 0; i < wallPapers.size(); i++) {
            pages.add(wallPapers.get(i));
            if ((i + 1) % AD_INTERVAL == 0) {
                int index = pages.size();
                pages.add(WallPaperBean.newAd(index, "Wallpaper_" + index));
            }
        }
        pagerAdapter = new WallPaperPagerAdapter(getSupportFragmentManager(), this, pages);
        viewPager.setAdapter(pagerAdapter);
        int position = getIntent().getIntExtra(KEY_POSITION, 0);
        viewPager.setCurrentItem(position + position / AD_INTERVAL);
        updateFunctionView();
    }

    @Override
    public void showGuides(List<GuideBean> guides) {
    }

    @Override
    public void refresh() {
        showToast(getString(R.string.toast_data_load_failed));
    }

    /** The function button is hidden on ad pages. */
    private void updateFunctionView() {
        boolean ad = pagerAdapter.getCount() > 0 && pagerAdapter.getWallPaper(viewPager.getCurrentItem()).isAd();
        functionView.setVisibility(ad ? View.GONE : View.VISIBLE);
    }

    /** The current page is a picture that is shown, so it can be set. */
    private boolean isCurrentPictureLoaded() {
        // Gives the page fragment that already exists for the current item.
        Object page = pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
        return page instanceof PhotoPageFragment && ((PhotoPageFragment) page).isLoaded();
    }

    private void loadCurrentPicture(SimpleTarget<Bitmap> target) {
        WallPaperBean bean = pagerAdapter.getWallPaper(viewPager.getCurrentItem());
        Glide.with(this).asBitmap().load(bean.getUrl()).into(target);
    }

    @Override
    public void onSave() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && PermissionUtils.lacksPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtils.requestPermission(this, REQUEST_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }
        loadCurrentPicture(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                savePicture(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                showToast(getString(R.string.wallpaper_load_failed));
            }
        });
    }

    /** Writes the picture as a JPEG into the save folder and adds it to the gallery. */
    private void savePicture(final Bitmap bitmap) {
        saveDisposable = Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                String path = StorageUtils.getSaveDir() + File.separator + System.currentTimeMillis() + ".jpg";
                try (OutputStream out = new FileOutputStream(path)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
                MediaStore.Images.Media.insertImage(getContentResolver(), path, path, "");
                return path;
            }
        }).compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) {
                        showToast("保存成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showToast("保存失败");
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onSave();
        }
    }

    @Override
    public void onSet() {
        loadCurrentPicture(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                applyWallpaper(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                showToast(getString(R.string.wallpaper_load_failed));
            }
        });
    }

    /** Hands the picture to the live wallpaper and opens the system chooser (as WallpaperGuideActivity does). */
    private void applyWallpaper(Bitmap picture) {
        // A copy: Glide reuses its bitmaps once this page's requests are cleared.
        Bitmap bitmap = picture.copy(Bitmap.Config.ARGB_8888, false);
        DeviceInfo info = DeviceInfo.getInstance();
        info.setScreenInsets(new ScreenInsets(bitmap, ImmersionBar.getStatusBarHeight(this)));
        info.setWallpaperType(1);
        info.setWallpaperBitmap(bitmap);
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(getPackageName(), LiveWallpaperService.class.getCanonicalName()));
        // Not every device has a live wallpaper chooser.
        try {
            startActivityForResult(intent, REQUEST_SET_WALLPAPER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SET_WALLPAPER && resultCode == RESULT_OK) {
            DeviceInfo info = DeviceInfo.getInstance();
            info.saveWallpaper(info.getWallpaperType());
            showToast("设置壁纸成功");
        }
    }

    @Override
    protected void onDestroy() {
        if (saveDisposable != null) {
            saveDisposable.dispose();
        }
        super.onDestroy();
    }
}
