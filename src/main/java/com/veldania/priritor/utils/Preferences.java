package com.veldania.priritor.utils;

/** The settings of the cloud-chain home, kept with the app's other settings in OrderCacheUtils. */
public final class Preferences {

    private static final Preferences INSTANCE = new Preferences();

    private Preferences() {
    }

    /**
     * One shared instance, made when the class loads.
     */
    public static Preferences getInstance() {
        return INSTANCE;
    }
}
