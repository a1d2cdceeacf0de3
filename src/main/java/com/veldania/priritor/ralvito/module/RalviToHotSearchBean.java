package com.veldania.priritor.ralvito.module;

/** A hot search word (search_list of api/getHotSearchList). */
public class RalviToHotSearchBean {
	/**
	 * The field name is the payload's key; renaming it leaves it unset.
	 */
	private String keyword;

	public String getKeyword() {
		return keyword;
	}
}
