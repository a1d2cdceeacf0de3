package com.veldania.priritor.wrestle.bean;

/** A user's profile header as the person info request answers it. */
public class NewPersonalCenterInfo {
	private int followers;
	private int following;
	private String nickname;
	private String signature;
	private int isFans;
	private String head_img;

	public int getFollowers() {
		return followers;
	}

	public int getFollowing() {
		return following;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSignature() {
		return signature;
	}

	/** 1 when the viewer follows this user. */
	public int getIsFans() {
		return isFans;
	}

	public String getHead_img() {
		return head_img;
	}

	/**
	 * Unset ints read 0, so a sex that was never filled reads as male, not -1.
	 */
	private int sex;
	private int userlevel;

	/** 0 male, 1 female, -1 not given. */
	public int getSex() {
		return sex;
	}

	public int getUserlevel() {
		return userlevel;
	}
}
