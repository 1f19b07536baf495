/*
 * Drives a face-feature result screen: it reads the result and scan data from the launching
 * Intent, registers ad, result and image-saving presenters, lets the user save or share the result
 * bitmap, and leaves through retention dialogs and an exit ad. Failures that reach processResult
 * from face, ad and progress callbacks end in an error dialog. That dialog is parked in
 * pendingRetryFlag while a full-screen ad is up or the page is paused, and shown after onResume or
 * once the ad closes. initViews relies on addPresenters having set adManager, adPresenter and
 * imageSaver first; subclasses supply the action, event names, save key and result bitmap.
 */
package com.components;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.OnClick;

import com.evvemex.camera.bean.FaceScanBean;
import com.evvemex.camera.bean.face.BaseFaceResultBean;
import com.evvemex.camera.bean.face.BaseFaceScanBean;
import com.evvemex.camera.bean.face.CommonFaceBean;
import com.evvemex.camera.bean.face.ScanInfo;
import com.evvemex.camera.bean.face.ScanInfoBean;
import com.evvemex.camera.mvp.view.dialog.FaceDetectErrorDialog;
import com.evvemex.camera.mvp.view.dialog.FaceErrorDialog;
import com.evvemex.camera.mvp.view.dialog.ShareDialog;
import com.evvemex.camera.mvp.view.fragment.CommonResultRetainFragment;
import com.evvemex.camera.mvp.view.fragment.FilterResultRetainFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;

import defaultpackage.AdCallback;
import defaultpackage.AdConfigManager;
import defaultpackage.AdManager;
import defaultpackage.AdSwitch;
import defaultpackage.AdSwitchConfig;
import defaultpackage.AppContext;
import defaultpackage.AppSettings;
import defaultpackage.BaseFaceScanCallback;
import defaultpackage.BitmapLoader;
import io.reactivex.Observable;
import defaultpackage.ConfigModule;
import io.reactivex.functions.Consumer;
import defaultpackage.DelayedTask;
import defaultpackage.DensityUtils;
import io.reactivex.disposables.Disposable;
import defaultpackage.EventTracker;
import defaultpackage.FaceBeanConverter;
import defaultpackage.FaceResult;
import defaultpackage.FaceScanCallback;
import io.reactivex.functions.Function;
import defaultpackage.ImageSaver;
import defaultpackage.Logger;
import defaultpackage.NetworkUtils;
import defaultpackage.PermissionCallback;
import defaultpackage.PermissionUtils;
import defaultpackage.Presenter;
import defaultpackage.ResultImageHelper;
import defaultpackage.ResultPresenter;
import defaultpackage.RetentionModule;
import defaultpackage.SchedulerProvider;
import defaultpackage.ServiceLocator;
import defaultpackage.StorageUtils;
import defaultpackage.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * T is the parcelable result type read from EXTRA_KEY_RESULT with an unchecked cast, so a launcher
 * that puts a different bean class there fails only when the subclass uses resultBean as T.
 */
