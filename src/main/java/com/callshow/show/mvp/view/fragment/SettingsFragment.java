package com.callshow.show.mvp.view.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.components.AboutActivity;
import com.evvemex.camera.R;
import com.ui.CallReceiver;

import defaultpackage.PermissionUtils;
import defaultpackage.PreferenceStore;
import defaultpackage.TabFragment;

/**
 * Home tab 3: the call-show switch, the call-show pictures and "about us".
 */
public class SettingsFragment extends Fragment implements TabFragment {

    private int pageIndex;
    private int tabIndex;
    private CheckBox callShowBox;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int getTabIndex() {
        return tabIndex;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        callShowBox = view.findViewById(R.id.cb_call_show);
        callShowBox.setChecked(PreferenceStore.getInstance().getBoolean("sp_call_show_enabled", false));
        callShowBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setCallShowEnabled(isChecked);
            }
        });
        view.findViewById(R.id.ll_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutActivity.start(getActivity());
            }
        });
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_call_show_list, new CallShowListFragment()).commit();
        }
        return view;
    }

    /** A picture chosen in the list turns the call show on. */
    void showCallShowEnabled() {
        if (callShowBox != null) {
            callShowBox.setChecked(true);
        }
    }

    private void setCallShowEnabled(boolean enabled) {
        PreferenceStore.getInstance().putBoolean("sp_call_show_enabled", enabled);
        CallReceiver.setCallStateEnabled(enabled);
        if (!enabled) {
            return;
        }
        // The call show needs the call state and a window over the phone app
        if (PermissionUtils.lacksPermission(Manifest.permission.READ_PHONE_STATE)) {
            PermissionUtils.requestPermission(this, 1, Manifest.permission.READ_PHONE_STATE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getContext())) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getContext().getPackageName())));
        }
    }
}
