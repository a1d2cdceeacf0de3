/*
 * Holds the counts and the viewer's marks under a video in plain int fields with a getter and
 * setter each; being Serializable, an instance can be written whole by Java serialization.
 */
package com.veldania.priritor.video;

import java.io.Serializable;

/** The counts and the viewer's marks under a video: comments, up and down votes, favourite. */
public class FootItemBeanSer implements Serializable {

	private int commentCount;
	private int upCount;
	private int downCount;
	/**
	 * The three marks are ints rather than booleans, and the setters store any value unchecked, so
	 * which values mean set is left to the callers.
	 */
	private int isUp;
	private int isDown;
	private int isFavorator;

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getUpCount() {
		return upCount;
	}

	public void setUpCount(int upCount) {
		this.upCount = upCount;
	}

	public int getDownCount() {
		return downCount;
	}

	public void setDownCount(int downCount) {
		this.downCount = downCount;
	}

	public int getIsUp() {
		return isUp;
	}

	public void setIsUp(int isUp) {
		this.isUp = isUp;
	}

	public int getIsDown() {
		return isDown;
	}

	public void setIsDown(int isDown) {
		this.isDown = isDown;
	}

	public int getIsFavorator() {
		return isFavorator;
	}

	public void setIsFavorator(int isFavorator) {
		this.isFavorator = isFavorator;
	}
}
