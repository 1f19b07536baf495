package com.components;

import static com.components.Reports1Support.assertPictureWholeAndBannerBelow;
import static com.components.Reports1Support.idle;
import static com.components.Reports1Support.open;
import static com.components.Reports1Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evvemex.camera.R;
import com.evvemex.camera.bean.face.ScanInfo;

import defaultpackage.FaceResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 9, 10, 11, 13 and 18: each page, opened from the scan, gets its result from the face
 * server and shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Reports1PagesTest {

    private static Bitmap photo(BaseReportActivity<?> page) {
        return BitmapFactory.decodeFile(page.scanInfo.getImgList().get(0));
    }

    private static Bitmap shown(View view) {
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    @Test
    public void ageCameraShowsThePhotoAndThreeAges() throws Exception {
        AgeCameraReportActivity page = open(AgeCameraReportActivity.class, "ACTION_AGE_CAMERA", 240, 300, true);
        waitFor(() -> page.resultBean != null);
        page.findViewById(R.id.iv_now).performClick();
        idle(0);
        Bitmap photo = shown(page.mEffectImageView);
        assertTrue(photo.sameAs(photo(page)));
        int[] ids = {R.id.iv_30, R.id.iv_40, R.id.iv_50};
        Bitmap previous = photo;
        for (int i = 0; i < 3; i++) {
            page.findViewById(ids[i]).performClick();
            idle(0);
            Bitmap aged = shown(page.mEffectImageView);
            assertFalse(aged.sameAs(previous));
            assertTrue(((TextView) page.mDecorationView.getChildAt(0)).getText().toString().equals((50 + 20 * i) + "岁"));
            assertEquals("age" + (50 + 20 * i), page.getSaveKey());
            previous = aged;
        }
        assertPictureWholeAndBannerBelow(page, page.mEffectImageView);
    }

    @Test
    public void genderSwapShowsTheServerPictureUnderTheOtherGender() throws Exception {
        GenderSwapReportActivity page = open(GenderSwapReportActivity.class, "ACTION_GENDER_SWITCH", 240, 300, true);
        waitFor(() -> page.mImgResult.getDrawable() != null);
        assertTrue(page.mSaveBtn.getVisibility() == View.VISIBLE);
        assertFalse(page.getResultBitmap().sameAs(photo(page)));
        boolean male = "male".equalsIgnoreCase(page.resultBean.getGender());
        assertEquals(page.getString(male ? R.string.gender_title_female : R.string.gender_title_male),
                page.mTvGenderTitle.getText().toString());
    }

    /** Opened with no scan, or a scan without a photo, the page opens and tells of no face. */
    @Test
    public void genderSwapOpensWithoutAScanPhoto() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        for (ScanInfo info : new ScanInfo[]{null, new ScanInfo(new ArrayList<>())}) {
            GenderSwapReportActivity.start(host, null, info, "HomepageCard", "GenderSwap", true);
            GenderSwapReportActivity page = Robolectric.buildActivity(GenderSwapReportActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup().get();
            waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("FaceDetectErrorDialog") != null);
            assertEquals(View.GONE, page.mLoadingView.getVisibility());
        }
    }

    @Test
    public void youngerSelfCrossFadesEachAgeAndTheOriginal() throws Exception {
        RejuvenationReportActivity page = open(RejuvenationReportActivity.class, "ACTION_REJUVENATION_SHUTTER", 240, 300, true);
        RecyclerView menu = page.mFuncRecyclerView;
        assertEquals(4, menu.getAdapter().getItemCount());
        waitFor(() -> page.mSaveBtn.getVisibility() == View.VISIBLE);
        idle(3100);
        SeekBar slider = page.mSeekBarProgress;
        assertEquals(slider.getMax(), slider.getProgress());
        Bitmap age3 = shown(page.mIvEffect);
        assertPictureWholeAndBannerBelow(page, page.mIvEffect);

        menu.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> page.mSaveBtn.getVisibility() == View.VISIBLE);
        assertFalse(shown(page.mIvEffect).sameAs(age3));

        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.GONE, slider.getVisibility());
        assertEquals(1f, page.mIvOriginal.getAlpha(), 0f);
    }

    @Test
    public void previousLifeShowsTheFilteredPortraitAndFiveTexts() throws Exception {
        PreviousLifeReportActivity page = open(PreviousLifeReportActivity.class, "ACTION_PREVIOUS_LIFE", 240, 300, true);
        waitFor(() -> page.mSaveBtn.getVisibility() == View.VISIBLE);
        waitFor(() -> !shown(page.mIvEffect).sameAs(photo(page)));
        TextView[] texts = {page.mTvBirthday, page.mTvLife, page.mTvCareer, page.mTvProfile, page.mTvLesson};
        for (TextView text : texts) {
            assertFalse(text.getText().toString().isEmpty() || "---".contentEquals(text.getText()));
        }
        assertEquals(View.VISIBLE, page.findViewById(com.kwad.sdk.R.id.scrollView).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.fl_ad_container).getVisibility());
    }

    @Test
    public void agingScannerDrawsTheFaceBoxWithItsAge() throws Exception {
        AgingScannerReportActivity page = open(AgingScannerReportActivity.class, "ACTION_AGING_SCANNER", 240, 300, true);
        waitFor(() -> page.resultBean != null);
        List<FaceResult> faces = page.resultBean.getList();
        assertEquals(1, faces.size());
        Rect box = faces.get(0).getRect();
        assertTrue(new Rect(0, 0, 240, 300).contains(box));
        assertTrue(faces.get(0).getAge() >= 10 && faces.get(0).getAge() <= 80);
        Bitmap saved = page.mIvEffect.getResultBitmap();
        assertNotNull(saved);
        assertTrue(saved.getPixel(box.left, box.centerY()) != photo(page).getPixel(box.left, box.centerY()));
        assertEquals(View.VISIBLE, page.mSaveBtn.getVisibility());
    }
}
