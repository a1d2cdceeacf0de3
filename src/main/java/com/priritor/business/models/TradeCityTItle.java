package com.priritor.business.models;

/** A city-app tile of the city home ("menus"): its type, name, logo and the page it opens (extension). */
public class TradeCityTItle {

    /**
     * Every field is text and null when missing; no getter supplies a fallback.
     */
    private String type;
    private String name;
    private String logo;
    private String extension;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getExtension() {
        return extension;
    }
}
