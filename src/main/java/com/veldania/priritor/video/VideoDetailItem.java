package com.veldania.priritor.video;

/** A video as a detail page names it: its network url and its type id. */
public class VideoDetailItem {

	/**
	 * Both stay null until something writes the fields directly; there are no setters.
	 */
	private String netUrl;
	private String typeid;

	public String getNetUrl() {
		return netUrl;
	}

	public String getTypeid() {
		return typeid;
	}
}
