package com.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvemex.camera.R;
import com.ui.GradientTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 32: the custom views built from their XML attributes, laid out and drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static Bitmap draw(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void fontTextViewTakesTheStyleFromItsAttribute() {
        FontTextView bold = new FontTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ftvFontStyle, "2").build());
        FontTextView plain = new FontTextView(activity, Robolectric.buildAttributeSet().build());

        assertTrue(bold.getTypeface().isBold());
        assertEquals(Typeface.DEFAULT, plain.getTypeface());
    }

    @Test
    public void fingerTouchButtonShowsItsTextInARoundedButtonAndTakesTheTouch() {
        FingerTouchButton button = new FingerTouchButton(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ftbText, "看广告解锁").build());
        TextView label = button.findViewById(R.id.pay_btn);
        assertTrue(label instanceof GradientTextView);
        assertEquals("看广告解锁", label.getText().toString());
        activity.setContentView(button);
        boolean[] clicked = {false};
        button.setOnClickListener(v -> clicked[0] = true);

        Bitmap drawn = draw(button, 600, 150);
        assertTrue(button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 80, 75, 0)));
        button.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 80, 75, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(clicked[0]);
        // The accent background fills the button; its rounded corners stay clear.
        assertEquals(0xFFFF5C8A, drawn.getPixel(80, 75));
        assertEquals(0, drawn.getPixel(1, 1) >>> 24);
    }

    @Test
    public void gradientTextViewMovesItsShimmerOnEachFrame() {
        GradientTextView text = new GradientTextView(activity);
        text.setText("立即解锁");
        text.setTextSize(40);
        text.setTextColor(0xFFFFFFFF);
        Bitmap first = draw(text, 400, 120);
        Bitmap second = first;
        for (int frame = 0; frame < 20; frame++) {
            second = draw(text, 400, 120);
        }

        boolean moved = false;
        for (int x = 0; x < 400 && !moved; x++) {
            for (int y = 0; y < 120 && !moved; y++) {
                moved = first.getPixel(x, y) != second.getPixel(x, y);
            }
        }
        assertTrue(moved);
    }

    @Test
    public void rateGuideWalksToTheFeedbackAndClosesWithThanksThenStaysAway() {
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);

        assertTrue(RateGuideView.show(activity, root, "ACTION_GENDER_SWITCH"));
        RateGuideView guide = (RateGuideView) root.getChildAt(0);
        guide.findViewById(R.id.iv_no).performClick();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.constraintLayout3).getVisibility());
        guide.findViewById(R.id.tv_feedback).performClick();
        RecyclerView rows = guide.findViewById(R.id.recyclerView);
        draw(guide, 320, 480);
        assertEquals(5, rows.getChildCount());
        rows.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.iv).getVisibility());

        guide.findViewById(R.id.tv_commit).performClick();
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals(0, root.getChildCount());
        assertFalse(RateGuideView.show(activity, root, "ACTION_AGE_CAMERA"));
    }
}
