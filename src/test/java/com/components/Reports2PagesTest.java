package com.components;

import static com.components.Reports1Support.assertPictureWholeAndBannerBelow;
import static com.components.Reports1Support.idle;
import static com.components.Reports1Support.open;
import static com.components.Reports1Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvemex.camera.MyApplication;
import com.evvemex.camera.R;

import defaultpackage.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import faceserver.FaceServer;

/**
 * Jobs 12, 14, 15, 16, 17, 19 and 20: each page, opened as the app opens it, gets its result from
 * the face server (or the image host, or the local filters) and shows it; plus the template-lock
 * rule.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Reports2PagesTest {

    @Before
    public void forgetFileProviderRoots() throws Exception {
        PhotoSupport.forgetFileProviderRoots();
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static boolean visible(Activity page, int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** A two-photo report: ScanningActivity on the second step with two different photos. */
    private static <T extends Activity> T openTwo(Class<T> page, String action) throws Exception {
        FaceServer.start();
        ((MyApplication) RuntimeEnvironment.getApplication()).initSdks();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String you = PhotoSupport.writePhoto(new File(host.getCacheDir(), "you.jpg"), 240, 300).getPath();
        String other = PhotoSupport.writePhoto(new File(host.getCacheDir(), "other.jpg"), 200, 320).getPath();
        ScanningActivity.start(host, action, you, you, other, other, "HomepageCard",
                TakePhotoActivity.getStatisticPrefix(action), true);
        ScanningActivity scanning = Robolectric.buildActivity(ScanningActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        idle(2100);
        return Robolectric.buildActivity(page, shadowOf(scanning).getNextStartedActivity()).setup().get();
    }

    /** Saves with the storage permission granted; the label then says 已保存. */
    private static void save(TextView button) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        button.performClick();
        waitFor(() -> "已保存".contentEquals(button.getText()));
        assertEquals("已保存", button.getText().toString());
    }

    private static void tap(RecyclerView list, int position) {
        idle(50);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void futureBabyShowsTheGirlThenPredictsTheBoy() throws Exception {
        FutureBabyReportActivity page = openTwo(FutureBabyReportActivity.class, "ACTION_PREDICT_BABY_PARTNER");
        Bitmap placeholder = BitmapFactory.decodeResource(page.getResources(), R.drawable.blur_baby3);
        waitFor(() -> page.mSaveBtn.getVisibility() == View.VISIBLE && !page.isResultBusy);
        Bitmap girl = shown(page.babyImageView);
        assertFalse(girl.sameAs(placeholder));
        assertEquals(page.getString(R.string.baby_title_girl), page.mTvTitle.getText().toString());
        assertPictureWholeAndBannerBelow(page, page.babyImageView);

        // 保存 draws the prediction with the parents; the JPEG holds the baby where the page shows it.
        save(page.mSaveBtn);
        String[] saved = new File(StorageUtils.getSaveDir()).list((dir, name) -> name.startsWith(page.getEntranceName()));
        Bitmap jpeg = BitmapFactory.decodeFile(new File(StorageUtils.getSaveDir(), saved[0]).getPath());
        assertEquals(page.mContentView.getHeight(), jpeg.getHeight());
        int[] content = new int[2];
        int[] baby = new int[2];
        page.mContentView.getLocationInWindow(content);
        page.babyImageView.getLocationInWindow(baby);
        int expected = girl.getPixel(girl.getWidth() / 2, girl.getHeight() / 2);
        int actual = jpeg.getPixel(baby[0] - content[0] + page.babyImageView.getWidth() / 2,
                baby[1] - content[1] + page.babyImageView.getHeight() / 2);
        assertEquals(Color.red(expected), Color.red(actual), 12);
        assertEquals(Color.green(expected), Color.green(actual), 12);
        assertEquals(Color.blue(expected), Color.blue(actual), 12);
        page.mShareBtn.performClick();
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("ShareDialog") != null);
        ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("ShareDialog")).getDialog()
                .findViewById(R.id.tv_share).performClick();
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM) != null);

        page.findViewById(R.id.container_boy).performClick();
        waitFor(() -> !page.isResultBusy);
        assertEquals(page.getString(R.string.baby_title_boy), page.mTvTitle.getText().toString());
        assertFalse(shown(page.babyImageView).sameAs(girl));
    }

    /** A report's retry of a two-photo function starts it again from its first photo. */
    @Test
    public void twoPhotoStartPageOpensTheFirstPhoto() {
        Activity report = Robolectric.buildActivity(Activity.class).setup().get();
        FutureBabyActivity.start(report, "ACTION_BEAUTY_CONTEST_YOU", "HomepageCard");
        FutureBabyActivity page = Robolectric.buildActivity(FutureBabyActivity.class,
                shadowOf(report).getNextStartedActivity()).setup().get();
        assertEquals(page.getString(R.string.beauty_contest), page.mTvTitle.getText().toString());
        page.findViewById(R.id.tv_start).performClick();
        assertEquals("ACTION_BEAUTY_CONTEST_YOU", shadowOf(page).getNextStartedActivity().getStringExtra("EXTRA_ACTION"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void beautyContestShowsBothScoresAndTheWinnerAfterTheAd() throws Exception {
        BeautyContestReportActivity page = openTwo(BeautyContestReportActivity.class, "ACTION_BEAUTY_CONTEST_RIVAL");
        idle(100);
        assertTrue(visible(page, R.id.layout_mask));
        page.findViewById(R.id.tv_watch_ad).performClick();
        waitFor(() -> visible(page, com.kwad.sdk.R.id.scrollView));

        int you = Integer.parseInt(text(page, R.id.left_score));
        int rival = Integer.parseInt(text(page, R.id.right_score));
        assertTrue(you >= 0 && you <= 100 && rival >= 0 && rival <= 100);
        assertEquals(page.getString(you >= rival ? R.string.you_win : R.string.you_rival_win), text(page, R.id.tv_win));
        assertTrue(visible(page, R.id.left_win_icon) != visible(page, R.id.right_win_icon));
        int eye = Integer.parseInt(text(page, R.id.eye_left_score));
        int max = page.getResources().getDimensionPixelSize(R.dimen.beautycontest_score_line_max_width);
        assertEquals((int) (max * Math.max(page.getResources().getDisplayMetrics().density * 2 / 100f, eye / 100f)),
                page.findViewById(R.id.eye_left_percent).getLayoutParams().width);
        assertTrue(!visible(page, R.id.layout_mask) && visible(page, R.id.tv_save));
    }

    @Test
    public void exoticBlendAppliesATemplateAndKeysSavesPerTemplate() throws Exception {
        ExoticBlendReportActivity page = open(ExoticBlendReportActivity.class, "ACTION_EXOTIC_BLEND", 240, 300, true);
        waitFor(() -> page.mRvTemplate.getAdapter().getItemCount() == 6);
        Bitmap photo = shown(page.mIvEffect);
        tap(page.mRvTemplate, 1);
        waitFor(() -> !shown(page.mIvEffect).sameAs(photo));
        assertEquals(View.GONE, page.mLoadingView.getVisibility());
        assertPictureWholeAndBannerBelow(page, page.mIvEffect);

        save(page.mSaveBtn);
        tap(page.mRvTemplate, 0);
        assertEquals("保存", page.mSaveBtn.getText().toString());
        save(page.mSaveBtn);
        tap(page.mRvTemplate, 1);
        assertEquals("已保存", page.mSaveBtn.getText().toString());
        tap(page.mRvTemplate, 0);
        assertEquals("已保存", page.mSaveBtn.getText().toString());
        String[] saved = new File(StorageUtils.getSaveDir()).list((dir, name) -> name.startsWith(page.getEntranceName()));
        assertEquals(2, saved.length);

        page.mTabLayout.getTabAt(1).select();
        idle(50);
        assertEquals(6, page.mRvTemplate.getAdapter().getItemCount());
    }

    /** Job 16 and the template-lock rule: a locked function gates only the templates from adMaxCount on. */
    @Test
    public void costumeChangeGatesLaterTemplatesBehindTheAd() throws Exception {
        ClothingReportActivity page = open(ClothingReportActivity.class, "ACTION_CHANGE_CLOTHING", 240, 300, true);
        waitFor(() -> page.mRvTemplate.getAdapter().getItemCount() == 8);
        TabLayout.Tab female = page.mTabLayout.getTabAt(1);
        female.select();
        idle(50);
        assertEquals(9, page.mRvTemplate.getAdapter().getItemCount());
        Bitmap photo = shown(page.mIvEffect);

        assertEquals(2, BaseReportActivity.adMaxCount);
        tap(page.mRvTemplate, 1);
        assertFalse(visible(page, R.id.layout_mask));
        waitFor(() -> !shown(page.mIvEffect).sameAs(photo));
        assertEquals(View.GONE, page.mLoadingView.getVisibility());
        Bitmap first = shown(page.mIvEffect);
        assertPictureWholeAndBannerBelow(page, page.mIvEffect);

        tap(page.mRvTemplate, 2);
        assertTrue(visible(page, R.id.layout_mask) && !visible(page, R.id.tv_save));
        page.findViewById(R.id.tv_watch_ad).performClick();
        waitFor(() -> !shown(page.mIvEffect).sameAs(first));
        assertTrue(visible(page, R.id.tv_save) && !visible(page, R.id.layout_mask));
    }

    @Test
    public void hairStylePutsHairOverThePhotoAndTheTrashTakesItAway() throws Exception {
        HairStyleReportActivity page = open(HairStyleReportActivity.class, "ACTION_HAIR_STYLE", 240, 300, true);
        idle(50);
        assertEquals(4, page.mRv.getAdapter().getItemCount());
        Bitmap before = page.getResultBitmap();
        page.mRv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image).performClick();
        waitFor(() -> page.mTrashElementContainerView.getChildCount() == 2 && !page.isResultBusy);
        idle(50);
        assertFalse(page.getResultBitmap().sameAs(before));
        // The second hot style draws other hair than the first.
        ImageView first = (ImageView) page.mTrashElementContainerView.getChildAt(0);
        page.mRv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_image).performClick();
        waitFor(() -> page.mTrashElementContainerView.getChildCount() == 2 && page.mTrashElementContainerView.getChildAt(0) != first);
        assertFalse(shown((ImageView) page.mTrashElementContainerView.getChildAt(0)).sameAs(shown(first)));
        // Each style's small picture has the colour of the hair it places.
        Bitmap small = shown(page.mRv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_image));
        Bitmap placed = shown((ImageView) page.mTrashElementContainerView.getChildAt(0));
        assertEquals(small.getPixel(small.getWidth() / 2, small.getHeight() / 3),
                placed.getPixel(placed.getWidth() / 2, placed.getHeight() / 3));

        View hair = page.mTrashElementContainerView.getChildAt(0);
        View trash = page.mTrashElementContainerView.getChildAt(1);
        float dx = trash.getLeft() + trash.getWidth() / 2f - (hair.getLeft() + hair.getWidth() / 2f);
        float dy = trash.getTop() + trash.getHeight() / 2f - (hair.getTop() + hair.getHeight() / 2f);
        long t = SystemClock.uptimeMillis();
        hair.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(trash.getVisibility() == View.VISIBLE);
        hair.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy, 0));
        hair.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10 + dx, 10 + dy, 0));
        assertEquals(1, page.mTrashElementContainerView.getChildCount());

        page.onMaleClick();
        assertEquals(4, page.mRv.getAdapter().getItemCount());
    }

    @Test
    public void aiCartoonFiltersEveryTabAndRestoresTheOriginal() throws Exception {
        FaceServer.start();
        ((MyApplication) RuntimeEnvironment.getApplication()).initSdks();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String path = PhotoSupport.writePhoto(new File(host.getCacheDir(), "cartoon.jpg"), 240, 300).getPath();
        AiCartoonReportActivity.launch(host, path, "HomepageCard", "AICartoon", true);
        AiCartoonReportActivity page = Robolectric.buildActivity(AiCartoonReportActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        Bitmap photo = BitmapFactory.decodeFile(path);
        waitFor(() -> !shown(page.mEffectImageView).sameAs(photo));
        assertEquals(4, page.mTypeContainer.getChildCount());

        // Item 6, the free first filter of the 4th tab, shows although it lies past adMaxCount;
        // item 7 there is locked: the ad unlocks it.
        page.mTypeContainer.getChildAt(3).performClick();
        assertFalse(visible(page, R.id.layout_mask));
        tap(page.mRecyclerView, 7);
        assertTrue(visible(page, R.id.layout_mask));
        page.findViewById(R.id.tv_watch_ad).performClick();
        waitFor(() -> visible(page, R.id.tv_save) && !page.isResultBusy);
        idle(50);
        LinearLayoutManager layout = (LinearLayoutManager) page.mRecyclerView.getLayoutManager();
        assertEquals(7, layout.findLastVisibleItemPosition());
        Bitmap retro = shown(page.mEffectImageView);
        assertFalse(retro.sameAs(photo));
        assertPictureWholeAndBannerBelow(page, page.mEffectImageView);

        // A filter asked for just before 原图 arrives late and is not shown.
        page.mTypeContainer.getChildAt(1).performClick();
        page.findViewById(R.id.iv_original).performClick();
        long late = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > late);
        assertTrue(shown(page.mEffectImageView).sameAs(photo));
        // Nothing applied: what the picture shows is saved.
        assertEquals(page.mEffectImageView.getHeight(), page.getResultBitmap().getHeight());
        save(page.mSaveBtn);
    }

    @Test
    public void animalPagesBlendTheFaceOrNameThePet() throws Exception {
        AnimalReportActivity face = open(AnimalReportActivity.class, "ACTION_ANIMAL_FACE", 240, 300, true);
        Bitmap photo = BitmapFactory.decodeFile(face.scanInfo.getImgList().get(0));
        waitFor(() -> face.getResultBitmap() != null);
        Bitmap blend = face.getResultBitmap();
        assertEquals(photo.getWidth(), blend.getWidth());
        assertFalse(blend.sameAs(photo));
        assertTrue(visible(face, R.id.tv_save));
        assertPictureWholeAndBannerBelow(face, face.findViewById(R.id.effect_img));
        save(face.findViewById(R.id.tv_save));

        AnimalReportActivity pet = open(AnimalReportActivity.class, "ACTION_ANIMAL_PREDICT", 240, 300, true);
        waitFor(() -> pet.getResultBitmap() != null);
        assertTrue(text(pet, R.id.tv_animal_name).startsWith("你像一只"));
        assertEquals(pet.getString(R.string.animal_predict), text(pet, com.money.xy.R.id.tv_title));
    }
}
