package com.veldania.priritor.net;

/** Values about the app and the device that requests and screens show or send. */
public final class NetConstants {

    /** The app's name, set when the app starts. */
    public static String appName = "";

    private NetConstants() {
    }
}
