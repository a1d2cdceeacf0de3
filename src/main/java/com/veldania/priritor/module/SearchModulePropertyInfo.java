/*
 * Holds a module's search settings: scope, hot-word module, scope type, channel list and sort
 * type. Values are kept as given; nothing here parses or checks them.
 */
package com.veldania.priritor.module;

/** A module's search settings: scopes, hot-word module, scope type, channels and sort order. */
public class SearchModulePropertyInfo {

    private String searchscope;
    /**
     * An int that stays 0 when unset.
     */
    private int hotmodule;
    private String scopetype;
    /**
     * The channels are kept as one string, not split into a list here.
     */
    private String channel_list;
    private String sorttype;

    public String getSearchscope() {
        return searchscope;
    }

    public void setSearchscope(String searchscope) {
        this.searchscope = searchscope;
    }

    public int getHotmodule() {
        return hotmodule;
    }

    public void setHotmodule(int hotmodule) {
        this.hotmodule = hotmodule;
    }

    public void setScopetype(String scopetype) {
        this.scopetype = scopetype;
    }

    public String getChannel_list() {
        return channel_list;
    }

    public void setChannel_list(String channel_list) {
        this.channel_list = channel_list;
    }

    public String getSorttype() {
        return sorttype;
    }
}
