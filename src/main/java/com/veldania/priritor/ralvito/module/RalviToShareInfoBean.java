package com.veldania.priritor.ralvito.module;

/** What a reward's share picture shows: its parent category, title, time, money and the url of its QR code. */
public class RalviToShareInfoBean {
	private String parent_name;
	private String title;
	private String time;
	/**
	 * money is text here, shown as given, unlike the float in the list beans.
	 */
	private String money;
	private String url;

	public String getParent_name() {
		return parent_name;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public String getMoney() {
		return money;
	}

	public String getUrl() {
		return url;
	}
}
