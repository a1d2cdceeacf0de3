package com.veldania.priritor.ralvito.module;

/** A reward category of the listing home's type grid (type_list); the fragment also builds the "all categories" entry. */
public class RalviToTypeListBean {
	/**
	 * Setters exist so that an entry can be built in code as well as parsed; id is a string.
	 */
	private String id;
	private String name;
	private String photo;
	private String jump_url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getJump_url() {
		return jump_url;
	}

	public void setJump_url(String jump_url) {
		this.jump_url = jump_url;
	}
}
