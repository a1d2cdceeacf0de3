package com.veldania.priritor.wrestle.bean;

/** One short video of a user's list ("dynamic"); the list pages by its createTime. */
public class WrestleDynamicBean {
	private String userId;
	private String createTime;

	public String getUserId() {
		return userId;
	}

	public String getCreateTime() {
		return createTime;
	}
}
