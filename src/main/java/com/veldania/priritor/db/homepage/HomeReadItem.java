package com.veldania.priritor.db.homepage;

/** Whether a home feed row (by its key, channel id_category_data id) was read: flag "1". */
public class HomeReadItem {

    private final String idTypeTime;
    /**
     * Text, not a boolean. "1" marks the row as read.
     */
    private final String readFlag;

    public HomeReadItem(String idTypeTime, String readFlag) {
        this.idTypeTime = idTypeTime;
        this.readFlag = readFlag;
    }

    public String getIdTypeTime() {
        return idTypeTime;
    }

    public String getReadFlag() {
        return readFlag;
    }
}
