/*
 * Shows four wallpaper thumbnails and lets the user pick one. It downloads the chosen image with
 * Glide and hands it to the system live wallpaper picker, preset to this app's live wallpaper
 * service. A thumbnail tap records its view id and name in selectedWallpaperId and wallpaperName.
 * The set button loads the image for that id, stores the bitmap on the shared DeviceInfo instance,
 * then starts the picker with request code 10, whose result onActivityResult reads. Each step
 * sends an analytics event whose first-visit flag comes from isFirstIn, isFirstInConfirm or
 * isFirstInFor. Back presses are swallowed, so the screen closes only through cancel or a
 * successful set, both via finish.
 */
package com.components;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvemex.camera.R;
import com.gyf.immersionbar.ImmersionBar;
import com.ui.RoundImageView;

import defaultpackage.Presenter;
import defaultpackage.AppSettings;
import defaultpackage.BitmapUtils;
import defaultpackage.ScreenInsets;
import defaultpackage.DeviceInfo;
import defaultpackage.EventTracker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

/**
 * 壁纸引导页：从四张壁纸中选择一张并设置为动态壁纸
 */
public class WallpaperGuideActivity extends BaseMvpActivity {

    @BindView(R.id.iv_wallpaper1)
    RoundImageView ivWallpaper1;
    @BindView(R.id.iv_wallpaper2)
    RoundImageView ivWallpaper2;
    @BindView(R.id.iv_wallpaper3)
    RoundImageView ivWallpaper3;
    @BindView(R.id.iv_wallpaper4)
    RoundImageView ivWallpaper4;
    @BindView(R.id.space)
    Space space;
    @BindView(R.id.iv_guide)
    ImageView mGuideView;

    /**
     * View id of the chosen thumbnail; it starts as iv_wallpaper1 and is the key used by
     * loadWallpaperImage and, on success, passed to saveWallpaper.
     */
    private int selectedWallpaperId;
    /**
     * Name sent with analytics events; selectWallpaper keeps it in step with the clicked
     * thumbnail.
     */
    private String wallpaperName;
    /**
     * Whether this visit counts as a first visit to the guide and to the confirm step, reported as
     * firstin or UnFirstin.
     */
    private boolean isFirstIn, isFirstInConfirm;

    @Override
    protected void setupStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(com.money.xy.R.color.white)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void initData() {
        selectedWallpaperId = R.id.iv_wallpaper1;
        wallpaperName = "girl1";
        // Both flags are read here, before markWallpaperGuideShown, and reused for every event of
        // this visit.
        isFirstIn = isFirstEnter();
        isFirstInConfirm = AppSettings.isFirstWallpaperConfirm();
        AppSettings.markWallpaperGuideShown();
        EventTracker.track("newWallpaperSettingsShow", new String[]{"ifFirst", !isFirstIn ? "UnFirstin" : "firstin"});
        //开始动画.
        startGuideAnimation();
    }

    @Override
    protected void addPresenters(List<Presenter> items) {
        //do nothing
    }

