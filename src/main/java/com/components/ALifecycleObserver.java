/*
 * Connects an owner's Lifecycle to a plain callbacks object. The constructor registers this
 * observer, and the annotated methods pass ON_RESUME, ON_PAUSE and ON_DESTROY on to the matching
 * callback. On destroy it unregisters before notifying, so no later events arrive. With a null
 * owner nothing registers; with null callbacks every event does nothing.
 */
package com.components;

import android.arch.lifecycle.Lifecycle;

import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

/**
 * lifecycle监听实现
 */
public class ALifecycleObserver implements LifecycleObserver {

    private LifecycleOwner owner;
    private LifecycleCallbacks callbacks;


    public ALifecycleObserver(LifecycleOwner lifecycleOwner, LifecycleCallbacks callbacks) {
        owner = lifecycleOwner;
        this.callbacks = callbacks;
        if (owner != null) {
            owner.getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (callbacks != null)
            callbacks.resume();
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (callbacks != null)
            callbacks.pause();
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (owner != null) {
            owner.getLifecycle().removeObserver(this);
        }
        if (callbacks != null)
            callbacks.destroy();
    }


    /**
     * Every method is empty, so callers override only the events they need.
     */
    public static class LifecycleCallbacks {

        public void resume() {
        }

        public void pause() {
        }

        public void destroy() {
        }
    }

}
