package com.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evvemex.camera.R;
import com.evvemex.camera.bean.face.BabyInputBean;
import com.evvemex.camera.bean.face.ScanInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/**
 * Job 7: ScanningActivity shows the scan for two seconds, then opens the action's report with
 * the crops, or the second photo of a two-photo function.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoScanTest {

    private final Activity adjust = Robolectric.buildActivity(Activity.class).setup().get();

    private String crop(String name) throws Exception {
        return PhotoSupport.writePhoto(new File(adjust.getCacheDir(), name), 84, 104).getPath();
    }

    /** Runs the scan and returns what it opened. */
    private Intent scan(String action, String you, String partner) throws Exception {
        // Frames then wait for the clock like everything else, so the scan line does not move time on.
        ShadowChoreographer.setPaused(true);
        ScanningActivity.start(adjust, action, you, you + ".plain", partner, partner == null ? null : partner + ".plain",
                "HomepageCard", TakePhotoActivity.getStatisticPrefix(action), true);
        ScanningActivity scanning = Robolectric.buildActivity(ScanningActivity.class,
                shadowOf(adjust).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(scanning).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(scanning.isFinishing());
        return shadowOf(scanning).getNextStartedActivity();
    }

    @Test
    public void eachActionOpensItsReportWithThePlainCrop() throws Exception {
        String you = crop("you_clip.jpg");
        Object[][] table = {
                {"ACTION_GENDER_SWITCH", GenderSwapReportActivity.class},
                {"ACTION_AGE_CAMERA", AgeCameraReportActivity.class},
                {"ACTION_HAIR_STYLE", HairStyleReportActivity.class},
                {"ACTION_EXOTIC_BLEND", ExoticBlendReportActivity.class},
                {"ACTION_CHANGE_CLOTHING", ClothingReportActivity.class},
                {"ACTION_AGING_SCANNER", AgingScannerReportActivity.class},
                {"ACTION_REJUVENATION_SHUTTER", RejuvenationReportActivity.class},
                {"ACTION_PREVIOUS_LIFE", PreviousLifeReportActivity.class},
                {"ACTION_ANIMAL_FACE", AnimalReportActivity.class},
                {"ACTION_ANIMAL_PREDICT", AnimalReportActivity.class},
        };
        for (Object[] row : table) {
            Intent report = scan((String) row[0], you, null);
            assertEquals(((Class<?>) row[1]).getName(), report.getComponent().getClassName());
            ScanInfo info = (ScanInfo) report.getSerializableExtra("EXTRA_KEY_SCAN_INFO");
            assertEquals(Arrays.asList(you + ".plain"), info.getImgList());
            assertEquals("HomepageCard", report.getStringExtra("EXTRA_FROM"));
            assertEquals(TakePhotoActivity.getStatisticPrefix((String) row[0]), report.getStringExtra("EXTRA_STATISTIC_PREFIX"));
            assertTrue(report.getBooleanExtra("EXTRA_LOCK_FUN", false));
        }
        assertEquals("ACTION_ANIMAL_PREDICT", scan("ACTION_ANIMAL_PREDICT", you, null).getStringExtra("EXTRA_ACTION"));
    }

    @Test
    public void futureBabyAsksForTheSecondPhotoThenReportsOnBoth() throws Exception {
        String dad = crop("dad_clip_you.jpg");
        Intent second = scan("ACTION_PREDICT_BABY_YOU", dad, null);
        assertEquals(TakePhotoActivity.class.getName(), second.getComponent().getClassName());
        assertEquals("ACTION_PREDICT_BABY_PARTNER", second.getStringExtra("EXTRA_ACTION"));
        assertEquals(dad, second.getStringExtra("EXTRA_OUTPUTPATH_YOU"));
        TakePhotoActivity take = Robolectric.buildActivity(TakePhotoActivity.class, second).setup().get();
        assertEquals(View.VISIBLE, take.findViewById(R.id.tv_tip).getVisibility());
        // Opened again without the first photo (the adjust page's back), it still knows it.
        TakePhotoActivity.start(adjust, "ACTION_PREDICT_BABY_PARTNER", false, "HomepageCard", false, "FutureBaby", true);
        TakePhotoActivity back = Robolectric.buildActivity(TakePhotoActivity.class,
                shadowOf(adjust).getNextStartedActivity()).setup().get();
        assertEquals(dad + ".plain", back.getIntent().getStringExtra("EXTRA_OUTPUTPATH_YOU_NON_CIRCLE"));

        String mum = crop("mum_clip_partner.jpg");
        Intent report = scan("ACTION_PREDICT_BABY_PARTNER", dad, mum);
        assertEquals(FutureBabyReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(Arrays.asList(dad + ".plain", mum + ".plain"),
                ((ScanInfo) report.getSerializableExtra("EXTRA_KEY_SCAN_INFO")).getImgList());
        assertEquals(Arrays.asList(dad + ".plain", mum + ".plain"),
                ((BabyInputBean) report.getSerializableExtra("extra_babyinput")).getImgList());

        Intent contest = scan("ACTION_BEAUTY_CONTEST_RIVAL", dad, mum);
        assertEquals(BeautyContestReportActivity.class.getName(), contest.getComponent().getClassName());
        assertEquals(Arrays.asList(dad + ".plain", mum + ".plain"),
                ((ScanInfo) contest.getSerializableExtra("EXTRA_KEY_SCAN_INFO")).getImgList());
    }

    @Test
    public void aMissingCropToastsAndCloses() {
        ScanningActivity.start(adjust, "ACTION_GENDER_SWITCH", "/nowhere/a_clip.jpg", "/nowhere/a.jpg", null, null,
                "HomepageCard", "GenderSwap", false);
        ScanningActivity scanning = Robolectric.buildActivity(ScanningActivity.class,
                shadowOf(adjust).getNextStartedActivity()).setup().get();
        assertTrue(scanning.isFinishing());
        assertEquals("图片处理失败", ShadowToast.getTextOfLatestToast());
    }
}
