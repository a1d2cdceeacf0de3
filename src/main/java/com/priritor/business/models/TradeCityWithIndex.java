/*
 * Groups the cities filed under one index letter of the picker.
 */
package com.priritor.business.models;

import java.util.ArrayList;

/** The cities under one index letter. */
public class TradeCityWithIndex {

    private String index;
    private ArrayList<TradeCity> list;

    public String getIndex() {
        return index;
    }

    public ArrayList<TradeCity> getList() {
        // Returns a new empty list when the key was absent, so callers can loop without a null
        // check. Items added to it are not kept.
        return list == null ? new ArrayList<TradeCity>() : list;
    }
}
