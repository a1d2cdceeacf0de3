/*
 * Collection helpers; isEmpty treats null the same as a collection with no elements.
 */
package com.veldania.priritor.adapter.baselistadapter;

import java.util.Collection;

/**
 * List helpers.
 */
public final class ListUtils {

	private ListUtils() {
	}

	public static boolean isEmpty(Collection<?> list) {
		return list == null || list.isEmpty();
	}
}
