package com.veldania.priritor.ralvito.module;

/** A finished reward shown in the listing home's case strip (case_reward_list). */
public class RalviToCaseListBean {
	/**
	 * The field names are the payload's keys; a renamed field is left unset.
	 */
	private String photo;
	private String type_name;
	private String title;
	/**
	 * This stays 0 when the payload has no money.
	 */
	private float money;
	private String jump_url;

	public String getPhoto() {
		return photo;
	}

	public String getType_name() {
		return type_name;
	}

	public String getTitle() {
		return title;
	}

	public float getMoney() {
		return money;
	}

	public String getJump_url() {
		return jump_url;
	}
}
