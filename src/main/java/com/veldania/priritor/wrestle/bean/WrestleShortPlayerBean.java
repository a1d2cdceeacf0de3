package com.veldania.priritor.wrestle.bean;

import com.veldania.priritor.module.listmodule.BaseListData;

/** One row of a user's video list: two videos side by side; type 2 when they are the viewer's own. */
public class WrestleShortPlayerBean extends BaseListData {
	/**
	 * Each side is set on its own and may stay null, so a reader of a row should check both.
	 */
	private WrestleDynamicBean leftDynamic;
	private WrestleDynamicBean rightDynamic;
	/**
	 * This is 0 until setType is called, so a row built without it does not count as the viewer's
	 * own.
	 */
	private int type;

	public WrestleDynamicBean getLeftDynamic() {
		return leftDynamic;
	}

	public void setLeftDynamic(WrestleDynamicBean leftDynamic) {
		this.leftDynamic = leftDynamic;
	}

	public WrestleDynamicBean getRightDynamic() {
		return rightDynamic;
	}

	public void setRightDynamic(WrestleDynamicBean rightDynamic) {
		this.rightDynamic = rightDynamic;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
