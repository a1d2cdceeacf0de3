package com.veldania.priritor.GreenChina.fragments;

/** One page of search results, as the search screen drives it. */
public interface SearchPage {

    void startSearch();

    void setKeyword(String keyword);

    void setChannelList(String channelList);

    void setSortType(String sortType);

    void pauseList();

    void resumeList();
}
