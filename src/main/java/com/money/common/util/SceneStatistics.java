package com.money.common.util;

import android.util.Log;

import defaultpackage.EventTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Scene statistics of the outer pop-ups and the splash: logs the event with its key/value pairs.
 */
public class SceneStatistics {

    private static final String TAG = "SceneStatistics";

    public static void track(String event, String... keyValues) {
        Log.i(TAG, EventTracker.format(event, keyValues));
    }

    /**
     * Key/value pairs of one ad statistic of a scene, logged by {@link #statistic(String)}.
     */
    public static class AdStatisticBuilder {

        private final List<String> keyValues = new ArrayList<>();

        public static AdStatisticBuilder newInstance(String sceneId) {
            return new AdStatisticBuilder().addKeyValue("scene", sceneId);
        }

        /** A copy of the builder's pairs; null gives an empty builder. */
        public static AdStatisticBuilder newInstance(AdStatisticBuilder other) {
            AdStatisticBuilder builder = new AdStatisticBuilder();
            if (other != null) {
                builder.keyValues.addAll(other.keyValues);
            }
            return builder;
        }

        public AdStatisticBuilder addSdkName(String sdkName) {
            return addKeyValue("sdk", sdkName);
        }

        public AdStatisticBuilder addKeyValue(String key, String value) {
            keyValues.add(key);
            keyValues.add(value);
            return this;
        }

        public void statistic(String event) {
            track(event, keyValues.toArray(new String[0]));
        }
    }
}
