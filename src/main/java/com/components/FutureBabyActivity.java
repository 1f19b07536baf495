package com.components;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evvemex.camera.R;

/**
 * The start page of a two-photo function (future baby, beauty contest), opened again by a
 * report's retry: its title and a button that takes the first photo.
 */
public class FutureBabyActivity extends BaseMvpActivity {

    TextView mTvTitle;

    public static void start(Activity activity, String action, String from) {
        Intent intent = new Intent(activity, FutureBabyActivity.class);
        intent.putExtra("EXTRA_ACTION", action);
        intent.putExtra("EXTRA_FROM", from);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_future_baby;
    }

    @Override
    public void initViews() {
        final String action = getIntent().getStringExtra("EXTRA_ACTION");
        final String from = getIntent().getStringExtra("EXTRA_FROM");
        mTvTitle.setText("ACTION_BEAUTY_CONTEST_YOU".equals(action) ? R.string.beauty_contest : R.string.future_baby);
        findViewById(R.id.tv_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TakePhotoActivity.start(FutureBabyActivity.this, action, from);
                finish();
            }
        });
    }
}
