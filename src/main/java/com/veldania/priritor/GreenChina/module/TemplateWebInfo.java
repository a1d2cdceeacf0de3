package com.veldania.priritor.GreenChina.module;

/** A template page the backend serves: title, the app's HTML, and the template package's version and path. */
public class TemplateWebInfo {

    private String title;
    /**
     * A reflective JSON mapper fills fields by name, so renaming one, html_app included, leaves it
     * null.
     */
    private String html_app;
    private String version;
    private String path;

    public String getTitle() {
        return title;
    }

    public String getHtml_app() {
        return html_app;
    }

    public String getVersion() {
        return version;
    }

    public String getPath() {
        return path;
    }
}
