/*
 * Shows a photo inside a 4:5 framing overlay and lets the user pan, zoom and rotate it. For the
 * take-photo action it then copies the photo file into the save directory and the gallery. For
 * other actions it crops the framed area into a plain file and a circle-masked file and opens the
 * screen chosen by the action string. initViews reads the extras, sizes the overlay panels and
 * crop rectangle from screen metrics, and loads the image. The mutable action field drives the
 * title, panels, crop branch and next screen, and in camera mode the function list can change it.
 */
package com.components;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.evvemex.camera.R;
import com.evvemex.camera.bean.ModelBean;
import com.evvemex.camera.mvp.view.dialog.UnlockFunTextDialog;
import com.evvemex.camera.mvp.view.fragment.TakePhotoRetainDialogFragment;
import com.gyf.immersionbar.ImmersionBar;
import com.money.common.utils.thread.ThreadPool;

import defaultpackage.AdSwitchConfig;
import defaultpackage.AppSettings;
import defaultpackage.BitmapLoader;
import defaultpackage.BitmapUtils;
import defaultpackage.CampaignHelper;
import defaultpackage.DelayedTask;
import defaultpackage.DensityUtils;
import defaultpackage.EffectPresenter;
import defaultpackage.EventTracker;
import defaultpackage.FileUtils;
import defaultpackage.FunctionItem;
import defaultpackage.Logger;
import defaultpackage.ModelManager;
import defaultpackage.StorageUtils;
import defaultpackage.PermissionUtils;
import defaultpackage.Presenter;
import defaultpackage.PreferenceStore;
import defaultpackage.SchedulerProvider;
import defaultpackage.EventHelper;
import defaultpackage.ToastUtils;
import defaultpackage.ViewContract;
import defaultpackage.ItemAdapter;
import defaultpackage.ItemHolder;
import com.bumptech.glide.Glide;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.List;

/**
 * Implements the contract callback with empty onAdLoaded and onTextChanged; the presenters built
 * in addPresenters are handed to the base activity through its list.
 */
