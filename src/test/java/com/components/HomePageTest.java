package com.components;

import static com.components.HomeScreenTest.idle;
import static com.components.HomeScreenTest.launch;
import static com.components.HomeScreenTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvemex.camera.R;
import com.evvemex.camera.bean.FaceScanBean;
import com.evvemex.camera.mvp.view.fragment.MainFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import defaultpackage.AppSettings;
import defaultpackage.DensityUtils;
import defaultpackage.PreferenceStore;

/**
 * Job 3: the home page - banner, cards, header buttons and the scroll tip.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @After
    public void tearDown() {
        new HomeScreenTest().tearDown();
    }

    /** The home page of a user who has seen pop-up 1 already. */
    static MainFragment openHomePage() {
        AppSettings.setLastRecommendId(6);
        MainActivity activity = launch();
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                return (MainFragment) f;
            }
        }
        throw new AssertionError("no home page");
    }

    /** Taps the card of this function; returns what it started. */
    static Intent tapCard(MainFragment page, int itemId) {
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        int position = 1; // after the header
        while (page.cardAdapter.getData().get(position - 1).getItemId() != itemId) {
            position++;
        }
        list.scrollToPosition(position);
        idle(0);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(0);
        return nextStarted((MainActivity) page.getActivity());
    }

    @Test
    public void bannerCardsAndHeaderOpenTheirPages() {
        MainFragment page = openHomePage();
        MainActivity activity = (MainActivity) page.getActivity();
        View root = page.getView();

        // The first banner's image stands in for the banner until the pager replaces it (1.8 s).
        ImageView fake = root.findViewById(R.id.iv_fake_banner);
        assertEquals((int) ((DensityUtils.getScreenWidth() - DensityUtils.dp2px(34f)) * 624 / 978F),
                fake.getLayoutParams().height);
        idle(1800);
        assertEquals(View.INVISIBLE, fake.getVisibility());
        AutoViewPager banner = (AutoViewPager) ((ViewGroup) fake.getParent()).getChildAt(1);
        int shown = banner.getCurrentItem();
        idle(3000);
        assertEquals((shown + 1) % banner.getAdapter().getCount(), banner.getCurrentItem());
        banner.getChildAt(0).performClick();
        Intent started = nextStarted(activity);
        assertEquals(TakePhotoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Banner", started.getStringExtra("EXTRA_FROM"));

        // Each card shows its function and opens the photo screen with its action.
        RecyclerView list = root.findViewById(R.id.recycler_view);
        FaceScanBean first = page.cardAdapter.getData().get(0);
        list.scrollToPosition(1);
        idle(0);
        View card = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(first.getTitle(), ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(first.getDescription(), ((TextView) card.findViewById(R.id.tv_desc)).getText().toString());
        assertNotNull(((ImageView) card.findViewById(R.id.iv_icon)).getDrawable());
        started = tapCard(page, 2);
        assertEquals("ACTION_GENDER_SWITCH", started.getStringExtra("EXTRA_ACTION"));
        assertEquals("HomepageCard", started.getStringExtra("EXTRA_FROM"));
        list.scrollToPosition(0);
        idle(0);

        root.findViewById(R.id.ll_camera).performClick();
        started = nextStarted(activity);
        assertEquals("ACTION_TAKE_PHOTO", started.getStringExtra("EXTRA_ACTION"));
        assertEquals("Camera", started.getStringExtra("EXTRA_FROM"));
        root.findViewById(R.id.ll_wallpaper).performClick();
        assertEquals(WallPagerDetailActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        root.findViewById(R.id.ll_cutout).performClick();
        assertEquals(MattingActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        root.findViewById(R.id.iv_setting).performClick();
        assertEquals(AboutActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        root.findViewById(R.id.ll_call_show).performClick();
        idle(0);
        assertEquals(2, ((ViewPagerSlideForbid) activity.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void theCardOfTheFirstUntriedFunctionPlaysItsLightSweep() {
        MainFragment page = openHomePage();
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        int position = 1; // the age camera's card, the first untried function, after the header
        while (page.cardAdapter.getData().get(position - 1).getItemId() != 6) {
            position++;
        }
        list.scrollToPosition(position);
        idle(0);
        HomeScreenTest.controller.pause().resume(); // back from another screen
        idle(1000); // the sweep starts half a second after the page shows again
        idle(100);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.effect_layout).draw(canvas);
        assertTrue(shadowOf(canvas).getRectPaintHistoryCount() > 0);
    }

    @Test
    public void aRebuiltHomePageShowsItsCardsAgain() {
        MainFragment page = openHomePage();
        page.getFragmentManager().beginTransaction().detach(page).commitNow();
        page.getFragmentManager().beginTransaction().attach(page).commitNow();
        idle(0);
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        assertTrue(list.getAdapter() == page.cardAdapter);
        list.scrollToPosition(1);
        idle(0);
        View card = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(page.cardAdapter.getData().get(0).getTitle(), ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void theScrollTipScrollsTheListAndDoesNotComeBack() {
        MainFragment page = openHomePage();
        View tip = page.getView().findViewById(R.id.tip_layout);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        assertEquals(View.GONE, tip.getVisibility());
        assertFalse(PreferenceStore.getInstance().getBoolean("sp_show_main_scroll_tip", true));
        idle(1000);
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        assertTrue(list.computeVerticalScrollOffset() > 0);
    }
}
