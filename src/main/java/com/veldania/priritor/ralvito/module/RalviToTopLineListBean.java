package com.veldania.priritor.ralvito.module;

/** One headline of the listing home's ticker (grab_user_list): who grabbed which reward. */
public class RalviToTopLineListBean {
	private String username;
	private String title;

	public String getUsername() {
		return username;
	}

	public String getTitle() {
		return title;
	}
}
