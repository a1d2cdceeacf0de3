package com.veldania.priritor.wrestle.bean;

/** One user who up-voted a video: id, avatar and name. */
public class WrestleUpVoteInfoBean {
	private long userId;
	private String user_logo;
	private String nickname;
	private String id;

	/**
	 * Only userId and the avatar are set here; the nickname and the up-vote id stay null unless
	 * they are parsed from a response.
	 */
	public WrestleUpVoteInfoBean(long userId, String user_logo) {
		this.userId = userId;
		this.user_logo = user_logo;
	}

	public long getUserId() {
		return userId;
	}

	public String getUser_logo() {
		return user_logo;
	}

	public String getNickname() {
		return nickname;
	}

	/** The id of the up-vote, which the next page of the list starts after. */
	public String getId() {
		return id;
	}
}
