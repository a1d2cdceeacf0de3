package com.veldania.priritor.activeshow.module;

/** One entry of an organisation's numbers strip (topics, activities, group chats, members); the first also carries the organisation's logo, name and page. */
public class OrganizationItem {

    private String title;
    /**
     * The count shown for this entry, kept as text just as it is set.
     */
    private String menumber;
    private String url;
    /**
     * Logo, name and page stay null unless they are set, which is expected only on the first
     * entry.
     */
    private String orgLogo;
    private String orgName;
    private String orgDetailUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMenumber(String menumber) {
        this.menumber = menumber;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOrgLogo(String orgLogo) {
        this.orgLogo = orgLogo;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrgDetailUrl(String orgDetailUrl) {
        this.orgDetailUrl = orgDetailUrl;
    }
}
