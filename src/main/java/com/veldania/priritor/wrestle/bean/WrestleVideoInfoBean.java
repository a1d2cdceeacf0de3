/*
 * Holds one video's detail. Every field has only a getter except upvoteNum, so after parsing only
 * the up-vote count can be changed.
 */
package com.veldania.priritor.wrestle.bean;

import java.util.List;

/** A video's detail as the video detail request answers it (Gson maps the body's keys). */
public class WrestleVideoInfoBean {
	private String videoUrl;
	private String title;
	private String coverUrl;
	private String duration;
	private int isfollow;
	private String user_logo;
	private String userId;
	private String nickname;
	private String createTime;
	private String description;
	private int upvoteNum;
	private List<WrestleUpVoteInfoBean> upvoteList;

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public String getDuration() {
		return duration;
	}

	/** 1 when the viewer follows the uploader. */
	public int getIsfollow() {
		return isfollow;
	}

	public String getUser_logo() {
		return user_logo;
	}

	public String getUserId() {
		return userId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDescription() {
		// A missing description reads as an empty string, so it can be shown without a null check;
		// the other String getters can return null.
		return description == null ? "" : description;
	}

	public int getUpvoteNum() {
		return upvoteNum;
	}

	public void setUpvoteNum(int upvoteNum) {
		this.upvoteNum = upvoteNum;
	}

	/**
	 * Null when the body has no list; the field itself is returned, so changes to it change this
	 * object.
	 */
	public List<WrestleUpVoteInfoBean> getUpvoteList() {
		return upvoteList;
	}
}
