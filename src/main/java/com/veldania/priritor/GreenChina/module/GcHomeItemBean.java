package com.veldania.priritor.GreenChina.module;

/** One place of the map search: where it is, what it is called, its icon and detail page. */
public class GcHomeItemBean {

    private String title;
    private String address;
    /**
     * Coordinates are strings, not numbers: callers must parse them and may meet null or text that
     * does not parse.
     */
    private String lat;
    private String lng;
    private String image;
    private String detailUrl;

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    /**
     * Only the coordinates have setters; the other fields have none here.
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getImage() {
        return image;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
