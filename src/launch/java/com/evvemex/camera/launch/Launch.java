package com.evvemex.camera.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.evvemex.camera.R;

import faceserver.FaceServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start command (README): launches the app from its manifest's launcher activity under Robolectric
 * and does what the phone and the user would do - opens each activity the app starts, ticks and agrees
 * to the consent dialog, grants what is asked, answers the live-wallpaper chooser - until the home
 * screen is up. Prints each step and writes PNGs of the screen to target/. No test: run by JUnitCore.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    private static final String HOME = "com.components.MainActivity";
    private static final String CONSENT_TAG = "userAgreementPrivacyFragment";
    private static final long TIMEOUT_MS = 60_000;

    private final List<ActivityController<? extends Activity>> live = new ArrayList<>();
    private final Map<Activity, ShadowActivity.PermissionsRequest> answered = new HashMap<>();
    private Application app;
    private boolean consentAnswered;
    private boolean adShot;

    @Test
    public void launch() throws Exception {
        FaceServer.start();
        say("[launch] face server http://127.0.0.1:" + FaceServer.PORT + "/");
        app = RuntimeEnvironment.getApplication();
        say("[launch] application " + app.getClass().getName());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        say("[launch] launcher -> " + launcher.getComponent().getClassName());

        long start = System.currentTimeMillis();
        Activity home = open(launcher);
        while (home == null) {
            if (System.currentTimeMillis() - start > TIMEOUT_MS) {
                String at = live.isEmpty() ? "nothing" : top().getClass().getName();
                say("[launch] stuck at " + at + " after 60 s");
                throw new AssertionError("stuck at " + at);
            }
            step();
            answerUser();
            closeFinished();
            home = openStarted();
        }
        long reached = System.currentTimeMillis() - start;

        for (int i = 0; i < 20; i++) {
            step();
        }
        say("[screen] " + screenshot(home, null, "launch-MainActivity.png"));
        openStarted();
        say("[launch] reached " + HOME + " in " + reached + " ms");
    }

    /** Main-looper time, plus a short real pause for the app's own threads (the first launch's wait). */
    private static void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }

    private Activity top() {
        return live.get(live.size() - 1).get();
    }

    /** Creates the activity an intent names and brings it up unless it finished in onCreate. */
    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create();
        Activity activity = controller.get();
        String entrance = intent.getStringExtra("BUNDLE_KEY_STATISTIC_ENTRANCE");
        say("[activity] " + cls.getName() + (entrance == null ? "" : " entrance=" + entrance));
        if (activity.isFinishing()) {
            say("[finish] " + cls.getName());
            controller.destroy();
            return null;
        }
        controller.start().postCreate(null).resume().visible();
        live.add(controller);
        return HOME.equals(cls.getName()) ? activity : null;
    }

    /** Opens, in order, what the app started since the last look; answers the wallpaper chooser. */
    private Activity openStarted() throws ClassNotFoundException {
        List<Intent> started = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            started.add(0, next);
        }
        Activity home = null;
        for (Intent intent : started) {
            if (WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER.equals(intent.getAction())) {
                say("[system] live wallpaper chooser -> RESULT_OK");
                shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, null);
                closeFinished();
            } else if (intent.getComponent() == null) {
                say("[system] " + intent.getAction() + " (outside the app, not opened)");
            } else {
                Activity opened = open(intent);
                if (opened != null) {
                    home = opened;
                }
            }
        }
        return home;
    }

    private void closeFinished() {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(live)) {
            if (controller.get().isFinishing()) {
                say("[finish] " + controller.get().getClass().getName());
                live.remove(controller);
                controller.pause().stop().destroy();
            }
        }
    }

    /** What a user does: agree to the consent dialog, grant asked permissions; notes the splash ad. */
    private void answerUser() throws IOException, InterruptedException {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(live)) {
            Activity activity = controller.get();
            if (!consentAnswered && activity instanceof FragmentActivity) {
                Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(CONSENT_TAG);
                Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
                if (dialog != null && dialog.isShowing()) {
                    consentAnswered = true;
                    say("[screen] consent dialog -> " + screenshot(activity, dialog, "launch-consent.png"));
                    dialog.findViewById(R.id.cb_check).performClick();
                    step();
                    dialog.findViewById(R.id.dialog_privacy_agreement_btagree).performClick();
                    say("[user] ticked cb_check, tapped 同意");
                }
            }
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null && request != answered.get(activity)) {
                answered.put(activity, request);
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                say("[user] granted " + String.join(", ", request.requestedPermissions));
            }
            View container = activity.findViewById(R.id.fl_splash_ad_container);
            if (!adShot && container instanceof ViewGroup && ((ViewGroup) container).getChildCount() > 0) {
                adShot = true;
                say("[screen] splash ad shown -> " + screenshot(activity, null, "launch-splash-ad.png"));
            }
        }
    }

    /** Draws the activity's window at display size, a dialog's window over it, into target/name. */
    private static String screenshot(Activity activity, Dialog dialog, String name) throws IOException {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        decor.draw(canvas);
        if (dialog != null) {
            canvas.drawColor(0x99000000);
            // The dialog's window keeps the size its ViewRootImpl gave it (a dialog's preferred width).
            View over = dialog.getWindow().getDecorView();
            if (over.getWidth() == 0) {
                over.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
                over.layout(0, 0, over.getMeasuredWidth(), over.getMeasuredHeight());
            }
            canvas.save();
            canvas.translate((width - over.getWidth()) / 2f, (height - over.getHeight()) / 2f);
            over.draw(canvas);
            canvas.restore();
        }
        File file = new File("target", name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "target/" + name;
    }

    private static void say(String line) {
        System.out.println(line);
    }
}