public class PhotoAdjustActivity extends BaseMvpActivity implements ViewContract.Callback {
    public static final String tag = "PhotoAdjustActivity";
    /**
     * Bound by ButterKnife from the layout; mAdjustView holds the image and the transform matrix
     * that renderAdjustedBitmap later replays.
     */
    @BindView(R.id.adjust_view)
    TransformableImageView mAdjustView;
    @BindView(R.id.laytout_mask)
    FrameLayout mLayoutMask;
    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.btn_adjust_done)
    ImageView mBtnDone;
    @BindView(R.id.tv_user_txt)
    TextView mTvUserTxt;
    /**
     * The middle mask row, whose height equals the preview height; layoutPreviewViews sizes the
     * top, left and right panels around it so the opening in the middle lines up with cropRect.
     */
    @BindView(R.id.layout_face_adjust)
    RelativeLayout mLayoutAdjust;
    @BindView(R.id.face_mask_view)
    ImageView mFaceMaskView;
    @BindView(R.id.layout_face_adjust_top)
    RelativeLayout mLayoutAdjustTop;
    @BindView(R.id.layout_face_adjust_bottom)
    RelativeLayout mLayoutAdjustBottom;
    @BindView(R.id.layout_face_adjust_left)
    RelativeLayout mLayoutAdjustLeft;
    @BindView(R.id.layout_face_adjust_right)
    RelativeLayout mLayoutAdjustRight;
    @BindView(R.id.img_progress)
    ImageView mLoadingView;
    @BindView(R.id.btn_adjust_rotate)
    ImageView mBtnRotate;
    @BindView(R.id.rv_fun_list)
    RecyclerView mRvFunList;
    @BindView(R.id.iv_tip)
    View mTipView;
    @BindView(R.id.layout_face_adjust_btns)
    RelativeLayout mLayoutAdjustBtnPanel;
    @BindView(R.id.face_adjust_dashed_cross)
    ImageView mDashedCross;
    private String imagePath;
    /**
     * Extra margin, in pixels, kept around cropRect in the default crop branch; cutOutCircle
     * shifts the circle centre by the same amount. If dp2px(5) yields 15, the plain crop is 30
     * pixels wider and taller than cropRect.
     */
    public static int cropPadding = DensityUtils.dp2px(5);
    private String action;
    private String fromPage;
    /**
     * Reset on every resume so AdjustZoom is tracked at most once per visible period.
     */
    private boolean zoomReported;
    /**
     * Non-null when ModelManager knows the image path; clipAndSaveImage then skips cropping and
     * passes the path straight on.
     */
    private ModelBean modelBean;
    private boolean isFromCamera;
    /**
     * Screen-space framing rectangle from updateCropRect; clipAndSaveImage ends in an error while
     * it is null.
     */
    private Rect cropRect;
    /**
     * Soft reference, so the sampled bitmap can be reclaimed under memory pressure;
     * renderAdjustedBitmap reloads it when it is cleared or recycled, and onDestroy recycles
     * whatever is still held.
     */
    private SoftReference<Bitmap> previewBitmapRef;
    /**
     * Height of the top overlay panel, which is also cropRect.top.
     */
    private int topPanelHeight;
    /**
     * Size of the canvas renderAdjustedBitmap draws into: screen width by screen height divided by
     * scale.
     */
    private int bitmapWidth, bitmapHeight;
    /**
     * 1.4 on screens whose width is more than 0.7 of their height, otherwise 1.0; it only shrinks
     * bitmapHeight.
     */
    private float scale;
    private android.support.v4.widget.CircularProgressDrawable loadingDrawable;
    private EffectPresenter effectTask;
    private AdSwitchConfig unlockAdTask;
    private long lastResumeTime;
    private boolean adWatched;
    private int saveState; // 0 初始状态 1正在保存 2保存成功
    /**
     * Output paths for the partner or rival side, filled by saveOutputPaths and passed to
     * ScanningActivity together with the two 'you' paths.
     */
    private String partnerNonCirclePath;
    private String partnerOutputPath;
    private String youOutputPath;
    private String youNonCirclePath;
    /**
     * Both subscriptions are disposed in onDestroy; a live clipDisposable also blocks a second
     * clip.
     */
    private Disposable saveDisposable;
    private Disposable clipDisposable;
    /**
     * False until the first onResume, so only later resumes call setBackToStackTop.
     */
    private boolean resumedOnce;
    /**
     * Clockwise degrees added by the rotate button, kept to 0, 90, 180 or 270; used only when a
     * whole-photo action decodes the file itself.
     */
    private int rotation;
    private boolean disableRetainDialog;
    private String statisticPrefix;
    /**
     * Time of the last accepted rotate tap, used to ignore taps within 500 ms.
     */
    private long lastRotateTime;
    /**
     * Framing window size in pixels set by layoutPreviewViews: 75% of the screen width at a 4:5
     * ratio.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * Passed through unchanged to every screen this activity starts.
     */
    private boolean isLockFun;
    /**
     * Last value of the hint animation, used to turn its absolute values into scrollBy deltas.
     */
    private int scrollOffset;

    /**
     * Returns without starting anything when the path is null or empty; the extra keys written
     * here must match the ones readIntentExtras reads.
     */
    public static void start(Activity activity, String imagePath, String action, String from, boolean isBackCamera, boolean isFromCamera, String statisticPrefix, boolean isLockFun) {
        if (imagePath == null || imagePath.equals("")) {
            return;
        }
        Intent intent = new Intent(activity, PhotoAdjustActivity.class);
        intent.putExtra("EXTRA_IMG_PATH", imagePath);
        intent.putExtra("EXTRA_ACTION", action);
        intent.putExtra("EXTRA_IS_BACK_CAMERA", isBackCamera);
        intent.putExtra("EXTRA_FROM", from);
        intent.putExtra("EXTRA_FROM_CAMERA", isFromCamera);
        intent.putExtra("EXTRA_STATISTIC_PREFIX", statisticPrefix);
        intent.putExtra("EXTRA_LOCK_FUN", isLockFun);
        activity.startActivity(intent);
    }

    /**
     * effectTask is kept for launchNextStep and unlockAdTask for onUnlockFunClick; both go into
     * the list the base activity receives.
     */
    @Override
    protected void addPresenters(List<Presenter> presenters) {
        presenters.add(effectTask = new EffectPresenter(getApplicationContext()));
        unlockAdTask = new AdSwitchConfig(this, 1024L, "unlockFuncad", null);
        presenters.add(unlockAdTask);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_adjust;
    }

    @Override
    public void onAdLoaded() {

    }

    /**
     * Every resume after the first sets the view's back-to-stack-top flag; the first one only
     * marks resumedOnce.
     */
    @Override
    public void onResume() {
        super.onResume();
        zoomReported = false;
        if (resumedOnce) {
            mAdjustView.setBackToStackTop(true);
        } else {
            resumedOnce = true;
        }
        lastResumeTime = System.currentTimeMillis();
        refreshOnResume();
    }

    /**
     * Routes the system back key through the back-button path, so the retain dialog and close
     * tracking apply to it too.
     */
    @Override
    public void onBackPressed() {
        onViewClick(mBtnBack);
    }

    /**
     * Handles the three toolbar buttons; the permission callbacks and the unlock ad callback also
     * call it with mBtnDone to replay a Done tap.
     */
    @OnClick({R.id.btn_adjust_done, R.id.btn_adjust_rotate, R.id.btn_back})
    public void onViewClick(View view) {
        // The close event is tracked right after the dialog or camera launch is started, before
        // the user answers any dialog; in camera mode it is skipped for the take-photo action.
        if (view.getId() == R.id.btn_back) {
            // The retain dialog is offered only while it has been shown fewer than two times;
            // otherwise the activity returns directly to the camera.
            if (!disableRetainDialog && AppSettings.getAdjustPopupCount() < 2) {
                TakePhotoRetainDialogFragment.show(getSupportFragmentManager(), 2, action, fromPage)
                        .setListener(new TakePhotoRetainDialogFragment.TakePhotoRetainListener() {
                            @Override
                            public void onContinue() {

                            }

                            @Override
                            public void onQuit() {
                                // Quitting reopens the camera screen with the same action and
                                // flags and closes this one.
                                TakePhotoActivity.start(PhotoAdjustActivity.this, action, isFromCamera, fromPage, disableRetainDialog, statisticPrefix, isLockFun);
                                finish();
                            }
                        });
            } else {
                TakePhotoActivity.start(this, action, isFromCamera, fromPage, disableRetainDialog, statisticPrefix, isLockFun);
                finish();
            }

            if (isFromCamera) {
                if (!TextUtils.equals(action, "ACTION_TAKE_PHOTO")) {
                    EventTracker.track("ChooseModeClose", new String[]{"ifFirst",
                            AppSettings.isFirstTime("ChooseModeClose") ? "firstin" : "UnFirstin", "functionItem", TakePhotoActivity.getFunctionItem(action), "pageEntrance", fromPage});
                }
            } else {
                EventTracker.track("AdjustClose", new String[]{"ifFirst", AppSettings.isFirstTime("AdjustClose") ? "firstin" : "UnFirstin", "functionItem", TakePhotoActivity.getFunctionItem(action), "pageEntrance", fromPage});
            }
        } else if (view.getId() == R.id.btn_adjust_rotate) {
            long cur = System.currentTimeMillis();
            // Taps less than 500 ms apart are ignored, but the rotate event below is still tracked
            // for each one. Example: at 270 degrees one more tap gives 360, stored as 0.
            if (cur - lastRotateTime >= 500) {
                rotation = (int) (rotation + 90f);
                rotation %= 360;
                mAdjustView.rotateBy(90f, false);
                lastRotateTime = cur;
            }
            EventTracker.track("AdjustRotate", new String[]{"functionItem", TakePhotoActivity.getFunctionItem(action), "pageEntrance", fromPage});
        } else if (view.getId() == R.id.btn_adjust_done) {
            // The take-photo action saves a copy of the photo file instead of cropping it.
            if (TextUtils.equals(action, "ACTION_TAKE_PHOTO")) {
                // saveState 1 ignores taps while a copy runs; 2 repeats the success toast without
                // saving again.
                if (saveState == 0) {
                    // Without write permission, request code 4008 asks for it, and both result
                    // callbacks replay this tap once it is granted.
                    if (!PermissionUtils.lacksPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        saveState = 1;
                        // Copying and the MediaStore insert run on the io scheduler; any exception
                        // they throw lands in onSaveFailed, which resets saveState so the user can
                        // retry.
                        saveDisposable = Observable.just(imagePath)
                                .subscribeOn(SchedulerProvider.getInstance().io())
                                .map(new Function<String, Boolean>() {
                                    @Override
                                    public Boolean apply(String s) throws Exception {
                                        File file = new File(imagePath);
                                        // The copy is named by the current time in milliseconds
                                        // inside the save directory, so each repeated save makes a
                                        // new file.
                                        String newImagePath = StorageUtils.getSaveDir() + File.separator + System.currentTimeMillis() + ".jpg";
                                        FileUtils.copyFile(file, new File(newImagePath));

                                        MediaStore.Images.Media.insertImage(getContentResolver(), newImagePath, newImagePath, "");
                                        return false;
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(b -> this.onSaveSucceeded(b), e -> this.onSaveFailed(e));
                    } else {
                        PermissionUtils.requestPermission(this, 4008, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                } else if (saveState == 2) {
                    ToastUtils.show(R.string.image_edit_save_success);
                }
                EventTracker
                        .track("ChooseModeSave", new String[]{"ifFirst",
                                AppSettings.isFirstTime("ChooseModeSave") ? "firstin" : "UnFirstin", "pageEntrance", fromPage});
            } else {
                // A locked function whose ad has not been watched opens the unlock dialog instead;
                // onUnlockFunClick replays this tap after the ad.
                if (CampaignHelper.get().isLocked(action) && !CampaignHelper.get().isAdWatched()) {
                    UnlockFunTextDialog.show(this, this::onUnlockFunClick);
                    return;
                }
                // Nothing happens before the image has loaded or while an earlier clip is still
                // running, so a double tap cannot start two clips.
                if (mAdjustView.getDrawable() == null || (clipDisposable != null && !clipDisposable.isDisposed())) {
                    return;
                }
                // Touch is turned off so the matrix cannot change while renderAdjustedBitmap reads
                // it on the io thread; onClipSaved and onClipFailed turn it back on.
                mAdjustView.setCanTouch(false);
                clipAndSaveImage();
                if (isFromCamera) {
                    EventTracker.track("CameraAdjustClick", new String[]{"CameraChooseFunc", TakePhotoActivity.getFunctionItem(action)});
                }
                if (isFromCamera) {
                    EventTracker.track("ChooseModeConfirm", new String[]{"ifFirst",
                            AppSettings.isFirstTime("ChooseModeConfirm") ? "firstin" : "UnFirstin"
                            , "functionItem", TakePhotoActivity.getFunctionItem(action)
                            , "pageEntrance", fromPage
                    });
                } else {
                    EventTracker.track("AdjustConfirm", new String[]{"ifFirst", AppSettings.isFirstTime("AdjustConfirm") ? "firstin" : "UnFirstin", "functionItem", TakePhotoActivity.getFunctionItem(action)});
                }
            }
        }
    }

    /**
     * The Boolean from the copy step is ignored; reaching here means the copy and insert did not
     * throw.
     */
    private void onSaveSucceeded(Boolean b) throws Exception {
        saveState = 2;
        ToastUtils.show(R.string.image_edit_save_success);
    }

    /**
     * Resetting to 0 lets the next Done tap try the save again.
     */
    private void onSaveFailed(Throwable e) throws Exception {
        saveState = 0;
        ToastUtils.show(R.string.image_edit_save_fail_no_reason);
    }

    /**
     * adWatched stores what show returns, and the DelayedTask checks it when it runs, so the
     * unlock is recorded and Done is replayed only in that case.
     */
    private void onUnlockFunClick(@Nullable View v) {
        adWatched = unlockAdTask.show(this, new DelayedTask(1) {
            @Override
            public void run() {
                if (adWatched) {
                    CampaignHelper.get().recordUnlock(action);
                    onViewClick(mBtnDone);
                }
            }
        });
    }

    /**
     * Request 4008 can also arrive here; if permission is now held the Done tap is replayed, and
     * the saveState guard keeps a second replay from starting another copy.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4008) {
            if (!PermissionUtils.lacksPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                onViewClick(mBtnDone);
            }
        }
    }

    /**
     * Replays the Done tap when the storage permission is now held, judged by lacksPermission
     * rather than by the grant array.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4008 && !PermissionUtils.lacksPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            onViewClick(mBtnDone);
        }
    }

    /**
     * Builds the two output files on the io scheduler and emits them as a pair, circle-masked path
     * first and plain path second; any failure reaches onClipFailed on the main thread.
     */
    private void clipAndSaveImage() {
        setLoading(true);
        clipDisposable = Observable.create(new ObservableOnSubscribe<String[]>() {
            @Override
            public void subscribe(ObservableEmitter<String[]> emitter) throws Exception {
                Bitmap src;
                Bitmap cutCircleBitmap;
                Bitmap nonCircleBitmap;
                String circlePath;
                String nonCirclePath;
                // With a stored model, the image path is emitted for both outputs and no cropping
                // or saving is done.
                if (modelBean != null) {
                    emitter.onNext(new String[]{imagePath, imagePath});
                    emitter.onComplete();
                    return;
                } else {
                    // Whole-photo actions decode the full file and turn it by the button rotation;
                    // the rest use renderAdjustedBitmap, which redraws the user's pan and zoom on
                    // a screen-sized canvas so that cropRect coordinates apply to it.
                    if (TakePhotoActivity.usesWholePhoto(action)) {
                        src = BitmapFactory.decodeFile(imagePath);
                        // Only a positive rotation builds a rotated copy; for example, 90 turns a
                        // 3000x4000 decode into 4000x3000.
                        if (rotation > 0) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(rotation);
                            src = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
                        }
                    } else {
                        src = renderAdjustedBitmap();
                    }
                }
                // A missing or recycled source ends the clip as an error.
                if (src == null || src.isRecycled()) {
                    emitter.onError(null);
                    emitter.onComplete();
                    return;
                }
                if (cropRect == null) {
                    emitter.onError(null);
                    emitter.onComplete();
                    return;
                }

                // Both names use the current millisecond time plus different markers and the
                // action suffix, e.g. '..._clip_you.jpg' and '..._clip_no_cicle_you.jpg' for the
                // baby 'you' action.
                circlePath = FileUtils.ROOT_DIR + File.separator + System.currentTimeMillis() + "_clip" + getFileSuffix();
                nonCirclePath = FileUtils.ROOT_DIR + File.separator + System.currentTimeMillis() + "_clip_no_cicle" + getFileSuffix();

                // Half the crop width, e.g. 405 for an 810-pixel-wide window.
                float radius = cropRect.width() / 2f;

                // Animal actions skip cropping, and the same source bitmap is saved to both paths.
                if (TextUtils.equals(action, "ACTION_ANIMAL_FACE") || TextUtils.equals(action, "ACTION_ANIMAL_PREDICT")) {
                    nonCircleBitmap = src;
                    cutCircleBitmap = nonCircleBitmap;
                } else if (TextUtils.equals(action, "ACTION_HAIR_STYLE")) {
                    Logger.log("wsLog", "top: " + cropRect.top + " statusbarHeight: " + ImmersionBar.getStatusBarHeight(PhotoAdjustActivity.this));
                    // Hair style crops from the top-left corner, using the mask layout's width and
                    // a height of width / 0.8 capped at the source height. For example, 1080 wide
                    // gives 1350 tall unless the source is shorter. The circle sits at (radius,
                    // radius) with no padding.
                    nonCircleBitmap = Bitmap.createBitmap(src, 0, 0, mLayoutMask.getWidth(), Math.min((int) (mLayoutMask.getWidth() / 0.8f), src.getHeight()));
                    cutCircleBitmap = cutOutCircle(nonCircleBitmap, radius, 0);
                } else if (TextUtils.equals(action, "ACTION_AGING_SCANNER")) {
                    // Aging uses the same crop and circle as hair style.
                    nonCircleBitmap = Bitmap.createBitmap(src, 0, 0, mLayoutMask.getWidth(), Math.min((int) (mLayoutMask.getWidth() / 0.8f), src.getHeight()));
                    cutCircleBitmap = cutOutCircle(nonCircleBitmap, radius, 0);
                } else {
                    // The default crop is cropRect grown by cropPadding on every side: rect (135,
                    // 490, 945, 1502) with padding 15 starts at (120, 475) and is 840x1042, and
                    // the circle centre lands at (420, 420), the middle of its width.
                    nonCircleBitmap = Bitmap.createBitmap(src, cropRect.left - cropPadding, cropRect.top - cropPadding,
                            cropRect.width() + cropPadding * 2, cropRect.height() + cropPadding * 2);
                    cutCircleBitmap = cutOutCircle(nonCircleBitmap, radius, cropPadding);
                }

                // The plain file is written before the circle file, and either write failing ends
                // in an error.
                if (!BitmapLoader.saveBitmap(nonCirclePath, nonCircleBitmap)) {
                    emitter.onError(null);
                    emitter.onComplete();
                    return;
                }
                if (!BitmapLoader.saveBitmap(circlePath, cutCircleBitmap)) {
                    emitter.onError(null);
                    emitter.onComplete();
                    return;
                }

                // In the animal branch the plain and source bitmaps are the same object, and the
                // isRecycled checks keep it from being recycled twice.
                if (nonCircleBitmap != null && !nonCircleBitmap.isRecycled()) {
                    nonCircleBitmap.recycle();
                }
                if (src != null && !src.isRecycled()) {
                    src.recycle();
                }
                // onClipSaved reads index 0 as the circle path and index 1 as the plain path.
                emitter.onNext(new String[]{circlePath, nonCirclePath});
                emitter.onComplete();
            }
        })
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(strings -> this.onClipSaved(strings), e -> this.onClipFailed(e));
    }

    /**
     * Stores the paths for the current side, restores the view and opens the next screen.
     */
    private void onClipSaved(String[] paths) throws Exception {
        saveOutputPaths(paths[0], paths[1]);
        setLoading(false);
        if (mAdjustView != null) {
            mAdjustView.setCanTouch(true);
        }
        launchNextStep();
        onAdStatusChanged(true);
    }

    /**
     * Leaves the stored paths unchanged so the user can adjust and try again.
     */
    private void onClipFailed(Throwable e) throws Exception {
        setLoading(false);
        if (mAdjustView != null) {
            mAdjustView.setCanTouch(true);
        }
        ToastUtils.show(R.string.save_img_error);
        onAdStatusChanged(false);
    }

    /**
     * Selects ARGB_8888 in renderAdjustedBitmap for this action.
     */
    public boolean isDailyFace() {
        return action != null && TextUtils.equals(action, "ACTION_DAILY_FACE");
    }

    /**
     * Most actions record a function name and ask effectTask to apply an effect flag, then fall
     * through to ScanningActivity with all four output paths. The cartoon and matting actions open
     * their own screens and return. Any other action goes straight to ScanningActivity.
     */
    private void launchNextStep() {
        switch (action) {
            case "ACTION_PREDICT_FUTURE":
                EventHelper.recordFunction("");
                break;
            case "ACTION_AGE_CAMERA":
                EventHelper.recordFunction("aging");
                effectTask.applyEffect(1);
                break;
            case "ACTION_EXOTIC_BLEND":
                EventHelper.recordFunction("exoticism");
                effectTask.applyEffect(32);
                break;
            case "ACTION_CHANGE_CLOTHING":
                EventHelper.recordFunction("roleplay");
                effectTask.applyEffect(8);
                break;
            case "ACTION_GENDER_SWITCH":
                EventHelper.recordFunction("gender");
                effectTask.applyEffect(2);
                break;
            case "ACTION_REJUVENATION_SHUTTER":
                EventHelper.recordFunction("youngface");
                effectTask.applyEffect(4);
                break;
            case "ACTION_PREVIOUS_LIFE":
                EventHelper.recordFunction("Pastlife");
                effectTask.applyEffect(256);
                break;
            case "ACTION_ANIMAL_PREDICT":
                EventHelper.recordFunction("AnimalPredict");
                effectTask.applyEffect(2048);
                break;
            case "ACTION_ANIMAL_FACE":
                EventHelper.recordFunction("AnimalFace");
                effectTask.applyEffect(1024);
                break;
            case "ACTION_HAIR_STYLE":
                EventHelper.recordFunction("changehair");
                effectTask.applyEffect(64);
                break;
            case "ACTION_AGING_SCANNER":
                EventHelper.recordFunction("AgeRecognition");
                effectTask.applyEffect(512);
                break;
            case "ACTION_AI_CARTOON":
                // Receives imagePath rather than the cropped outputs.
                AiCartoonReportActivity.launch(this, imagePath, fromPage, statisticPrefix, isLockFun);
                return;
            case "ACTION_MATTING":
                // The last argument tells the matting screen whether the camera function list is
                // showing.
                MattingActivity.start(this, imagePath, fromPage, isLockFun, mRvFunList.getVisibility() == View.VISIBLE);
                return;
            default:
                break;
        }
        // In camera mode the action may have been switched in the function list, so the statistics
        // prefix is recomputed from the current action.
        if (isFromCamera) {
            statisticPrefix = TakePhotoActivity.getStatisticPrefix(action);
        }
        // The side not processed here passes whatever readIntentExtras or an earlier clip left,
        // possibly null.
        ScanningActivity.start(this, action, youOutputPath, youNonCirclePath, partnerOutputPath, partnerNonCirclePath, fromPage, statisticPrefix, isLockFun);
    }

    /**
     * readIntentExtras must run first because action, isFromCamera and modelBean steer every later
     * step; the view starts untouchable with the spinner on until loadImageIntoView runs.
     */
    @Override
    public void initViews() {
        readIntentExtras();
        loadingDrawable = new android.support.v4.widget.CircularProgressDrawable(this);
        loadingDrawable.setStrokeWidth(DensityUtils.dp2px(2));
        loadingDrawable.setColorSchemeColors(getResources().getColor(com.money.xy.R.color.progress_stroke_color));
        mLoadingView.setImageDrawable(loadingDrawable);

        mAdjustView.setCanRotateByFinger(false);
        mAdjustView.setCanTouch(false);
        setLoading(true);
        updateTitleText();
        // Sizes the panels and computes cropRect before anything depends on them.
        layoutPreviewViews();
        loadImageFromUri();
        // Runs after layout because it sets panel visibility and tracks AdjustShow with the
        // current action.
        updateBottomPanel();
        // Each operation the view reports goes to reportZoom, which tracks only the first.
        mAdjustView.setOpListener(() -> reportZoom());
        // Hair style and aging hide the mask row but keep the top and bottom bands, which
        // overrides what updateBottomPanel set.
        if (TextUtils.equals(action, "ACTION_HAIR_STYLE") || TextUtils.equals(action, "ACTION_AGING_SCANNER")) {
            mLayoutAdjust.setVisibility(View.INVISIBLE);
            mLayoutAdjustTop.setVisibility(View.VISIBLE);
            mLayoutAdjustBottom.setVisibility(View.VISIBLE);
        }
        EventTracker.track(statisticPrefix + "Adjust", new String[]{"FunctionEntrance", fromPage});
    }

    private void reportZoom() {
        if (!zoomReported) {
            zoomReported = true;
            EventTracker.track("AdjustZoom", new String[]{"functionItem", TakePhotoActivity.getFunctionItem(action), "pageEntrance", fromPage});
        }
    }

    private void updateBottomPanel() {
        // Camera mode starts with all framing hidden and touch off, and shows the function list;
        // picking a function sets the framing for it.
        if (isFromCamera) {
            mBtnDone.setImageResource(R.drawable.ic_save);
            mLayoutAdjustTop.setVisibility(View.INVISIBLE);
            mLayoutAdjustBottom.setVisibility(View.INVISIBLE);
            mLayoutAdjust.setVisibility(View.INVISIBLE);
            mBtnRotate.setVisibility(View.INVISIBLE);
            mAdjustView.setCanTouch(false);

            // The list depends on whether a stored model matched the image path.
            List<FunctionItem> list = CampaignHelper.get().getFunctionList(modelBean != null);
            mRvFunList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mRvFunList.setVisibility(View.VISIBLE);
            ItemAdapter<FunctionItem, ItemHolder> adapter = new ItemAdapter<FunctionItem, ItemHolder>(R.layout.item_photo_fun_list, list) {
                @Override
                protected void convert(@NonNull ItemHolder holder, FunctionItem item) {
                    holder.setImageResource(com.money.xy.R.id.iv_icon, item.getIconRes());
                    holder.setText(R.id.tv_name, item.getName());
                    // The item whose key equals the current action gets the marker and a bold
                    // name.
                    boolean selected = TextUtils.equals(item.getKey(), action);
                    holder.setVisible(R.id.view_select, selected);
                    holder.setTypeface(R.id.tv_name, Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
                }
            };
            adapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(ItemAdapter adpt, View view, int position) {
                    FunctionItem item = (FunctionItem) adpt.getData().get(position);
                    // Tapping the current function changes nothing here but still dismisses the
                    // tip.
                    if (!TextUtils.equals(item.getKey(), action)) {
                        // Whole-photo functions show no framing and keep touch off. Hair, aging,
                        // cartoon and matting show the top and bottom bands with touch on. The
                        // rest show the full mask.
                        if (TakePhotoActivity.usesWholePhoto(item.getKey())) {
                            mBtnDone.setImageResource(R.drawable.btn_confirm);
                            mLayoutAdjust.setVisibility(View.INVISIBLE);
                            mLayoutAdjustTop.setVisibility(View.INVISIBLE);
                            mLayoutAdjustBottom.setVisibility(View.INVISIBLE);
                            mBtnRotate.setVisibility(View.VISIBLE);
                            mAdjustView.setCanTouch(false);
                        } else if (TextUtils.equals(item.getKey(), "ACTION_HAIR_STYLE")
                                || TextUtils.equals(item.getKey(), "ACTION_AGING_SCANNER")
                                || TextUtils.equals(item.getKey(), "ACTION_AI_CARTOON")
        || TextUtils.equals(item.getKey(), "ACTION_MATTING")) {
                            mBtnDone.setImageResource(R.drawable.btn_confirm);
                            mLayoutAdjust.setVisibility(View.INVISIBLE);
                            mLayoutAdjustTop.setVisibility(View.VISIBLE);
                            mLayoutAdjustBottom.setVisibility(View.VISIBLE);
                            mBtnRotate.setVisibility(View.VISIBLE);
                            mAdjustView.setCanTouch(true);
                        } else {
                            mBtnDone.setImageResource(R.drawable.btn_confirm);
                            mLayoutAdjust.setVisibility(View.VISIBLE);
                            mLayoutAdjustTop.setVisibility(View.VISIBLE);
                            mLayoutAdjustBottom.setVisibility(View.VISIBLE);
                            mBtnRotate.setVisibility(View.VISIBLE);
                            mAdjustView.setCanTouch(true);
                        }
                        // action is changed after the panels are set and before the rebind, title
                        // and tracking, so those use the new key.
                        action = item.getKey();
                        adpt.notifyDataSetChanged();
                        updateTitleText();
                        EventTracker.track("ChooseModeSwitch", new String[]{"ifFirst",
                                AppSettings.isFirstTime("ChooseModeSwitch") ? "firstin" : "UnFirstin"
                                , "functionItem", TakePhotoActivity.getFunctionItem(action)
                                , "pageEntrance", fromPage
                        });
                    }
                    // The tip flag is cleared on the first item tap and stays off on later visits.
                    PreferenceStore.getInstance().putBoolean("sp_show_fun_tip", false);
                    mTipView.setVisibility(View.GONE);
                }
            });
            mRvFunList.setAdapter(adapter);
            // The hint plays 500 ms after setup only when no model matched and the tip has not
            // been dismissed.
            if (modelBean == null && PreferenceStore.getInstance().getBoolean("sp_show_fun_tip", true)) {
                mRvFunList.postDelayed(this::playFunListHint, 500);
                mTipView.setVisibility(View.VISIBLE);
            }
        } else {
            // Outside camera mode the full framing and rotate button show and touch is on.
            mBtnDone.setImageResource(R.drawable.btn_confirm);
            mLayoutAdjust.setVisibility(View.VISIBLE);
            mLayoutAdjustTop.setVisibility(View.VISIBLE);
            mLayoutAdjustBottom.setVisibility(View.VISIBLE);
            mBtnRotate.setVisibility(View.VISIBLE);
            mAdjustView.setCanTouch(true);
        }
        EventTracker.track("AdjustShow",
                new String[]{"ifFirst", isFirstEnter() ? "firstin" : "UnFirstin",
                        "functionItem", TakePhotoActivity.getFunctionItem(action), "pageEntrance", fromPage});
    }

    /**
     * Scrolls the function list 80 dp forward over 600 ms, then 80 dp back over 500 ms.
     */
    private void playFunListHint() {
        ValueAnimator animator = ValueAnimator.ofInt(0, DensityUtils.dp2px(80));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                if (mRvFunList != null) {
                    // scrollBy takes a delta, so each frame scrolls by the gap from the previous
                    // value: values 0, 30, 80 scroll 30 and then 50 pixels.
                    mRvFunList.scrollBy((int) animation.getAnimatedValue() - scrollOffset, 0);
                }
                scrollOffset = (int) animation.getAnimatedValue();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The return leg starts from 0 again, so the offset is reset or its first delta
                // would jump by the full 80 dp.
                scrollOffset = 0;
                ValueAnimator animator = ValueAnimator.ofInt(0, -DensityUtils.dp2px(80));
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(final ValueAnimator animation) {
                        if (mRvFunList != null) {
                            mRvFunList.scrollBy((int) animation.getAnimatedValue() - scrollOffset, 0);
                        }
                        scrollOffset = (int) animation.getAnimatedValue();
                    }
                });
                animator.setDuration(500);
                animator.start();
            }
        });
        animator.setDuration(600);
        animator.start();
    }

    /**
     * Derives every overlay size from the screen: on a 1080-wide screen the preview is 810x1012,
     * each side panel is 135 wide, and the adjust view is 1080x1440.
     */
    private void layoutPreviewViews() {
        previewWidth = (int) ((float) DensityUtils.getScreenWidth() * 0.75f);
        previewHeight = (int) ((float) previewWidth / 0.8f);
        ViewGroup.LayoutParams layoutParams = mLayoutAdjust.getLayoutParams();
        layoutParams.height = previewHeight;
        mLayoutAdjust.setLayoutParams(layoutParams);

        layoutParams = mFaceMaskView.getLayoutParams();
        layoutParams.width = previewWidth;
        layoutParams.height = previewHeight;
        mFaceMaskView.setLayoutParams(layoutParams);

        layoutParams = mLayoutAdjustTop.getLayoutParams();
        // Half the height left after the preview and 246 dp, plus 65 dp; for a full height of 2340
        // at density 3 this is (2340 - 738 - 1012) / 2 + 195 = 490.
        topPanelHeight = (int) ((DensityUtils.getFullScreenHeight() - DensityUtils.dp2px(246) - previewHeight) * 0.5f) + DensityUtils.dp2px(65);
        layoutParams.height = topPanelHeight;
        mLayoutAdjustTop.setLayoutParams(layoutParams);

        layoutParams = mLayoutAdjustLeft.getLayoutParams();
        layoutParams.width = (DensityUtils.getScreenWidth() - previewWidth) / 2;
        mLayoutAdjustLeft.setLayoutParams(layoutParams);

        layoutParams = mLayoutAdjustRight.getLayoutParams();
        layoutParams.width = (DensityUtils.getScreenWidth() - previewWidth) / 2;
        mLayoutAdjustRight.setLayoutParams(layoutParams);

        // Width over height is a float division; 1080x1920 gives 0.5625, so scale stays 1.0.
        scale = (float) DensityUtils.getScreenWidth() / DensityUtils.getScreenHeight() > 0.7 ? 1.4f : 1.0f;

        int height = (int) (DensityUtils.getScreenWidth() / 0.75f);
        layoutParams = mAdjustView.getLayoutParams();
        layoutParams.width = DensityUtils.getScreenWidth();
        layoutParams.height = height;
        mAdjustView.setLayoutParams(layoutParams);

        bitmapWidth = DensityUtils.getScreenWidth();
        bitmapHeight = (int) (DensityUtils.getScreenHeight() / scale);

        // Must run after previewWidth, previewHeight and topPanelHeight are set, since it reads
        // all three.
        updateCropRect();

        // Outside camera mode the Done button gets a 50 dp top margin.
        if (!isFromCamera) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBtnDone.getLayoutParams();
            lp.topMargin = DensityUtils.dp2px(50);
            mBtnDone.setLayoutParams(lp);
        }
    }

    /**
     * The crop rectangle is centred horizontally with the preview's size, and its top sits at the
     * top panel's height, where the mask row starts. For example, (1080 - 810) / 2 = 135 gives the left edge.
     */
    private void updateCropRect() {
        // With topPanelHeight 490 and a preview of 810x1012 on a 1080-wide screen, the rect is
        // (135, 490, 945, 1502).
        cropRect = new Rect();
        int left = (int) (DensityUtils.getScreenWidth() / 2f - previewWidth / 2f);
        int top = topPanelHeight;
        cropRect.set(left, top, previewWidth + left, previewHeight + top);
    }

    private void updateTitleText() {
        // The contest and baby actions show the function name in camera mode and the side's label
        // otherwise; unknown actions show the take-photo title.
        switch (action) {
            case "ACTION_TAKE_PHOTO":
                mTvUserTxt.setText(R.string.select_function);
                break;
            case "ACTION_BEAUTY_CONTEST_RIVAL":
                if (isFromCamera) {
                    mTvUserTxt.setText(getString(R.string.beauty_contest));
                } else {
                    mTvUserTxt.setText(getString(R.string.text_rival));
                }
                break;
            case "ACTION_BEAUTY_CONTEST_YOU":
                if (isFromCamera) {
                    mTvUserTxt.setText(getString(R.string.beauty_contest));
                } else {
                    mTvUserTxt.setText(getString(R.string.text_you));
                }
                break;
            case "ACTION_PREDICT_BABY_YOU":
                if (isFromCamera) {
                    mTvUserTxt.setText(getString(R.string.future_baby));
                } else {
                    mTvUserTxt.setText(getString(R.string.text_dad));
                }
                break;
            case "ACTION_PREDICT_BABY_PARTNER":
                if (isFromCamera) {
                    mTvUserTxt.setText(getString(R.string.future_baby));
                } else {
                    mTvUserTxt.setText(getString(R.string.text_mon));
                }
                break;
            case "ACTION_GENDER_SWITCH":
                mTvUserTxt.setText(getString(R.string.gender_swap));
                break;
            case "ACTION_AGE_CAMERA":
                mTvUserTxt.setText(getString(R.string.age_camera));
                break;
            case "ACTION_EXOTIC_BLEND":
                mTvUserTxt.setText(getString(R.string.report_title_exo));
                break;

            case "ACTION_REJUVENATION_SHUTTER":
                mTvUserTxt.setText(getString(R.string.rejuvenation_shutter));
                break;

            case "ACTION_PREVIOUS_LIFE":
                mTvUserTxt.setText(getString(R.string.past_life));
                break;

            case "ACTION_HAIR_STYLE":
                mTvUserTxt.setText(getString(R.string.hair_style));
                break;
            case "ACTION_CHANGE_CLOTHING":
                mTvUserTxt.setText(R.string.change_cloth);
                break;
            case "ACTION_ANIMAL_PREDICT":
                mTvUserTxt.setText(R.string.animal_predict);
                break;
            case "ACTION_ANIMAL_FACE":
                mTvUserTxt.setText(R.string.animal_face);
                break;
            case "ACTION_AGING_SCANNER":
                mTvUserTxt.setText(getString(R.string.aging_scanner));
                break;
            case "ACTION_AI_CARTOON":
                mTvUserTxt.setText(getString(R.string.ai_cartoon));
                break;
            case "ACTION_MATTING":
                mTvUserTxt.setText(getString(R.string.cutout));
                break;
            default:
                mTvUserTxt.setText(R.string.take_photo);
                break;
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("EXTRA_IMG_PATH");
        action = intent.getStringExtra("EXTRA_ACTION");

        // Both branches read the same two 'you' extras; saveOutputPaths overwrites them only for
        // non-partner actions, so for partner or rival they pass through to ScanningActivity.
        if (!TextUtils.isEmpty(action)) {
            if (action.equals("ACTION_PREDICT_BABY_YOU")
                    || action.equals("ACTION_BEAUTY_CONTEST_YOU")) {
                youOutputPath = intent.getStringExtra("EXTRA_OUTPUTPATH_YOU");
                youNonCirclePath = intent.getStringExtra("EXTRA_OUTPUTPATH_YOU_NON_CIRCLE");
            } else if (action.equals("ACTION_PREDICT_BABY_PARTNER")
                    || action.equals("ACTION_BEAUTY_CONTEST_RIVAL")) {
                youOutputPath = intent.getStringExtra("EXTRA_OUTPUTPATH_YOU");
                youNonCirclePath = intent.getStringExtra("EXTRA_OUTPUTPATH_YOU_NON_CIRCLE");
            }
        }
        fromPage = intent.getStringExtra("EXTRA_FROM");
        statisticPrefix = intent.getStringExtra("EXTRA_STATISTIC_PREFIX");
        isLockFun = intent.getBooleanExtra("EXTRA_LOCK_FUN", false);
        isFromCamera = intent.getBooleanExtra("EXTRA_FROM_CAMERA", false);
        // start does not put this extra, so activities launched through it read false.
        disableRetainDialog = intent.getBooleanExtra("EXTRA_DISABLE_RETAIN_DIALOG", false);

        // Looked up by path; a hit turns clipping into a pass-through and changes the function
        // list.
        modelBean = ModelManager.getInstance().getModel(imagePath);
    }

    /**
     * When a content URI arrives without a path, the image is decoded, turned upright from its
     * EXIF tag and saved to a new file before loading. An IOException leaves the view unloaded and
     * stops the spinner.
     */
    private void loadImageFromUri() {
        // The resolved file path is used only to read the EXIF rotation.
        Uri uri = getIntent().getData();
        final String path = BitmapUtils.getPathFromUri(this, uri);
        // Only a URI with no path extra takes the decode-and-save route; otherwise the path extra
        // is loaded directly.
        if (uri != null && TextUtils.isEmpty(imagePath)) {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), getIntent().getData());
                        if (bitmap != null && !bitmap.isRecycled()) {
                            if (!TextUtils.isEmpty(path)) {
                                int rotation = BitmapUtils.getExifRotation(path);
                                if (rotation != 0) {
                                    bitmap = BitmapLoader.rotateBitmap(bitmap, (float) rotation);
                                }
                            }
                            String newPath = FileUtils.ROOT_DIR + File.separator + System.currentTimeMillis() + ".jpg";
                            BitmapLoader.saveBitmap(newPath, bitmap);
                            // imagePath is replaced before the UI-thread load is posted, so
                            // loadImageIntoView reads the new file; a null bitmap leaves it empty
                            // and the load still runs.
                            imagePath = newPath;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadImageIntoView();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        runOnUiThread(() -> setLoading(false));
                    }
                }
            });
        } else {
            loadImageIntoView();
        }
    }

    /**
     * Can run from the worker's posted callback, so it does nothing once the activity is
     * finishing.
     */
    private void loadImageIntoView() {
        if (isFinishing()) {
            return;
        }

        // Both listener methods return false, so Glide still sets the image or its failure
        // drawable on the view itself.
        Glide.with(this).load(imagePath).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        }).into(mAdjustView);

        // Camera mode leaves touch to the function list, which turns it on only for functions with
        // framing.
        if (!isFromCamera) {
            mAdjustView.setCanTouch(true);
        }
        // The spinner stops when the request is issued, not when Glide finishes.
        setLoading(false);
    }

    /**
     * The baby 'you' action yields '_you.jpg', the baby partner action '_partner.jpg', and every
     * other action, including null, '.jpg'.
     */
    private String getFileSuffix() {
        if (action != null && action.equals("ACTION_PREDICT_BABY_YOU")) {
            return "_you.jpg";
        } else if (action != null && action.equals("ACTION_PREDICT_BABY_PARTNER")) {
            return "_partner.jpg";
        }
        return ".jpg";
    }

    /**
     * Does nothing until both the drawable and the view exist.
     */
    private void setLoading(boolean loading) {
        if (loading && loadingDrawable != null && mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            loadingDrawable.start();
        } else if (loadingDrawable != null && mLoadingView != null) {
            mLoadingView.setVisibility(View.INVISIBLE);
            loadingDrawable.stop();
        }
    }

    /**
     * Clears the reference first, so a failed decode leaves it null and renderAdjustedBitmap
     * returns null. Hair style and aging pass 400 instead of 200 as the first size argument.
     */
    private void loadPreviewBitmap() {
        previewBitmapRef = null;
        Bitmap bitmap;
        if (TextUtils.equals(action, "ACTION_HAIR_STYLE") || TextUtils.equals(action, "ACTION_AGING_SCANNER")) {
            bitmap = BitmapLoader.decodeSampled(imagePath, 400, 1500);
        } else {
            bitmap = BitmapLoader.decodeSampled(imagePath, 200, 1500);
        }
        if (bitmap == null) {
            return;
        }
        previewBitmapRef = new SoftReference<>(bitmap);
    }

    /**
     * Replays the on-screen transform. The drawable's bounds mapped through the view's matrix give
     * the target rectangle, and the sampled source, transformed by the same matrix, is stretched
     * into it on a filled bitmapWidth by bitmapHeight canvas. For example, bounds 1000x1250 with
     * scale 0.5 and offset (40, 100) map to (40, 100, 540, 725).
     */
    private Bitmap renderAdjustedBitmap() {
        if ((previewBitmapRef == null) || previewBitmapRef.get() == null || previewBitmapRef.get().isRecycled()) {
            loadPreviewBitmap();
        }
        if (previewBitmapRef == null || previewBitmapRef.get() == null) {
            return null;
        }
        Bitmap src = previewBitmapRef.get();
        Bitmap renderedBitmap = null;
        try {
            // ARGB_4444 uses half the memory of ARGB_8888; the daily face action keeps full
            // colour.
            Bitmap.Config config = Bitmap.Config.ARGB_4444;
            if (isDailyFace()) {
                config = Bitmap.Config.ARGB_8888;
            }
            // An OutOfMemoryError here or in the transform below returns null, which
            // clipAndSaveImage reports as a failure.
            renderedBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, config);
            renderedBitmap.eraseColor(Color.parseColor("#EEF0F2"));
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
            return null;
        }
        RectF bound = new RectF(mAdjustView.getDrawable().getBounds());
        Matrix matrix = mAdjustView.getTransformableMatrix();
        // mapRect writes the axis-aligned bounds of the transformed rectangle, so a 90-degree turn
        // swaps its width and height.
        matrix.mapRect(bound, bound);
        Bitmap result = null;
        try {
            result = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
            return null;
        }

        if (renderedBitmap == null) {
            return null;
        }

        if (result == null) {
            return null;
        }
        Canvas canvas = new Canvas(renderedBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A null source rectangle draws the whole transformed bitmap, scaled to fill bound.
        canvas.drawBitmap(result, null, bound, paint);

        // Only the intermediate copy is recycled; the sampled source stays in the soft reference
        // for the next clip.
        if (result != null && !result.isRecycled()) {
            result.recycle();
        }

        return renderedBitmap;
    }

    /**
     * Non-partner actions fill the 'you' fields and partner or rival actions fill the partner
     * fields; a null action stores nothing.
     */
    private void saveOutputPaths(String circleCutPath, String nonCircleCutPath) {
        if (action != null && !action.equals("ACTION_PREDICT_BABY_PARTNER") && !action.equals("ACTION_BEAUTY_CONTEST_RIVAL")) {
            youOutputPath = circleCutPath;
            youNonCirclePath = nonCircleCutPath;
        } else if (action != null) {
            partnerOutputPath = circleCutPath;
            partnerNonCirclePath = nonCircleCutPath;
        }
    }

    /**
     * 抠出圆形图片
     *
     * @param radius  半径
     */
    private Bitmap cutOutCircle(Bitmap src, float radius, int padding) {
        // Paints white everything outside a circle centred at radius + padding and leaves the
        // inside as it was; radius 405 and padding 15 centre it at (420, 420) in an 840-wide crop.
        Path circle = new Path();
        circle.addCircle(radius + padding, radius + padding, radius, Path.Direction.CW);
        Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight());
        Canvas circleCanvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        // From API 28, Canvas throws for region ops other than INTERSECT and DIFFERENCE when the
        // app targets that level, so DIFFERENCE is used there; on older versions XOR against the
        // full canvas clip selects the same outside area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            circleCanvas.clipPath(circle, Region.Op.DIFFERENCE);
        } else {
            circleCanvas.clipPath(circle, Region.Op.XOR);
        }
        circleCanvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
        return bitmap;
    }

    /**
     * Disposing before super.onDestroy stops pending results from reaching views that are being
     * torn down.
     */
    @Override
    public void onDestroy() {
        if (clipDisposable != null) {
            clipDisposable.dispose();
        }
        if (saveDisposable != null) {
            saveDisposable.dispose();
        }
        super.onDestroy();
        // Recycles the sampled preview if the soft reference still holds it.
        if (previewBitmapRef != null) {
            if (previewBitmapRef.get() != null && !previewBitmapRef.get().isRecycled()) {
                previewBitmapRef.get().recycle();
            }
            previewBitmapRef = null;
        }
        onAdStatusChanged(false);
    }

    private void refreshOnResume() {

    }

    /**
     * Called with true after a successful clip and with false after a failed one or on destroy;
     * its body is empty.
     */
    private void onAdStatusChanged(boolean success) {

    }

    @Override
    public void onTextChanged(String text) {

    }
}
