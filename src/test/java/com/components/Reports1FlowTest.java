package com.components;

import static com.components.Reports1Support.idle;
import static com.components.Reports1Support.open;
import static com.components.Reports1Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvemex.camera.MyApplication;
import com.evvemex.camera.R;
import com.evvemex.camera.mvp.view.fragment.CommonResultRetainFragment;

import defaultpackage.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;

import faceserver.FaceServer;

/**
 * Job 8 on the gender swap page (card 2): banner, mask and watch-ad unlock, save, share, the
 * face-error dialog with retake, and back through rate guide, retain card and exit ad to home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Reports1FlowTest {

    private static boolean visible(GenderSwapReportActivity page, int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static DialogFragment dialog(GenderSwapReportActivity page, String tag) {
        return (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void maskUnlocksAfterTheAdThenSaveAndShareWork() throws Exception {
        GenderSwapReportActivity page = open(GenderSwapReportActivity.class, "ACTION_GENDER_SWITCH", 240, 300, false);
        idle(100);
        assertTrue(((ViewGroup) page.findViewById(R.id.fl_ad_container)).getChildCount() > 0);
        assertTrue(visible(page, R.id.layout_mask));
        assertTrue(!visible(page, R.id.tv_save) && !visible(page, R.id.tv_share));

        page.findViewById(R.id.tv_watch_ad).performClick();
        waitFor(() -> visible(page, R.id.tv_save));
        assertTrue(!visible(page, R.id.layout_mask) && visible(page, R.id.tv_share));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.findViewById(R.id.tv_save).performClick();
        waitFor(() -> "已保存".contentEquals(((TextView) page.findViewById(R.id.tv_save)).getText()));
        assertEquals(page.getString(R.string.image_edit_save_success), ShadowToast.getTextOfLatestToast());
        String[] saved = new File(StorageUtils.getSaveDir()).list((dir, name) -> name.matches("性别转换\\d+\\.jpg"));
        assertEquals(1, saved.length);

        page.findViewById(R.id.tv_share).performClick();
        idle(100);
        dialog(page, "ShareDialog").getDialog().findViewById(R.id.tv_share).performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString().startsWith("content://com.evvemex.camera.fileprovider/"));
    }

    /** A plain wall taken with the camera, framed on the adjust page and scanned. */
    @Test
    public void noFaceShowsTheErrorAfterTheAdAndRetakeOpensThePhotoScreen() throws Exception {
        FaceServer.start();
        PhotoSupport.forgetFileProviderRoots();
        ((MyApplication) RuntimeEnvironment.getApplication()).initSdks();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        TakePhotoActivity.start(home, "ACTION_GENDER_SWITCH", "HomepageCard", false);
        TakePhotoActivity take = Robolectric.buildActivity(TakePhotoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        take.findViewById(R.id.tv_camera).performClick();
        Intent camera = shadowOf(take).getNextStartedActivity();
        Bitmap wall = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        wall.eraseColor(Color.rgb(0xD8, 0xD0, 0xC0));
        try (OutputStream out = take.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            wall.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(take).receiveResult(camera, Activity.RESULT_OK, null);
        PhotoAdjustActivity adjust = Robolectric.buildActivity(PhotoAdjustActivity.class, shadowOf(take).getNextStartedActivity()).setup().get();
        waitFor(() -> ((ImageView) adjust.findViewById(R.id.adjust_view)).getDrawable() != null);
        adjust.findViewById(R.id.btn_adjust_done).performClick();
        waitFor(() -> shadowOf(adjust).peekNextStartedActivity() != null);
        ScanningActivity scanning = Robolectric.buildActivity(ScanningActivity.class, shadowOf(adjust).getNextStartedActivity()).setup().get();
        idle(2100);
        GenderSwapReportActivity page = Robolectric.buildActivity(GenderSwapReportActivity.class,
                shadowOf(scanning).getNextStartedActivity()).setup().get();
        idle(100);
        page.findViewById(R.id.tv_watch_ad).performClick();
        waitFor(() -> dialog(page, "FaceDetectErrorDialog") != null);

        dialog(page, "FaceDetectErrorDialog").getDialog().findViewById(R.id.tv_retake).performClick();
        assertEquals(TakePhotoActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void backWalksRateGuideRetainCardAndExitAdToHome() throws Exception {
        GenderSwapReportActivity page = open(GenderSwapReportActivity.class, "ACTION_GENDER_SWITCH", 240, 300, true);
        waitFor(() -> visible(page, R.id.tv_save));
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        int children = root.getChildCount();

        page.onBackPressed();
        assertTrue(root.getChildAt(children) instanceof RateGuideView);

        page.onBackPressed();
        idle(100);
        assertEquals(children, root.getChildCount());
        CommonResultRetainFragment retain = (CommonResultRetainFragment) page.getSupportFragmentManager()
                .findFragmentByTag("CommonResult");
        assertNotNull(retain);

        retain.getDialog().findViewById(R.id.tv_leave).performClick();
        waitFor(page::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
