/*
 * Top-level holder that combines the sections of one business page: carousel images,
 * organizations, live items, headlines, the dynamic list, channel nav and summary counts. List
 * getters return a new empty ArrayList when their field is null. getDynamic and getSetinfo return
 * null when unset, so callers must check those two.
 */
package com.priritor.business.models;

import com.veldania.priritor.DontObfuscateInterface;

import java.util.ArrayList;

/** 最外层bean
 */
public class BusinessValueListBean implements DontObfuscateInterface {

    private ArrayList<BusinessCarouseImageBean> img;
    private ArrayList<BusinessOrganBean> organ;
    private ArrayList<BusinessDynamicItemBean> live;
    /**
     * Raw headline list, the same element type that BusinessToplinePartBean.changeToPart accepts
     * for pairing.
     */
    private ArrayList<BusinessToplineBean> topline;
    /**
     * 商圈文章
     */
    private BusinessDynamicListBean dynamic;
    /**
     * 产商圈分类
     */
    private ArrayList<BusinessChannelBean> nav;
    /**
     * 厂商圈-TopNav
     */
    private BusinessSetInfoBean setinfo;

    public ArrayList<BusinessCarouseImageBean> getImg() {
        return img == null ? new ArrayList<BusinessCarouseImageBean>() : img;
    }

    public void setImg(ArrayList<BusinessCarouseImageBean> img) {
        this.img = img;
    }

    public ArrayList<BusinessChannelBean> getNav() {
        return nav == null ? new ArrayList<BusinessChannelBean>() : nav;
    }

    public void setNav(ArrayList<BusinessChannelBean> nav) {
        this.nav = nav;
    }

    /**
     * Returns null when unset, unlike the list getters. When it is present, its own getDynamic
     * gives an empty list for missing items.
     */
    public BusinessDynamicListBean getDynamic() {
        return dynamic;
    }

    public void setDynamic(BusinessDynamicListBean dynamic) {
        this.dynamic = dynamic;
    }

    public ArrayList<BusinessOrganBean> getOrgan() {
        return organ == null ? new ArrayList<BusinessOrganBean>() : organ;
    }

    public void setOrgan(ArrayList<BusinessOrganBean> organ) {
        this.organ = organ;
    }

    public ArrayList<BusinessDynamicItemBean> getLive() {
        return live == null ? new ArrayList<BusinessDynamicItemBean>() : live;
    }

    public void setLive(ArrayList<BusinessDynamicItemBean> live) {
        this.live = live;
    }

    /**
     * A new empty list comes back when unset, so changes made to it are not kept in this bean.
     */
    public ArrayList<BusinessToplineBean> getTopline() {
        return topline == null ? new ArrayList<BusinessToplineBean>() : topline;
    }

    public void setTopline(ArrayList<BusinessToplineBean> topline) {
        this.topline = topline;
    }

    /**
     * Returns null when unset; check it before reading the counts.
     */
    public BusinessSetInfoBean getSetinfo() {
        return setinfo;
    }

    public void setSetinfo(BusinessSetInfoBean setinfo) {
        this.setinfo = setinfo;
    }
}
