package com.veldania.priritor.wrestle.bean;

/**
 * One short video of a user's list ("dynamic"): its title and picture, named as in a video's
 * detail; the list pages by its createTime.
 */
public class WrestleDynamicBean {
	/**
	 * There are no setters, so the values stay as they were parsed.
	 */
	private String userId;
	private String createTime;
	private String title;
	private String coverUrl;

	public String getUserId() {
		return userId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getTitle() {
		return title;
	}

	public String getCoverUrl() {
		return coverUrl;
	}
}
