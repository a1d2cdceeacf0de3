package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK's BaseReq (billing stand-in of this project): a request handed to the WeChat app. */
public abstract class BaseReq {

    public String transaction;

    public abstract int getType();
}
