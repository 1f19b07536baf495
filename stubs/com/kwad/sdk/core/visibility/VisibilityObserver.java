// Stand-in for the Kuaishou content SDK's VisibilityObserver: tells its listeners when the feed page
// is shown or hidden (the host sets it).
package com.kwad.sdk.core.visibility;

import java.util.ArrayList;
import java.util.List;

public class VisibilityObserver {
    private final List<VisibilityListener> listeners = new ArrayList<>();
    private boolean visible;

    public void registerListener(VisibilityListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(VisibilityListener listener) {
        listeners.remove(listener);
    }

    /** Notifies only a change. */
    public void setVisible(boolean visible) {
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        for (VisibilityListener listener : listeners) {
            if (visible) {
                listener.onPageVisible();
            } else {
                listener.onPageInvisible();
            }
        }
    }
}
