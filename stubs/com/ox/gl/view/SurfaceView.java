// Stand-in for the GPUImage fork's GL surface view (com.ox.gl.view.SurfaceView): a plain View
// (GL does not run on this host).
package com.ox.gl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SurfaceView extends View {

    public SurfaceView(Context context) {
        super(context);
    }

    public SurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
