package com.priritor.special.models;

/** An entry of the logistics home grid. */
public class LogisticsHomeValueListInfo {

    /**
     * Filled from the reply only; there are no setters.
     */
    private String pic;
    private String name;
    private String desc;

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
