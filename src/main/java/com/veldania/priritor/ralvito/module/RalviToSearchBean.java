package com.veldania.priritor.ralvito.module;

/** A category found by name (type_list of api/getTypeListByName). */
public class RalviToSearchBean {
	/**
	 * The field names are the payload's keys; a renamed field is left unset.
	 */
	private String name;
	private String jump_url;

	public String getName() {
		return name;
	}

	public String getJump_url() {
		return jump_url;
	}
}
