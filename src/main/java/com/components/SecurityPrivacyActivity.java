package com.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.evvemex.camera.R;

/**
 * 隐私政策: the bundled privacy policy text; back closes it.
 */
public class SecurityPrivacyActivity extends FragmentActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, SecurityPrivacyActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserPrivacyActivity.showText(this, R.string.privacy_policy_title, R.string.privacy_policy_content);
    }
}
