/*
 * Holds the settings gathered to start a live broadcast: start time, title, brief, two image URLs,
 * a limit type with a password, a ticket price, the preview type and a list of linked goods ids.
 * Each field is reached only through a plain getter and setter with no checks, so callers must
 * supply valid values themselves. The class is Serializable, and so is every field type (long,
 * int, String, ArrayList of String), so an instance can go through Java serialization whole.
 */
package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

import java.io.Serializable;
import java.util.ArrayList;

/** 发起直播的实体类
 */
public class LiveMeetingPublishInfo implements IDontObfuscate, Serializable {

    //直播间预告的类型：2 会议直播，3 收费直播
    public static final int FORE_SHOW_TYPE_FEE_LIVE = 3;
    public static final int FORE_SHOW_TYPE_MEETING_LIVE = 2;
    /**
     * Defaults to 0 until set; this class fixes no unit or time base for it.
     */
    private long beginTime;
    /**
     * 门票价格
     */
    private String ticketPrice;
    private String title;
    private String brief;
    private String liveImgUrl;
    private String foreshowImgUrl;
    private int limitType;
    private String livePassword;

    /**
     * Meant to hold one of the FORE_SHOW_TYPE constants above, but the setter accepts any int, and
     * the default 0 matches neither.
     */
    private int foreshowType;

	// 关联商品
    private ArrayList<String> goodsId = new ArrayList<String>();
    
    public ArrayList<String> getGoodsId()
	{
		// Returns the stored list itself, not a copy, so ids added by a caller land in this
		// object.
		return goodsId;
	}

	public void setGoodsId(ArrayList<String> goodsId)
	{
		// Keeps the caller's list by reference; passing null replaces the empty default, and
		// getGoodsId then returns null.
		this.goodsId = goodsId;
	}

	public String getBrief() {
        return brief;
    }
    
public int getForeshowType() {
		return foreshowType;
	}

	public void setForeshowType(int foreshowType) {
		this.foreshowType = foreshowType;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public String getLivePassword() {
		return livePassword;
	}

	public void setLivePassword(String livePassword) {
		this.livePassword = livePassword;
	}

	public String getForeshowImgUrl() {
		return foreshowImgUrl;
	}

	public void setForeshowImgUrl(String foreshowImgUrl) {
		this.foreshowImgUrl = foreshowImgUrl;
	}

    public String getLiveImgUrl() {
        return liveImgUrl;
    }

    public void setLiveImgUrl(String liveImgUrl) {
        this.liveImgUrl = liveImgUrl;
    }

    public String getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }
}
