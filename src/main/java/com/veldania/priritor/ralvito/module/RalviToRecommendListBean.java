package com.veldania.priritor.ralvito.module;

/** A recommended reward of the listing home's list (recommend_list); status "1" lets its page be shared. */
public class RalviToRecommendListBean {
	private String type_name;
	private String usertype;
	private String title;
	/**
	 * grab_num and reward_time are text as the payload gives them; they are not parsed.
	 */
	private String grab_num;
	private String reward_time;
	private float money;
	/**
	 * A string: compare it with "1" using equals, not as a number.
	 */
	private String status;
	private String jump_url;

	public String getType_name() {
		return type_name;
	}

	public String getUsertype() {
		return usertype;
	}

	public String getTitle() {
		return title;
	}

	public String getGrab_num() {
		return grab_num;
	}

	public String getReward_time() {
		return reward_time;
	}

	public float getMoney() {
		return money;
	}

	public String getStatus() {
		return status;
	}

	public String getJump_url() {
		return jump_url;
	}
}
