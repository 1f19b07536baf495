package defaultpackage;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvemex.camera.R;
import com.ui.CallReceiver;

/**
 * The call show: while a call rings and the switch is on, the chosen picture and the caller's number lie over the
 * screen in a window that takes no touches (the phone app below still answers); the call answered or ended
 * removes it.
 */
public class CallStateListener extends PhoneStateListener {

    private View overlay;

    /** Created by the receiver that attaches it; needs nothing of it. */
    public CallStateListener(CallReceiver receiver) {
    }

    @Override
    public void onCallStateChanged(int state, String number) {
        Context context = AppContext.getContext();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            if (overlay != null || !CallReceiver.isCallStateEnabled()
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context))) {
                return;
            }
            overlay = LayoutInflater.from(context).inflate(R.layout.layout_call_show, null);
            Glide.with(context).load(PreferenceStore.getInstance().getString("sp_call_show_url"))
                    .into((ImageView) overlay.findViewById(R.id.iv_call_show));
            ((TextView) overlay.findViewById(R.id.tv_call_number))
                    .setText(TextUtils.isEmpty(number) ? "未知号码" : number);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            windowManager.addView(overlay, params);
        } else if (overlay != null) {
            windowManager.removeView(overlay);
            overlay = null;
        }
    }
}
