package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

/** Where a paged live list stopped; sent back as is to get the next page. */
public class LiveSortInfo implements IDontObfuscate {
    /**
     * No getters here; list items keep their cursor as a raw JsonObject instead.
     */
    private long sortNo;
    private long sortTime;
}
