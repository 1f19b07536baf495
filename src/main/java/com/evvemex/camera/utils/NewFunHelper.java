package com.evvemex.camera.utils;

/**
 * Switches for the newer home functions.
 */
public class NewFunHelper {
    private static final NewFunHelper INSTANCE = new NewFunHelper();

    public static NewFunHelper getInstance() {
        return INSTANCE;
    }

    /** The cutout entrance on the home header; shipped on. */
    public boolean isCutoutEnabled() {
        return true;
    }
}
