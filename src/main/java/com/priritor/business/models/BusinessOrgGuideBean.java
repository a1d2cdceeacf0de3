/*
 * Groups three lists for a guide page: organizations, carousel images and the user's own
 * communities. Each getter returns a new empty ArrayList when its field is null, so callers can
 * iterate without a check. Adding to that fresh list does not change the bean.
 */
package com.priritor.business.models;

import com.veldania.priritor.DontObfuscateInterface;

import java.util.ArrayList;

public class BusinessOrgGuideBean implements DontObfuscateInterface {

    private ArrayList<BusinessOrganBean> organ;
    private ArrayList<BusinessCarouseImageBean> img;
    /**
     * Same element type as organ but held and returned separately.
     */
    private ArrayList<BusinessOrganBean> myCommunity;

    public ArrayList<BusinessCarouseImageBean> getImg() {
        return img == null ? new ArrayList<BusinessCarouseImageBean>() : img;
    }

    public void setImg(ArrayList<BusinessCarouseImageBean> img) {
        this.img = img;
    }

    public ArrayList<BusinessOrganBean> getOrgan() {
        return organ == null ? new ArrayList<BusinessOrganBean>() : organ;
    }

    public void setOrgan(ArrayList<BusinessOrganBean> organ) {
        this.organ = organ;
    }

    public ArrayList<BusinessOrganBean> getMyCommunity() {
        return myCommunity == null ? new ArrayList<BusinessOrganBean>() : myCommunity;
    }

    public void setMyCommunity(ArrayList<BusinessOrganBean> myCommunity) {
        this.myCommunity = myCommunity;
    }
}
