// Stand-in for the GPUImage fork's AdjustGPUImageView: a plain View (GL does not run on this host).
package com.ox.gpuimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdjustGPUImageView extends View {

    public AdjustGPUImageView(Context context) {
        super(context);
    }

    public AdjustGPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
