package com.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.evvemex.camera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Job 26: the about page shows the manifest's version, its two rows open the privacy pages and back
 * closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAboutTest {

    @Before
    public void openClickDebouncer() throws Exception {
        // ButterKnife's click debouncer is static: a test that ended right after a click leaves it shut.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Test
    public void aboutShowsTheVersionOpensBothPrivacyPagesAndGoesBack() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView version = about.findViewById(R.id.tv_version);
        assertEquals(about.getString(R.string.current_version, "1.0.0"), version.getText().toString());

        about.findViewById(R.id.container_user_privacy).performClick();
        openAndLeave(shadowOf(about).getNextStartedActivity(), UserPrivacyActivity.class, "用户协议");
        shadowOf(Looper.getMainLooper()).idle();
        about.findViewById(R.id.container_security_privacy).performClick();
        openAndLeave(shadowOf(about).getNextStartedActivity(), SecurityPrivacyActivity.class, "隐私政策");
        shadowOf(Looper.getMainLooper()).idle();

        about.findViewById(R.id.img_back).performClick();
        assertTrue(about.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The started page is the given one, shows its title and text, and its back arrow closes it. */
    private static void openAndLeave(Intent started, Class<? extends Activity> page, String title) {
        assertEquals(page.getName(), started.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(page, started).setup().get();
        assertEquals(title, ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_content)).getText().length() > 0);
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
