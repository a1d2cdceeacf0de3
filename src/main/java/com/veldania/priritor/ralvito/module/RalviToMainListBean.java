/*
 * Holds the data for the main list: carousel images, categories, headline users, success cases,
 * brand recommendations, a shop link and the show-all-categories setting. The list getters return
 * a new empty ArrayList when a field is null, and getShop_url returns an empty string, so callers
 * can use them without null checks. Only getAll_type_config can return null.
 */
package com.veldania.priritor.ralvito.module;

import com.veldania.priritor.DontObfuscateInterface;

import java.util.ArrayList;

public class RalviToMainListBean implements DontObfuscateInterface {
	/**
	 * As a non-static inner class, each instance is tied to an enclosing RalviToMainListBean; both
	 * settings are kept as strings.
	 */
	public class AllTypeConfig implements DontObfuscateInterface {
		private String is_show_all_type;

		private String jump_url;

		public String getIs_show_all_type() {
			return is_show_all_type;
		}

		public void setIs_show_all_type(String is_show_all_type) {
			this.is_show_all_type = is_show_all_type;
		}

		public String getJump_url() {
			return jump_url;
		}

		public void setJump_url(String jump_url) {
			this.jump_url = jump_url;
		}
	}
	private ArrayList<RalviToImgesBean> carousel_list;// 轮播图
	private ArrayList<RalviToTypeListBean> type_list;// 类别
	private AllTypeConfig all_type_config;// 查看全部类别
	private ArrayList<RalviToTopLineListBean> grab_user_list;// 头条数据
	private ArrayList<RalviToCaseListBean> case_reward_list;// 成功案例
	private ArrayList<RalviToRecommendListBean> recommend_list;// 品牌推荐	
	private String shop_url;
	
	/**
	 * The empty list returned for a null field is new on each call and is not stored, so adding to
	 * it leaves the bean unchanged; the setter is the only way to attach data. The other list
	 * getters behave the same way.
	 */
	public ArrayList<RalviToImgesBean> getCarousel_list() {
		return carousel_list == null ? new ArrayList<RalviToImgesBean>():carousel_list;
	}

	public void setCarousel_list(ArrayList<RalviToImgesBean> carousel_list) {
		this.carousel_list = carousel_list;
	}

	public ArrayList<RalviToTypeListBean> getType_list() {
		return type_list == null ? new ArrayList<RalviToTypeListBean>():type_list;
	}

	public void setType_list(ArrayList<RalviToTypeListBean> type_list) {
		this.type_list = type_list;
	}

	/**
	 * Unlike the list getters, this returns null when no config was set.
	 */
	public AllTypeConfig getAll_type_config() {
		return all_type_config;
	}

	public void setAll_type_config(AllTypeConfig all_type_config) {
		this.all_type_config = all_type_config;
	}

	public ArrayList<RalviToTopLineListBean> getGrab_user_list() {
		return grab_user_list == null ? new ArrayList<RalviToTopLineListBean>():grab_user_list;
	}

	public void setGrab_user_list(ArrayList<RalviToTopLineListBean> grab_user_list) {
		this.grab_user_list = grab_user_list;
	}

	public ArrayList<RalviToCaseListBean> getCase_reward_list() {
		return case_reward_list == null ? new ArrayList<RalviToCaseListBean>():case_reward_list;
	}

	public void setCase_reward_list(ArrayList<RalviToCaseListBean> case_reward_list) {
		this.case_reward_list = case_reward_list;
	}

	public ArrayList<RalviToRecommendListBean> getRecommend_list() {
		return recommend_list == null ? new ArrayList<RalviToRecommendListBean>():recommend_list;
	}

	public void setRecommend_list(ArrayList<RalviToRecommendListBean> recommend_list) {
		this.recommend_list = recommend_list;
	}
	public String getShop_url() {
		// An unset link comes back as an empty string, never null.
		return shop_url == null ? "" :shop_url;
	}

	public void setShop_url(String shop_url) {
		this.shop_url = shop_url;
	}
}
