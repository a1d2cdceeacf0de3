package com.tencent.mm.sdk.constants;

/** Stand-in for the WeChat SDK's ConstantsAPI (billing stand-in of this project): the command types it reports. */
public final class ConstantsAPI {

    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
