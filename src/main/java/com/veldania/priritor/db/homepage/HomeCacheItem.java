package com.veldania.priritor.db.homepage;

/**
 * One cached row of a home feed: its key (channel id, category and data id joined by "_"),
 * its channel, category, data id and the row's own JSON.
 */
public class HomeCacheItem {

    /**
     * The row's key. For example, channel 3, category news and data id 1001 give "3_news_1001".
     * All fields are kept as given.
     */
    private final String idTypeTime;
    private final String channelId;
    private final String category;
    private final String dataId;
    private final String data;

    public HomeCacheItem(String idTypeTime, String channelId, String category, String dataId, String data) {
        this.idTypeTime = idTypeTime;
        this.channelId = channelId;
        this.category = category;
        this.dataId = dataId;
        this.data = data;
    }

    public String getIdTypeTime() {
        return idTypeTime;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCategory() {
        return category;
    }

    public String getDataId() {
        return dataId;
    }

    public String getData() {
        return data;
    }
}
