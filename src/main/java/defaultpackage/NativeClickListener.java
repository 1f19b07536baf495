package defaultpackage;

import android.view.View;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class NativeClickListener implements View.OnClickListener {
    final NativeFeedSlot slot;

    NativeClickListener(NativeFeedSlot slot) {
        this.slot = slot;
    }

    @Override
    @Instrumented
    public void onClick(View view) {

        VdsAgent.onClick(this, view);

        NativeResponse nativeResponse = (NativeResponse) slot.ad;

        nativeResponse.handleClick(view);
    }
}
