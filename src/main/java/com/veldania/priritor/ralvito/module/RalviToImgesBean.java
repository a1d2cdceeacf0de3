package com.veldania.priritor.ralvito.module;

/** A banner image of the reward-listing home, as the home payload (carousel_list) gives it. */
public class RalviToImgesBean {
	/**
	 * The field name is the payload's key; renaming it leaves it unset.
	 */
	private String image_url;

	public String getImage_url() {
		return image_url;
	}
}
