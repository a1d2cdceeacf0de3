package com.veldania.priritor.ydypt.module;

import java.util.ArrayList;
import java.util.List;

/** The rows of the "mine" page as the mine-info request answers them (Gson maps mineInfo). */
public class MineBean {

	private List<MineInfo> mineInfo;

	public List<MineInfo> getMineInfo() {
		// A missing list yields a fresh empty one on every call, so adding to it does not reach
		// the bean.
		return mineInfo == null ? new ArrayList<MineInfo>() : mineInfo;
	}

	/** One row: its kind (e.g. "reader", "setting"), id, title and the text shown beside it. */
	public static class MineInfo {
		private String category;
		private String id;
		private String title;
		private String subtitle;

		public String getCategory() {
			return category;
		}

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getSubtitle() {
			return subtitle;
		}

		/**
		 * This is the only writable field of a row.
		 */
		public void setSubtitle(String subtitle) {
			this.subtitle = subtitle;
		}
	}
}
