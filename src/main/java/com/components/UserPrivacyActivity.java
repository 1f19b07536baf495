package com.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.evvemex.camera.R;

/**
 * 用户协议: the bundled agreement text; back closes it.
 */
public class UserPrivacyActivity extends FragmentActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, UserPrivacyActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showText(this, R.string.user_agreement_title, R.string.user_agreement_content);
    }

    /**
     * Sets the shared text page up with this title and content; its back arrow finishes the page.
     */
    static void showText(final Activity activity, int titleId, int contentId) {
        activity.setContentView(R.layout.activity_privacy_text);
        ((TextView) activity.findViewById(R.id.tv_title)).setText(titleId);
        ((TextView) activity.findViewById(R.id.tv_content)).setText(contentId);
        activity.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