    @Override
    public void onDestroy() {
        stopGuideAnimation();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is consumed, so back cannot leave the guide; other keys
        // get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
            //拦截
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 开始播放动画
     */
    protected void startGuideAnimation() {
        // The guide view's background is cast to AnimationDrawable; the null check covers a view
        // with no background.
        AnimationDrawable animationDrawable = (AnimationDrawable) mGuideView
                .getBackground();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    /**
     * 停止动画
     */
    public void stopGuideAnimation() {
        // Runs from onDestroy before the superclass call, so the frame animation stops before the
        // activity is torn down.
        AnimationDrawable oldAnimationDrawable = (AnimationDrawable) mGuideView
                .getBackground();
        if (oldAnimationDrawable != null) {
            oldAnimationDrawable.stop();
        }
    }

    @OnClick({R.id.iv_wallpaper1, R.id.iv_wallpaper2, R.id.iv_wallpaper3, R.id.iv_wallpaper4})
    public void onWallpaperClick(View view) {
        // selectWallpaper must run before the field is updated, because it compares the new id
        // with the previous selection to decide whether to re-anchor the space.
        selectWallpaper(view.getId());
        selectedWallpaperId = view.getId();
    }

    @OnClick(R.id.tv_set)
    public void onSetClick() {
        loadWallpaperImage(selectedWallpaperId);
        // The image loads asynchronously, so this event is sent before the download finishes or
        // fails.
        EventTracker.track("newWallpaperSettingsConfirm", new String[]{"ifFirst", !isFirstInFor(R.id.tv_set) ? "UnFirstin" : "firstin", "wallpaperName", wallpaperName});
    }

    @OnClick(R.id.tv_cancel)
    public void onCancelClick() {
        // Cancel goes through the overridden finish, which may also send a home page event.
        EventTracker.track("newWallpaperSettingsNextTime", new String[]{"ifFirst", !isFirstInFor(R.id.tv_cancel) ? "UnFirstin" : "firstin"});
        finish();
    }

    /**
     * Maps a thumbnail id to its name, reports the choice, and re-anchors the space view to the
     * clicked thumbnail; an unknown id leaves wallpaperName unchanged.
     */
    private void selectWallpaper(int wallpaperId) {
        switch (wallpaperId) {
            case R.id.iv_wallpaper1:
                wallpaperName = "girl1";
                break;
            case R.id.iv_wallpaper2:
                wallpaperName = "scenery7";
                break;
            case R.id.iv_wallpaper3:
                wallpaperName = "cool5";
                break;
            case R.id.iv_wallpaper4:
                wallpaperName = "energy10";
                break;
        }
        // Sent even when the same thumbnail is tapped again.
        EventTracker.track("newWallpaperSettingsChoose", new String[]{"ifFirst", !isFirstInFor(wallpaperId) ? "UnFirstin" : "firstin", "wallpaperName", wallpaperName});

        // Tapping the current thumbnail skips the layout change; tapping iv_wallpaper2 twice, for
        // example, moves the space only on the first tap.
        if (selectedWallpaperId == wallpaperId) {
            return;
        }
        // The space's start is tied to the thumbnail's end edge and its top to the thumbnail's
        // bottom edge, which places it at that thumbnail's trailing bottom corner.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) space.getLayoutParams();
        layoutParams.startToEnd = wallpaperId;
        layoutParams.topToBottom = wallpaperId;
        space.setLayoutParams(layoutParams);
    }

    /**
     * All four thumbnail ids are folded onto iv_wallpaper1 before the superclass call, so every
     * wallpaper choice shares one first-visit state; other ids, such as tv_set or tv_cancel, pass
     * through unchanged.
     */
    @Override
    public boolean isFirstInFor(int viewId) {
        switch (viewId) {
            case R.id.iv_wallpaper1:
                break;
            case R.id.iv_wallpaper2:
            case R.id.iv_wallpaper3:
            case R.id.iv_wallpaper4:
                viewId = R.id.iv_wallpaper1;
                break;
        }
        return super.isFirstInFor(viewId);
    }

    private void loadWallpaperImage(int wallpaperId) {
        // An id outside the four thumbnails would leave url null, but selectedWallpaperId only
        // ever holds one of the four ids set in initData and onWallpaperClick.
        String url = null;
        switch (wallpaperId) {
            case R.id.iv_wallpaper1://美女
                url = "http://res.demo.example/wallpaper/girl1.jpg";
                break;
            case R.id.iv_wallpaper2://风景
                url = "http://res.demo.example/wallpaper/scenery7.jpg";
                break;
            case R.id.iv_wallpaper3:
                url = "http://res.demo.example/wallpaper/cool5.jpg";
                break;
            case R.id.iv_wallpaper4:
                url = "http://res.demo.example/wallpaper/energy10.jpg";
                break;
        }
        // A placeholder shows while the image loads. A failed download only shows a toast and
        // leaves the screen open for another try.
        Glide.with(this)
                .load(url)
                .placeholder(R.drawable.photo_placeholder)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The drawable is turned into a bitmap, which is what DeviceInfo and
                        // ScreenInsets take.
                        Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);
                        applyWallpaper(bitmap);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable placeholder) {
                        showToast(getString(R.string.wallpaper_load_failed));
                    }
                });

    }

    /**
     * Stores the bitmap, its insets and wallpaper type 1 on the shared DeviceInfo instance before
     * the picker opens, then launches the picker for this app's LiveWallpaperService.
     */
    private void applyWallpaper(Bitmap bitmap) {
        DeviceInfo info = DeviceInfo.getInstance();
        // Insets are built from the bitmap and the current status bar height.
        info.setScreenInsets(new ScreenInsets(bitmap, ImmersionBar.getStatusBarHeight(this)));
        info.setWallpaperType(1);
        info.setWallpaperBitmap(bitmap);
        //设置动态壁纸
        Intent intent = new Intent();
        intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(getPackageName(), com.evvemex.camera.wallpaper.LiveWallpaperService.class.getCanonicalName())
        );
        // Not every device has a live wallpaper picker. A failed launch is logged and told to the
        // user, and the confirm-show event is skipped.
        try {
            // Request code 10 must match the check in onActivityResult.
            startActivityForResult(intent, 10);
            EventTracker.track("WallpaperConfirmShow", new String[]{"ifFirst", !isFirstInConfirm ? "UnFirstin" : "firstin", "pageEntrance", "newWallpaperSettings"});
        } catch (Exception e) {
            e.printStackTrace();
            showToast("设置壁纸失败");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result of the picker started in applyWallpaper is handled; other request codes
        // are ignored.
        if (requestCode == 10) {
            DeviceInfo info = DeviceInfo.getInstance();
            // On success the choice is saved, the show count is set to Integer.MAX_VALUE, both
            // result events report true and the screen closes. Any other result code, such as
            // backing out of the picker, reports false and keeps the guide open.
            if (resultCode == Activity.RESULT_OK) {
                info.saveWallpaper(info.getWallpaperType());
                info.saveWallpaper(selectedWallpaperId);
                showToast("设置壁纸成功");
                AppSettings.setWallpaperShowCount(Integer.MAX_VALUE);
                EventTracker.track("newWallpaperSettingsResult", new String[]{"ifFirst", !isFirstIn ? "UnFirstin" : "firstin", "wallpaperName", wallpaperName, "success", "true"});
                EventTracker.track("WallpaperConfirmResult", new String[]{"ifFirst", !isFirstInConfirm ? "UnFirstin" : "firstin", "pageEntrance", "newWallpaperSettings", "success", "true"});
                finish();
            } else {
                EventTracker.track("newWallpaperSettingsResult", new String[]{"ifFirst", !isFirstIn ? "UnFirstin" : "firstin", "wallpaperName", wallpaperName, "success", "false"});
                EventTracker.track("WallpaperConfirmResult", new String[]{"ifFirst", !isFirstInConfirm ? "UnFirstin" : "firstin", "pageEntrance", "newWallpaperSettings", "success", "false"});
            }
        }
    }

    @Override
    public void finish() {
        // The home page event is sent only while isHomePageShown is false; markHomePageShown runs
        // only when isFirstHomePageShow is true. Both cancel and a successful set reach this path.
        if (!AppSettings.isHomePageShown()) {
            boolean firstIn = AppSettings.isFirstHomePageShow();
            if (firstIn) {
                AppSettings.markHomePageShown();
            }
            EventTracker.track("HomePageShow", new String[]{"ifFirst", !firstIn ? "UnFirstin" : "firstin", "pageEntrance", "newWallpaperSettings"});
        }
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallpaper_guide;
    }
}