public abstract class BaseReportActivity<T extends BaseFaceResultBean> extends BaseMvpActivity
    implements ResultImageHelper.Listener, BaseFaceScanCallback.BaseFaceScanListener,
    AdCallback.Listener, FaceScanCallback.Listener {

  /**
   * Keys the launching Intent must fill before starting a subclass; readIntentExtras reads each
   * one, and a missing string extra leaves its field null.
   */
  public static final String EXTRA_KEY_RESULT = "EXTRA_KEY_RESULT";
  public static final String EXTRA_KEY_SPECIAL_SCAN_BEAN = "EXTRA_KEY_SPECIAL_SCAN_BEAN";
  public static final String EXTRA_KEY_SCAN_INFO = "EXTRA_KEY_SCAN_INFO";
  public static final String EXTRA_FROM = "EXTRA_FROM";
  public static final String EXTRA_LOCK_FUN = "EXTRA_LOCK_FUN";
  public static final String EXTRA_STATISTIC_PREFIX = "EXTRA_STATISTIC_PREFIX";

  /**
   * The same code is used for the permission request and is matched in both
   * onRequestPermissionsResult and onActivityResult to rerun storageCallback.
   */
  private static final int REQUEST_CODE_STORAGE = 4008;
  /**
   * Static, so a value clamped by one screen carries over to later result screens; it starts at 3
   * and readIntentExtras keeps it in the range 0 to 3.
   */
  public static int adMaxCount = 3;
  /**
   * Static flag shared by all result screens: true blocks tryShowAd and lets retakePhoto go ahead;
   * it is set when leaving to retake a photo and cleared in onDestroy unless that same instance
   * set rateGuideDismissed.
   */
  public static boolean fullScreenAdActive;

  FrameLayout adContainer;
  protected View guideView;
  /**
   * Filled from EXTRA_KEY_RESULT in readIntentExtras, and null when the extra is absent.
   */
  protected T resultBean;
  /**
   * Only read here, making saveResult and shareResult return at once; a subclass has to set it for
   * that to happen.
   */
  protected boolean resultSaved;
  protected ScanInfoBean specialScanBean;
  protected ScanInfo scanInfo;
  protected String fromPage;
  protected boolean lockFunction;
  protected ImageSaver imageSaver;
  /**
   * Maps a subclass save key to the Uri of the written image; a present key makes saveResult skip
   * the write and go straight to onResultReady.
   */
  protected Map<String, Uri> savedUris;
  /**
   * Read once in initViews; when true no full-screen or banner ad is shown and tryShowAd reports
   * CheckOpen.
   */
  protected boolean noAdFlag;
  protected boolean isResultBusy;

  private ResultImageHelper resultImageHelper;
  /**
   * Both subscriptions are disposed in onDestroy, and a new share first disposes the previous one.
   */
  private Disposable saveDisposable;
  private Disposable shareDisposable;
  private AdManager adManager;
  private ResultPresenter resultPresenter;
  private AdSwitchConfig adPresenter;
  private AdSwitchConfig fullScreenAdPresenter;

  //功能统计字段
  private String pageEntrance;   //进入功能页面的方式
  private String functionItem;  //具体的功能实现效果区分
  private String saveEventName;
  private String shareEventName;

  private String resultTag;
  private String statisticPrefix;
  /**
   * Counts reportResultShow calls and is sent as ResultShowTime; zero here makes tryShowAd label a
   * locked function's first preview ADWatched.
   */
  private int resultShowCount;
  /**
   * Raised only when fullScreenAdPresenter.show reports success, and compared against
   * getMaxAdCount (2 by default) in tryShowAd and loadAndShowAd.
   */
  private int adShownCount;
  private String showEventName;
  private boolean resumed;
  /**
   * Starts at a value no step from onBackClick can equal (adMaxCount is 0 to 3), so the first
   * refused tryShowAd call always reports.
   */
  private int lastAdState = -9999;
  /**
   * True from a successful loadAndShowAd until that ad's close task runs; while true,
   * processResult parks errors instead of showing them.
   */
  private boolean adLoadResult;
  /**
   * Null means no error is waiting; otherwise holds the faceDetectError value that showErrorDialog
   * receives once the page is resumed and no ad is up.
   */
  private Boolean pendingRetryFlag;

  /**
   * Run, when non-null, after either full-screen ad closes.
   */
  private PermissionCallback adCallback; // ad的回调
  /**
   * Toggles across back presses: the first press may show the rate guide and stop, and the next
   * one dismisses it and carries on with the exit flow.
   */
  private boolean rateGuideShown;
  /**
   * Set only when leaving to retake a photo, so that onDestroy keeps fullScreenAdActive true for
   * the next screen.
   */
  private boolean rateGuideDismissed;

  /**
   * Run and cleared by loadAndShowAd's close task; showErrorDialog also sets it, runs it at once
   * and clears it.
   */
  private DelayedTask fullScreenAdTask;
  /**
   * Kept after running, so each later permission or activity result with REQUEST_CODE_STORAGE runs
   * it again; the save task checks permission itself each time.
   */
  private DelayedTask storageCallback;

  @Override
  protected void addPresenters(List<Presenter> viewPresenters) {
    // Ad types 1 (entry full-screen ad) and 2 load a full-screen presenter. Every other type
    // leaves fullScreenAdPresenter null, which later turns off tryShowAd, loadAndShowAd and
    // showFullScreenAd.
    if (getAdType() == 1 || getAdType() == 2) {
      fullScreenAdPresenter = AdConfigManager.getInstance().getFullScreenAd(getFunctionName());
    }

    if (fullScreenAdPresenter != null) {
      viewPresenters.add(fullScreenAdPresenter);
    }

    // The presenter is built with getAction(), so a subclass's getAction must already work this
    // early, before initViews has read the Intent.
    resultPresenter = new ResultPresenter(this, getAction());
    viewPresenters.add(resultPresenter);

    // Added even for ad-free users; initViews skips loadBanner in that case, and onResume, onPause
    // and onDestroy still forward to it.
    adManager = AdConfigManager.getInstance().getBannerAd(getFunctionName());
    viewPresenters.add(adManager);

    // The exit ad: preloaded in initViews and shown by exitPage before the page closes.
    adPresenter = new AdSwitchConfig(this, 2048L, "insCamResultback", null);
    viewPresenters.add(adPresenter);

    // Built with the application context; saveResult uses its own helper, while onBackClick reads
    // the face scan bean from it.
    imageSaver = new ImageSaver(getApplicationContext());
    viewPresenters.add(imageSaver);
  }

  @Override
  public void initViews() {
    // Must come first, since fromPage and statisticPrefix feed the fields and events set below.
    readIntentExtras();
    noAdFlag = AdSwitch.isAdFree();

    guideView = findViewById(com.evvemex.camera.R.id.iv_guide);
    adContainer = (FrameLayout) findViewById(com.evvemex.camera.R.id.fl_ad_container);
    pageEntrance = fromPage;
    showEventName = getShowEventName();
    saveEventName = getSaveEventName();
    shareEventName = getShareEventName();
    functionItem = getFunctionItem();
    // getShowEventName must not return null, because a switch on a null String throws; any value
    // other than the three cases leaves resultTag null, which is then passed to the retain
    // fragments.
    switch (showEventName) {
      case "FilterResultShow":
        resultTag = "FilterResult";
        break;
      case "CommonResultShow":
        resultTag = "CommonResult";
        break;
      case "HairstyleResultshow":
        resultTag = "HairstyleResult";
        break;
      default:
        break;
    }

    // The ad-free and non-type-1 path still calls onFullScreenAdClosed, so the retention popup
    // results are reported either way.
    if (!noAdFlag && getAdType() == 1) {
      showFullScreenAd();
    } else {
      onFullScreenAdClosed();
    }

    savedUris = new HashMap<>();

    // For a 1080 px wide screen, size is 1068 and loadBanner receives 1068 and 1044.
    int size = DensityUtils.getScreenWidth() - 12;
    if (!noAdFlag && adContainer != null) {
      adManager.loadBanner(this, size, size - 24); // show banner ad
    }

    // Preloaded regardless of noAdFlag, so exitPage can show it without waiting.
    adPresenter.preload(this);
    if (!TextUtils.equals(getAction(), "ACTION_PREDICT_BABY_YOU")) {
      EventTracker
          .track(statisticPrefix + "Result", new String[]{"FunctionEntrance", fromPage});
    }
  }

  protected void readIntentExtras() {
    Intent intent = getIntent();
    resultBean = (T) intent.getParcelableExtra(EXTRA_KEY_RESULT);
    scanInfo = (ScanInfo) intent.getSerializableExtra(EXTRA_KEY_SCAN_INFO);
    specialScanBean = intent.getParcelableExtra(EXTRA_KEY_SPECIAL_SCAN_BEAN);
    fromPage = intent.getStringExtra(EXTRA_FROM);
    lockFunction = intent.getBooleanExtra(EXTRA_LOCK_FUN, false);
    statisticPrefix = intent.getStringExtra(EXTRA_STATISTIC_PREFIX);
    ConfigModule.ConfigModuleItem configItem = (ConfigModule.ConfigModuleItem) ServiceLocator
        .getInstance()
        .get(139, ConfigModule.class);
    if (configItem != null) {
      // Clamps the configured count into 0 to 3, so 5 gives 3, -1 gives 0 and 2 stays 2; a null
      // config leaves the previous static value.
      adMaxCount = Math.max(0, Math.min(configItem.getMaxAdCount(), 3));
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (adManager != null) {
      adManager.resume();
    }

    // Warns on every resume while offline but does not stop the page.
    if (!NetworkUtils.isNetworkAvailable()) {
      ToastUtils.show(getString(com.evvemex.camera.R.string.net_connect_error), Toast.LENGTH_SHORT);
    }

    // resumed is set before the pending error is shown, and adLoadResult is cleared too, so the
    // parked dialog appears even if the ad's close task never ran.
    resumed = true;
    if (pendingRetryFlag != null) {
      showErrorDialog(pendingRetryFlag);
      pendingRetryFlag = null;
      adLoadResult = false;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (adManager != null) {
      adManager.pause();
    }
    // From here until the next onResume, processResult parks errors instead of showing dialogs.
    resumed = false;
  }

  @Override
  public void onBackPressed() {
    // Sends the hardware back key through the same rate-guide, retain and exit-ad flow as the
    // on-screen back button.
    onBackClick();
  }

  @OnClick(com.evvemex.camera.R.id.iv_back)
  public void onBackClick() {
    if (!rateGuideShown) {
      ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
      ViewGroup parent = (ViewGroup) contentView.getChildAt(0);
      // show reports whether the guide was actually displayed; false falls through to the retain
      // dialogs on this same press.
      rateGuideShown = RateGuideView.show(this, parent, getAction());
      if (rateGuideShown) {
        return;
      }
    } else {
      rateGuideShown = false;
      RateGuideView.dismiss();
    }
    // Each case either shows a retain fragment and returns, or breaks to exitPage.
    switch (showEventName) {
      case "FilterResultShow":
      case "HairstyleResultshow":
        // Precedence: the retain fragment appears only when the filter retain count is below 2,
        // the action is outside the listed ones or adShownCount is below 2, and tryShowAd refuses
        // or adShownCount is below 2. For example, ACTION_HAIR_STYLE with adShownCount 2 skips the
        // fragment and exits. tryShowAd runs only when the first group holds, and it may report a
        // ResultShow event as a side effect.
        if ((!getAction().equals("ACTION_AI_CARTOON")
            && !getAction().equals("ACTION_AGE_CAMERA")
            && !getAction().equals("ACTION_CHANGE_CLOTHING")
            && !getAction().equals("ACTION_EXOTIC_BLEND")
            && !getAction().equals("ACTION_HAIR_STYLE")
            && !getAction().equals("ACTION_ANIMAL_FACE")
            && !getAction().equals("ACTION_PREDICT_BABY_YOU") || adShownCount < 2)
            && (!tryShowAd(adMaxCount) || adShownCount < 2)
            && AppSettings.getFilterRetainShowCount() < 2) {
          FilterResultRetainFragment
              .show(getSupportFragmentManager(), getFunctionItem(), resultTag)
              .setListener(new FilterResultRetainFragment.RetainListener() {
                @Override
                public void onLeave() {
                  BaseReportActivity.this.exitPage();
                }

                // An empty onClose keeps the user on this page; only onLeave goes on to exitPage.
                @Override
                public void onClose() {
                }
              });
          return;
        }
        break;
      case "CommonResultShow":
        if (AppSettings.getCommonRetainShowCount() < 2) {
          ConfigModule.ConfigModuleItem configItem = (ConfigModule.ConfigModuleItem) ServiceLocator
              .getInstance()
              .get(139, ConfigModule.class);
          // A missing config still shows the retain fragment; only a config that turns it off
          // falls through to exitPage.
          if (configItem != null && !configItem.isCommonRetainEnabled()) {
            break;
          }
          FaceScanBean bean = imageSaver.getFaceScanBean();
          CommonResultRetainFragment
              .show(getSupportFragmentManager(), bean, getFunctionItem(), resultTag)
              .setListener(new CommonResultRetainFragment.RetainListener() {
                @Override
                public void onLeave() {
                  BaseReportActivity.this.exitPage();
                }

                // Unlike onLeave, this finishes straight away, with no exit ad and no MainActivity
                // start.
                @Override
                public void onClose() {
                  BaseReportActivity.this.finish();
                }
              });
          return;
        }
        break;
      default:
        break;
    }

    exitPage();
  }

  private void exitPage() {
    // Turned off before the exit flow starts.
    adPresenter.setEnabled(false);
    DelayedTask task = new DelayedTask(1) {
      @Override
      public void run() {
        // MainActivity is started only while this page is still alive, but finish runs either way.
        if (!BaseReportActivity.this.isFinishing() && !BaseReportActivity.this.isDestroyed()) {
          MainActivity.start(BaseReportActivity.this);
        }

        BaseReportActivity.this.finish();
      }
    };
    RetentionModule.RetentionModuleItem retentionItem = adPresenter.getRetentionItem();

    // on first entry the exit ad is skipped unless the retention config asks for it
    if (isFirstEnter() && retentionItem != null && !retentionItem.isShowOnFirstEnter()) {
      task.execute();
    } else {
      // The page closes only when adPresenter runs the task it is given here.
      adPresenter.show(this, task);
    }
  }

  protected void saveResult() {
    // A subclass that sets resultSaved turns off both saving and the save event.
    if (resultSaved) {
      return;
    }

    EventTracker.track(statisticPrefix + "Save", new String[]{"FunctionEntrance", fromPage});
    if (savedUris.containsKey(getSaveKey())) // 分享过了，直接保存
    {
      onResultReady();
      return;
    }

    // The task checks permission again because it may run after a permission result that was a
    // denial, and then it only shows the failure toast.
    runWithStoragePermission(new DelayedTask(1) {
      @Override
      public void run() {
        if (BaseReportActivity.this.hasStoragePermission()) {
          // The string item is ignored: the result bitmap is fetched on the main thread, written
          // on the io scheduler, and the Uri is handled back on the main thread.
          BaseReportActivity.this.saveDisposable = Observable.just("")
              .observeOn(SchedulerProvider.getInstance().mainThread())
              .map(new Function<String, Bitmap>() {
                @Override
                public Bitmap apply(String path) throws Exception {
                  return loadBitmap(path);
                }

                public Bitmap loadBitmap(String path) throws Exception {
                  return BaseReportActivity.this.getResultBitmap();
                }
              })
              .observeOn(SchedulerProvider.getInstance().io())
              .map(new Function<Bitmap, Uri>() {
                @Override
                public Uri apply(Bitmap bitmap) throws Exception {
                  return saveBitmap(bitmap);
                }

                public Uri saveBitmap(Bitmap bmp) throws Exception {
                  return BaseReportActivity.this.saveBitmapToGallery(bmp);
                }
              })
              .observeOn(SchedulerProvider.getInstance().mainThread())
              .subscribe(new Consumer<Uri>() {
                @Override
                public void accept(Uri uri) throws Exception {
                  onSaved(uri);
                }

                public void onSaved(Uri uri) throws Exception {
                  // The entry is added here on the main thread, where savedUris is read. A failed
                  // save emits no Uri and ends in the error consumer below.
                  BaseReportActivity.this.savedUris.put(BaseReportActivity.this.getSaveKey(), uri);
                  if (BaseReportActivity.this.savedUris.containsKey(BaseReportActivity.this.getSaveKey())) {
                    BaseReportActivity.this.onResultReady();
                    BaseReportActivity.this.showToast(BaseReportActivity.this.getString(com.evvemex.camera.R.string.image_edit_save_success));
                  } else {
                    BaseReportActivity.this.showToast(BaseReportActivity.this.getString(com.evvemex.camera.R.string.image_edit_save_fail_no_reason));
                  }
                }
              }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                  onError(throwable);
                }

                public void onError(Throwable throwable) throws Exception {
                  BaseReportActivity.this.showToast(BaseReportActivity.this.getString(com.evvemex.camera.R.string.image_edit_save_fail_no_reason));
                }
              });
        } else {
          BaseReportActivity.this.showToast(BaseReportActivity.this.getString(com.evvemex.camera.R.string.image_edit_save_fail_no_reason));
        }
      }
    });
  }

  /**
   * Returns null for a null or recycled bitmap, a failed write, or an exception while getting the
   * Uri; a failed MediaStore insert still returns the Uri.
   */
  private Uri saveBitmapToGallery(Bitmap bitmap) {
    if (bitmap == null) {
      return null;
    }

    Uri destUri = null;
    File fileDest = null;
    String timeStamp = "default";
    boolean saved = false;

    try {
      File fileDir = new File(StorageUtils.getSaveDir());
      if (!fileDir.exists() || !fileDir.isDirectory()) {
        fileDir.mkdirs();
      }

      // The file name is the entrance name plus the current millisecond count, for example
      // entrance "Age" at 123 ms gives Age123.jpg in the save directory.
      timeStamp = getEntranceName() + System.currentTimeMillis();
      String imageFileName = StorageUtils.getSaveDir() + File.separator + timeStamp + ".jpg";
      fileDest = new File(imageFileName);
      saved = bitmap.isRecycled() ? false : BitmapLoader.saveBitmap(imageFileName, bitmap);
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (saved && fileDest != null) {
      try {
        // From Android N on, a file Uri cannot be shared across apps, so a FileProvider content
        // Uri with authority applicationId plus ".fileprovider" is used; older versions get a
        // plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          destUri = FileProvider
              .getUriForFile(this, AppContext.getApplicationId() + ".fileprovider",
                  fileDest);
        } else {
          destUri = Uri.fromFile(fileDest);
        }

        // Also adds the bitmap to the system gallery, using the file name stem as its title.
        MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, timeStamp, "");
      } catch (Exception e) {
        // do nothing
      }
    }

    return destUri;
  }

  public void shareResult() {
    if (resultSaved) {
      return;
    }

    EventTracker.track(statisticPrefix + "Share", new String[]{"FunctionEntrance", fromPage});
    // Disposing the earlier subscription keeps two share dialogs from being opened by quick
    // repeated taps.
    if (shareDisposable != null) {
      shareDisposable.dispose();
    }
    // Runs entirely on the main thread; a missing or recycled bitmap makes the map return null,
    // which RxJava 2 turns into an error that ends in showShareError.
    shareDisposable = Observable.just("")
        .observeOn(SchedulerProvider.getInstance().mainThread())
        .map(new Function<String, Bitmap>() {
          @Override
          public Bitmap apply(String path) throws Exception {
            return loadBitmap(path);
          }

          public Bitmap loadBitmap(String path) throws Exception {
            Bitmap bitmap = BaseReportActivity.this.getResultBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
              return Bitmap.createBitmap(bitmap);
            }
            return null;
          }
        })
        .subscribeOn(SchedulerProvider.getInstance().mainThread())
        .subscribe(bitmap -> this.showShareDialog(bitmap),
            throwable -> showShareError(throwable));
  }

  private void showShareDialog(Bitmap bitmap) throws Exception {
    ShareDialog.show(this, bitmap, functionItem);
  }

  /**
   * Ignores the throwable and shows one fixed message for any share failure.
   */
  private static void showShareError(Throwable throwable) throws Exception {
    ToastUtils.show(com.evvemex.camera.R.string.share_failed_inner_error);
  }

  protected void runWithStoragePermission(DelayedTask task) {
    // With permission already granted, the task runs at once; otherwise it waits for a callback
    // carrying REQUEST_CODE_STORAGE.
    if (hasStoragePermission()) {
      task.execute();
    } else {
      storageCallback = task;
      PermissionUtils.requestPermission(this, REQUEST_CODE_STORAGE, "android.permission.WRITE_EXTERNAL_STORAGE");
    }
  }

  protected boolean hasStoragePermission() {
    return !PermissionUtils.lacksPermission("android.permission.WRITE_EXTERNAL_STORAGE");
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Both this and onActivityResult rerun the stored task for the storage request code.
    if (requestCode == REQUEST_CODE_STORAGE && storageCallback != null) {
      storageCallback.execute();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CODE_STORAGE && storageCallback != null) {
      storageCallback.execute();
    }
  }

  @Override
  public void onDestroy() {
    // Disposing stops a pending save or share from calling back into a destroyed activity.
    if (saveDisposable != null) {
      saveDisposable.dispose();
    }
    if (shareDisposable != null) {
      shareDisposable.dispose();
    }
    if (adManager != null) {
      adManager.destroy();
    }
    if (rateGuideShown) {
      RateGuideView.dismiss();
    }

    super.onDestroy();
    // super.onDestroy runs first; the static flag is then reset unless this page left to retake a
    // photo, which keeps it true for the screen that follows.
    if (!rateGuideDismissed) {
      fullScreenAdActive = false;
    }
  }

  protected void hideGuideView() {
    // The change is made, and passed on to VdsAgent, only when the guide is visible.
    if (guideView != null && guideView.getVisibility() == View.VISIBLE) {
      guideView.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(guideView, View.GONE);
    }
  }

  protected void showFullScreenAd() {
    if (fullScreenAdPresenter != null) {
      // The close task runs adCallback first, then onFullScreenAdClosed; with no presenter the
      // close path runs at once.
      fullScreenAdPresenter.showOnEnter(this, new DelayedTask(1) {
        @Override
        public void run() {
          if (BaseReportActivity.this.adCallback != null) {
            BaseReportActivity.this.adCallback.onCallback();
          }
          BaseReportActivity.this.onFullScreenAdClosed();
        }
      });
    } else {
      onFullScreenAdClosed();
    }
  }

  protected void onFullScreenAdClosed() {
    Logger.log("test", "====> onEnterFullScreenAdClose");
    // The show event is sent only for ad type 1, with ifFirst taken from AppSettings.
    if (getAdType() == 1) {
      EventTracker.track(showEventName,
          new String[]{"functionItem", functionItem, "ifFirst",
              AppSettings.isFirstTime(showEventName) ? "firstin" : "UnFirstin",
              "pageEntrance", pageEntrance});
    }
    showRetentionPopups();
  }

  protected boolean tryShowAd(int step) {
    boolean canShowAd;
    // The lock check passes when the function is unlocked or the step is at least adMaxCount;
    // called from onBackClick with step equal to adMaxCount (0 to 3), it passes for locked
    // functions too.
    if (!noAdFlag && fullScreenAdPresenter != null
        && (!lockFunction || step >= 0 && step >= adMaxCount)
        && adShownCount < getMaxAdCount() && !fullScreenAdActive) {
      canShowAd = true;
    } else {
      canShowAd = false;
    }
    // Reports at most once per distinct step while ads are refused, so two back presses with the
    // same adMaxCount produce one ResultShow event.
    if (step != this.lastAdState && !canShowAd && !fullScreenAdActive) {
      this.lastAdState = step;
      if (noAdFlag) {
        reportResultShow("CheckOpen");
      } else if (lockFunction) {
        if (resultShowCount == 0) {
          reportResultShow("ADWatched");
        } else {
          reportResultShow("ResultPreview");
        }
      } else {
        reportResultShow("ResultPreview");
      }
    }
    return canShowAd;
  }

  protected boolean loadAndShowAd(DelayedTask task) {
    hideGuideView();
    // Once adShownCount reaches getMaxAdCount, or with no presenter, control falls through to the
    // no-ad path below.
    if (fullScreenAdPresenter != null && adShownCount < getMaxAdCount()) {
      if (!TextUtils.equals(getAction(), "ACTION_PREDICT_BABY_YOU")) {
        EventTracker
            .track(statisticPrefix + "Watchad", new String[]{"FunctionEntrance", fromPage});
      }
      // show returns whether the ad was displayed; the close task given here runs when it is
      // dismissed.
      adLoadResult = fullScreenAdPresenter.show(this, new DelayedTask(1) {
        @Override
        public void run() {
          // Clearing this first lets processResult show errors directly again.
          BaseReportActivity.this.adLoadResult = false;
          if (BaseReportActivity.this.adCallback != null) {
            BaseReportActivity.this.adCallback.onCallback();
          }
          BaseReportActivity.this.showRetentionPopups();
          if (BaseReportActivity.this.fullScreenAdTask != null) {
            BaseReportActivity.this.fullScreenAdTask.execute();
            BaseReportActivity.this.fullScreenAdTask = null;
          }
          // An error parked while the ad was up shows now that it has closed.
          if (BaseReportActivity.this.resumed && BaseReportActivity.this.pendingRetryFlag != null) {
            BaseReportActivity.this.showErrorDialog(BaseReportActivity.this.pendingRetryFlag);
            BaseReportActivity.this.pendingRetryFlag = null;
          }
        }
      });
      // Only an ad that was actually shown counts toward the cap.
      if (adLoadResult) {
        adShownCount += 1;
      }
      // After a shown ad the task waits 500 ms and is reported as ADWatched; otherwise it runs at
      // once as ResultPreview.
      if (task != null) {
        task.executeDelayed(adLoadResult ? 500L : 0L);
        reportResultShow(adLoadResult ? "ADWatched" : "ResultPreview");
      }
      return adLoadResult;
    }

    // Without an ad, the task runs immediately and popup results are reported here, since no close
    // task will do it.
    if (task != null) {
      task.execute();
      reportResultShow("ResultPreview");
    }
    showRetentionPopups();
    Logger.log("test", "=====> loadAndShow2");
    return false;
  }

  private void showRetentionPopups() {
    // Each stored popup record is reported once and then cleared, so a second call sends nothing.
    String statisticSource = AppSettings.getHomePopupStyle();
    if (!TextUtils.isEmpty(statisticSource)) {
      if (TextUtils.equals(getEntranceName(), getResources().getString(com.evvemex.camera.R.string.age_camera))) {
        EventTracker.track("HomePageOldPopupResult",
            new String[]{"firstin", isFirstEnter() ? "firstin" : "UnFirstin", "success", "true", "dialogStyle",
                statisticSource});
      } else if (TextUtils.equals(getEntranceName(), getString(com.evvemex.camera.R.string.rejuvenation_shutter))) {
        EventTracker.track("HomePageKidPopupResult",
            new String[]{"firstin", isFirstEnter() ? "firstin" : "UnFirstin", "success", "true", "dialogStyle",
                statisticSource});
      }
      // Cleared even when the entrance matched neither string, so a stored style is never reported
      // on a later screen.
      AppSettings.setHomePopupStyle("");
    }
    String retentionSource = AppSettings.getExitRetentionInfo();
    if (!TextUtils.isEmpty(retentionSource)) {
      // Expects "count&item", so "3&Age" sends PopupShowCount 3 and item Age; any other number of
      // parts sends nothing but is still cleared.
      String[] parts = retentionSource.split("&");
      if (parts != null && parts.length == 2) {
        EventTracker.track("APPExitRetentionPopupResult",
            new String[]{"PopupShowCount", parts[0], "RetentionfunctionItem", parts[1], "success", "true"});
      }
      AppSettings.setExitRetentionInfo("");
    }
  }

  protected void reportResultShow(String source) {
    // The counter is raised before the event, so the first report carries ResultShowTime 1.
    resultShowCount += 1;
    EventTracker.track("ResultShow",
        new String[]{"functionItem",
            functionItem,
            "FunctionResultRequstEntrance",
            source,
            "ResultShowTime",
            String.valueOf(resultShowCount)});
  }

  @Override
  public ViewGroup getAdContainer() {
    return adContainer;
  }

  @Override
  public int[] getAdGravityMargins() {
    return new int[]{Gravity.END | Gravity.BOTTOM, 0, 120, 0, 16};
  }

  protected void loadResultImage(String imagePath) {
    String action = getAction();
    // Aging scanner results, and actions not listed below, show the image directly; age camera
    // goes through ResultImageHelper unless direct show is set, and the animal and baby actions
    // always do.
    if (TextUtils.equals(action, "ACTION_AGING_SCANNER")) {
      resultPresenter.showImage(imagePath);
    } else if (TextUtils.equals(action, "ACTION_AGE_CAMERA")) {
      if (AgeCameraReportActivity.isDirectShow()) {
        resultPresenter.showImage(imagePath);
      } else {
        try {
          resultImageHelper = new ResultImageHelper();
          resultImageHelper.setListener(this);
          // decodeFile returns null for an unreadable file instead of throwing, so the catch
          // covers only exceptions raised by these calls.
          Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
          resultImageHelper.process(bitmap);
        } catch (Exception e) { //显示结果图片失败，直接显示原图
          resultPresenter.showImage(imagePath);
        }
      }
    } else if (TextUtils.equals(action, "ACTION_ANIMAL_FACE")
        || TextUtils.equals(action, "ACTION_ANIMAL_PREDICT")
        || TextUtils.equals(action, "ACTION_PREDICT_BABY_YOU")) {
      try {
        resultImageHelper = new ResultImageHelper();
        resultImageHelper.setListener(this);
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        resultImageHelper.process(bitmap);
      } catch (Exception e) { //显示结果图片失败，直接显示原图
        resultPresenter.showImage(imagePath);
      }
    } else {
      resultPresenter.showImage(imagePath);
    }
  }

  @Override
  public void onSourceChanged(String source) {

  }

  @Override
  public void showFaceScans(List list) {

  }

  // 显示处理结果
  @Override
  public void showProgress(boolean fatal, int messageRes, int errorCode, int subCode) {
    // Any showProgress call ends the loading state and goes on to an error dialog.
    processResult(isDetectFaceError(messageRes));
  }

  @Override
  public void hideProgress() {
    // Takes the same path with faceDetectError false, so it ends in the processing-failure dialog
    // unless offline or deferred.
    processResult(false);
  }

  @Override
  public int getCurrentStep() {
    String action = getAction();
    // 10 is kept only for ACTION_AGING_SCANNER; unlisted actions give -1, and a null action throws
    // in the switch.
    int step = 10;
    switch (action) {
      case "ACTION_PREDICT_BABY_YOU":
      case "ACTION_PREDICT_BABY_PARTNER":
        step = 1;
        break;
      case "ACTION_BEAUTY_CONTEST_YOU":
      case "ACTION_BEAUTY_CONTEST_RIVAL":
        step = 5;
        break;
      case "ACTION_AGE_CAMERA":
      case "ACTION_EXOTIC_BLEND":
      case "ACTION_CHANGE_CLOTHING":
      case "ACTION_GENDER_SWITCH":
      case "ACTION_HAIR_STYLE":
      case "ACTION_REJUVENATION_SHUTTER":
      case "ACTION_ANIMAL_PREDICT":
      case "ACTION_ANIMAL_FACE":
      case "ACTION_PREVIOUS_LIFE":
        step = 3;
        break;
      case "ACTION_PREDICT_FUTURE":
      case "ACTION_DAILY_FACE":
        step = 2;
        break;
      case "ACTION_ETHNIC":
        step = 4;
        break;
      case "ACTION_AGING_SCANNER":
        break;
      default:
        step = -1;
        break;
    }

    return step;
  }

  public void processResult(boolean faceDetectError) {
    hideLoading();
    // Offline, only a toast is shown and the error is not kept for later.
    if (!NetworkUtils.isNetworkAvailable()) {
      ToastUtils.show(getString(com.evvemex.camera.R.string.net_connect_error), Toast.LENGTH_SHORT);
      return;
    }
    // the error is shown once the ad has closed and the page is in the foreground again
    if (adLoadResult || !resumed) {
      pendingRetryFlag = faceDetectError;
      return;
    }
    showErrorDialog(faceDetectError);
  }

  /**
   * 显示处理失败的对话框
   *
   * @param faceDetectError true: 人脸检测失败对话框，false：处理结果失败对话框
   */
  private void showErrorDialog(boolean faceDetectError) {
    // The mask is hidden before either dialog so that it is not left covering the page.
    View layoutMask = findViewById(com.evvemex.camera.R.id.layout_mask);
    if (layoutMask != null) {
      setViewVisible(layoutMask, false);
    }
    // The face-detect dialog is built as a DelayedTask in fullScreenAdTask but run and cleared at
    // once.
    if (faceDetectError) {
      fullScreenAdTask = new DelayedTask(1) {
        @Override
        public void run() {
          FaceDetectErrorDialog.show(BaseReportActivity.this, () -> onCancel(), () -> retake(),
              BaseReportActivity.this.functionItem);
        }

        // Same exit as retakePhoto: the static flag and rateGuideDismissed are set so onDestroy
        // keeps fullScreenAdActive true.
        private void retake() {
          TakePhotoActivity.start(BaseReportActivity.this, BaseReportActivity.this.getAction(), BaseReportActivity.this.fromPage);
          BaseReportActivity.this.finish();
          BaseReportActivity.fullScreenAdActive = true;
          BaseReportActivity.this.rateGuideDismissed = true;
        }

        private void onCancel() {
        }
      };
      fullScreenAdTask.execute();
      fullScreenAdTask = null;
    } else {
      // Cancel does nothing; retry goes to retakePhoto, which may also do nothing.
      FaceErrorDialog.show(this, com.evvemex.camera.R.string.process_result_error, com.evvemex.camera.R.string.cancel,
          com.evvemex.camera.R.string.error_dialog_button_retry, () -> onErrorDialogCancel(),
          () -> this.retakePhoto());
    }
  }

  private void retakePhoto() {
    // Retry acts only for ad type 1, ad-free users, or when fullScreenAdActive is already true; in
    // any other case the dialog closes and the user stays on this page.
    if (getAdType() == 1 || AdSwitch.isAdFree() || fullScreenAdActive) {
      // The FutureBaby and beautycontest items retake through FutureBabyActivity; every other item
      // uses TakePhotoActivity.
      if (TextUtils.equals(getFunctionItem(), "FutureBaby")
          || TextUtils.equals(getFunctionItem(), "beautycontest")) {
        FutureBabyActivity.start(this, getAction(), fromPage);
      } else {
        TakePhotoActivity.start(this, getAction(), fromPage);
      }
      finish();
      fullScreenAdActive = true;
      rateGuideDismissed = true;
    }
  }

  @Override
  public void onAdError(@NonNull Exception e) {
    // An ad failure is treated as a face-detect error, which shows the retake dialog.
    processResult(true);
  }

  @Override
  public final void onFaceResult(@NonNull List<FaceResult> faceResults) {
    // Only the first result decides the dialog type.
    if (faceResults != null && !faceResults.isEmpty()) {
      processResult(FaceBeanConverter.isFaceDetectError(faceResults.get(0)));
      return;
    }
    // A null or empty list counts as a face-detect error.
    processResult(true);
  }

  @Override
  public void onFaceError(@NonNull Exception e) {
    processResult(true);
  }

  protected void setViewVisible(View view, boolean visible) {
    if (view != null) {
      // Visibility is set, and VdsAgent told, only when the state actually changes.
      if (visible && view.getVisibility() != View.VISIBLE) {
        view.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(view, View.VISIBLE);
      } else if (!visible && view.getVisibility() == View.VISIBLE) {
        view.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(view, View.GONE);
      }
    }
  }

  private static void onErrorDialogCancel() {
  }

  private boolean isDetectFaceError(int subCode) {
    // These compare against string resource ids, so the message id passed to showProgress picks
    // the dialog type.
    return subCode == com.evvemex.camera.R.string.detect_face_error
        || subCode == com.evvemex.camera.R.string.detect_face_error_client
        || subCode == com.evvemex.camera.R.string.detect_face_error_scanner;
  }

  protected abstract String getShowEventName();

  /**
   * The cap on full-screen ads per page, checked in tryShowAd and loadAndShowAd; subclasses may
   * override it.
   */
  protected int getMaxAdCount() {
    return 2;
  }

  @Override
  public void onFaceDetected(@NonNull List<FaceResult> faceResults) {
  }

  /**
   * Package-private; its value selects the full-screen and banner ad presenters in addPresenters.
   */
  abstract String getFunctionName();

  protected abstract String getFunctionItem();

  protected abstract String getSaveEventName();

  @Override
  public void showFaceScan(BaseFaceScanBean baseFaceScanBean) {
  }

  public void onFaceResult(CommonFaceBean commonFaceBean) {
  }

  public void onDismissed() {
  }

  @Override
  public void onStateChanged(boolean shown, boolean preloaded) {
  }

  @Override
  public int getAdLayoutId() {
    return com.money.xy.R.layout.ad_layout_screenlock_2;
  }

  @Override
  public void initPresenter() {

  }

  protected abstract String getAction();

  @Override
  public void onAdClick() {

  }

  /**
   * The key under which savedUris stores this result's Uri.
   */
  protected abstract String getSaveKey();

  /**
   * Called on the main thread by save and share; null leads to a failure toast.
   */
  protected abstract Bitmap getResultBitmap();

  /**
   * The default -1 means no full-screen ad is loaded and onFullScreenAdClosed sends no show event.
   */
  protected int getAdType() {
    return -1;
  }

  protected abstract String getShareEventName();

  /**
   * Used as the saved file name prefix and compared with string resources in showRetentionPopups.
   */
  protected abstract String getEntranceName();

  /**
   * Called on the main thread after a save succeeds, or at once when savedUris already holds the
   * save key.
   */
  protected abstract void onResultReady();
}
