/*
 * Groups a flat list into pairs so items can be shown two at a time. changeToPart starts a new
 * pair at each even index and fills its second slot at the next odd index. A list of 5 yields
 * three pairs, and the last one has only ToplineBeanOne set.
 */
package com.veldania.priritor.ralvito.module;

import com.veldania.priritor.DontObfuscateInterface;

import java.io.Serializable;
import java.util.ArrayList;

public class ToplinePartBaseBean<T> implements DontObfuscateInterface, Serializable {

	/**
	 * Holds the pair being filled across loop iterations; as a static field it is shared by every
	 * call.
	 */
	private static ToplinePartBaseBean tempToplinePartBean;
	private T ToplineBeanOne;
	private T ToplineBeanTwo;

	/**
	 * Null or empty input gives an empty list; raw types let any element type in without checks.
	 */
	public static ArrayList<ToplinePartBaseBean> changeToPart(ArrayList list) {

		ArrayList<ToplinePartBaseBean> businessToplinePartBeans = new ArrayList<ToplinePartBaseBean>();
		if (list != null && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				Object businessToplineBean = list.get(i);
				if (i % 2 == 0) {
					tempToplinePartBean = new ToplinePartBaseBean();
					tempToplinePartBean.setToplineBeanOne(businessToplineBean);
					if (i == list.size() - 1) { // 奇数作为单独一条
						businessToplinePartBeans.add(tempToplinePartBean);
					}
				} else {
					tempToplinePartBean.setToplineBeanTwo(businessToplineBean);
					businessToplinePartBeans.add(tempToplinePartBean);
				}

			}
		}
		return businessToplinePartBeans;
	}

	public T getToplineBeanOne() {
		return ToplineBeanOne;
	}

	public void setToplineBeanOne(T toplineBeanOne) {
		ToplineBeanOne = toplineBeanOne;
	}

	public T getToplineBeanTwo() {
		return ToplineBeanTwo;
	}

	public void setToplineBeanTwo(T toplineBeanTwo) {
		ToplineBeanTwo = toplineBeanTwo;
	}

}
