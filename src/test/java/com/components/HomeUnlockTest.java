package com.components;

import static com.components.HomePageTest.openHomePage;
import static com.components.HomePageTest.tapCard;
import static com.components.HomeScreenTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.evvemex.camera.R;
import com.evvemex.camera.mvp.view.fragment.MainFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import defaultpackage.CampaignHelper;

/**
 * Job 4: a locked home card asks first; the reward video unlocks it for good, "免费体验" opens it
 * still locked, and the photo page then offers the unlock again.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeUnlockTest {

    @After
    public void tearDown() {
        new HomeScreenTest().tearDown();
    }

    private static DialogFragment unlockDialog(MainFragment page, int itemId) {
        return (DialogFragment) page.getActivity().getSupportFragmentManager()
                .findFragmentByTag("UnlockFunDialog" + itemId);
    }

    @Test
    public void theRewardUnlocksALockedCardAndFreeOpensItLocked() throws Exception {
        MainFragment page = openHomePage();
        assertNull(tapCard(page, 1));
        DialogFragment dialog = unlockDialog(page, 1);
        assertEquals(page.getString(R.string.exotic_blend),
                ((TextView) dialog.getView().findViewById(R.id.tv_unlock_title)).getText().toString());
        dialog.getView().findViewById(R.id.tv_unlock_watch).performClick();
        idle(5000);
        assertFalse(CampaignHelper.getInstance().isLocked(1));
        Intent started = HomeScreenTest.nextStarted((MainActivity) page.getActivity());
        assertEquals("ACTION_EXOTIC_BLEND", started.getStringExtra("EXTRA_ACTION"));
        assertTrue(started.getBooleanExtra("EXTRA_LOCK_FUN", false));
        // Unlocked: the card now opens directly.
        assertEquals("ACTION_EXOTIC_BLEND", tapCard(page, 1).getStringExtra("EXTRA_ACTION"));

        assertNull(tapCard(page, 7));
        unlockDialog(page, 7).getView().findViewById(R.id.tv_unlock_free).performClick();
        idle(0);
        Intent free = HomeScreenTest.nextStarted((MainActivity) page.getActivity());
        assertEquals("ACTION_CHANGE_CLOTHING", free.getStringExtra("EXTRA_ACTION"));
        assertFalse(free.getBooleanExtra("EXTRA_LOCK_FUN", true));
        assertTrue(CampaignHelper.getInstance().isLocked(7));

        // That free path's photo page: "done" offers the unlock; the reward records it.
        File photo = new File(page.getContext().getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        free.setClass(page.getContext(), PhotoAdjustActivity.class).putExtra("EXTRA_IMG_PATH", photo.getPath());
        PhotoAdjustActivity adjust = Robolectric.buildActivity(PhotoAdjustActivity.class, free).setup().get();
        idle(0);
        adjust.findViewById(R.id.btn_adjust_done).performClick();
        idle(0);
        DialogFragment text = (DialogFragment) adjust.getSupportFragmentManager().findFragmentByTag("UnlockFunTextDialog");
        text.getView().findViewById(R.id.tv_unlock_watch).performClick();
        idle(5000);
        assertFalse(CampaignHelper.getInstance().isLocked(7));
        assertEquals(ScanningActivity.class.getName(),
                shadowOf(adjust).getNextStartedActivity().getComponent().getClassName());
    }
}
