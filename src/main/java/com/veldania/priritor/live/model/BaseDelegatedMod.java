package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

/**
 * One item of a live list. invokeType says what opening it does (10000 live room, 10001/85
 * forecast, 10002 replay, 10003 series, 10004/10005 meeting) and viewType how it is drawn; the
 * JSON reader (adapter.BaseDelegatedModAdapter) picks the concrete class from them.
 */
public abstract class BaseDelegatedMod implements IDontObfuscate {
    /**
     * Stays 0 unless set, and 0 matches none of the codes listed above.
     */
    private int invokeType;
    private int viewType;

    public int getInvokeType() {
        return invokeType;
    }

    public void setInvokeType(int invokeType) {
        this.invokeType = invokeType;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
