/*
 * Acts as the controller between a list screen and the network. requestData builds an index-list
 * request whose paging cursors come from the previous response, and onHttpResponse stores the new
 * cursors before handing the parsed bean to the CarouselCallback. The navigator also builds the
 * channel, organ and live adapters and registers itself as their click listener, so channel taps
 * lead to a native list, the topic list or a web page. The open helpers turn model data into
 * screen launches; openLive parses a polymorphic JSON object and dispatches on its invoke type and
 * view type. The cursor fields are shared between requestData and onHttpResponse, so a paging
 * request continues only from the last response that arrived.
 */
package app.business.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.priritor.business.models.BusinessChannelBean;
import com.priritor.business.models.BusinessDynamicCommunityItemData;
import com.priritor.business.models.BusinessDynamicItemBean;
import com.priritor.business.models.BusinessDynamicListBean;
import com.priritor.business.models.BusinessOrganBean;
import com.priritor.business.models.BusinessValueListBean;
import com.priritor.platform.activity.TopicListActivity;
import com.tuita.sdk.AppInfoUtils;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.circle.model.CommunityItemData;
import com.veldania.priritor.circle.ui.CircleDialogs;
import com.veldania.priritor.live.LiveManager;
import com.veldania.priritor.live.activity.LiveActivity;
import com.veldania.priritor.live.activity.LiveNewListActivity;
import com.veldania.priritor.live.activity.LiveReViewPlayActivity;
import com.veldania.priritor.live.activity.LiveSeriesDetailActivity;
import com.veldania.priritor.live.activity.LiveSkipActivity;
import com.veldania.priritor.live.activity.LiveWebActivity;
import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.model.ForecastInfo;
import com.veldania.priritor.live.model.LiveAnchorInfo;
import com.veldania.priritor.live.model.LiveForshow;
import com.veldania.priritor.live.model.LiveListInfo;
import com.veldania.priritor.live.model.LiveReviewInfo;
import com.veldania.priritor.live.model.LiveRoom;
import com.veldania.priritor.live.model.LiveSeries;
import com.veldania.priritor.live.model.LiveStatInfo;
import com.veldania.priritor.module.DetailItem;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.utils.WebLauncher;

import app.business.request.IndexListRequest;

import business.adapters.BusinessChannelAdapter;
import business.adapters.BusinessLiveAdapter;
import business.adapters.BusinessOrganAdapter;

import callback.CarouselCallback;

import adapter.BaseDelegatedModAdapter;

import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;

import java.util.HashMap;

/**
 *  控制
 *
 *  对外提供不同接口的数据
 */
public final class BusinessNavigator implements BusinessChannelAdapter.OnChannelClickListener, BusinessLiveAdapter.OnLiveClickListener, BusinessOrganAdapter.OnOrganClickListener, HttpCallback {

    /**
     * Receives successful list results through getListDataSuccess, and the request id of any
     * failure through onPageSelected.
     */
    private CarouselCallback view;
    /**
     * Used to start every screen; it may not be an Activity, which onChannelClick checks before
     * starting the topic list.
     */
    private Context context;

    /**
     * Chooses the alias source in requestData: 0 takes the application's own org alias, any other
     * value takes orgAlias. It is also sent as a request parameter.
     */
    private int type;
    /**
     * Set only by the six-argument constructor, so it is null after the three-argument one. It is
     * also passed to WebLauncher on channel clicks.
     */
    private String orgAlias;


    // 当前群组ID
    private String communityId;
    private String communityName;

    /**
     * Paging cursors that are sent back to the server. Each successful response overwrites them,
     * and tag 150002 resets all four to "0". They stay null until one of those happens.
     */
    private String liveTime;
    private String activityTime;
    private String blogNum;
    private String blogTime;

    /**
     * Community variant: the id and alias become request parameters. Note the argument order, with
     * the name before the id.
     */
    public BusinessNavigator(Context context, CarouselCallback businessValueView, int type,String CommunityName ,  String communityid, String community_orga_alias) {
        this.context = context;
        view = businessValueView;
        this.type = type;

        this.communityId = communityid;
        this.communityName = CommunityName;
        this.orgAlias = community_orga_alias;
    }


    /**
     * Leaves communityId, orgAlias and the cursors null, so with a type other than 0 the request
     * carries a null alias.
     */
    public BusinessNavigator(Context context, CarouselCallback businessValueView, int type) {

        this.context = context;
        view = businessValueView;
        this.type = type;
    }


    /**
     * 请求数据
     */
    public final void requestData(int tag) {

        // 默认请求方式
        String last = "0";

        // The tag picks the mode and also becomes the request id seen in the callbacks. 150001
        // sends last "0" with the current cursors, 150002 sends last "1" after resetting the
        // cursors to "0", and 150003 sends last "1" with the cursors from the last response. Any
        // other tag keeps the default "0".
        switch (tag) {
            case 150001:
                last = "0";
                break;
            case 150002:
                last = "1";
                liveTime = "0";
                activityTime = "0";
                blogNum = "0";
                blogTime = "0";
                break;
            case 150003:
                last = "1";
                break;
        }
        // This navigator is the callback, so the result comes back to onHttpResponse or
        // onHttpError under the same tag.
        IndexListRequest request = new IndexListRequest(tag, this);

        String orgAlias1 = null;
        // With type 0 the alias is read from the application instance rather than from the
        // constructor arguments.
        if(type==0){
            orgAlias1 = AppInfoUtils.getAppOrgAlias(MainApplication.getInstance());
        }else{
            orgAlias1 = orgAlias;
        }

        // The cursors may still be null here if no response has arrived yet and tag 150002 was
        // never used.
        request.addIndexParams(orgAlias1, last, type, liveTime, activityTime, communityId, blogNum, blogTime);
        RequestManager manager = RequestManager.getInstance();
        manager.doRequest(request);
    }


    /**
     * Channel Adapter
     */
    public final BusinessChannelAdapter createChannelAdapter(String TAG) {

        BusinessChannelAdapter mAdapter = new BusinessChannelAdapter(context,TAG);
        // Taps on channel items are routed back to onChannelClick.
        mAdapter.setClickListener(this);

        return mAdapter;
    }

    /**
     * Organ Adapter
     */
    public final BusinessOrganAdapter createOrganAdapter() {

        // Taps on organ items are routed to onOrganClick.
        BusinessOrganAdapter mAdapter = new BusinessOrganAdapter(context);
        mAdapter.setClickListener(this);

        return mAdapter;
    }

    /**
     * Dynamic Adapter
     */
    public final BusinessLiveAdapter createDynamicAdapter() {
        // Taps on live items are routed to onLiveClick.
        BusinessLiveAdapter mAdapter = new BusinessLiveAdapter(context);
        mAdapter.setClickListener(this);
        return mAdapter;
    }

    @Override
    public final void onChannelClick(View view, BusinessChannelBean data) {
        // nav_type chooses the destination: "2" opens the newest-live list, "9" opens the topic
        // list, and any other value, including null, opens the channel URL as a web page.
        String nav_type = data.getNav_type();
        //最新直播
        if ("2".equals(nav_type)) {

            LiveNewListActivity.invoke(context);

        } else if ("9".equals(nav_type)) {
            //话题分享
            Intent intent = new Intent(context, TopicListActivity.class);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
            // without it Android throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }else {
            // Two flags follow the alias. The first is true only for nav_type "1". The last is
            // true unless the channel name is exactly 商城.
            WebLauncher.invokeWeb(context, data.getNav_url(), data.getNav_name(), "interactWeb", orgAlias, "1".equals(nav_type),  !"商城".equals(data.getNav_name()));
        }

    }

    /**
     * Organ taps are received but start nothing.
     */
    @Override
    public final void onOrganClick(View view, BusinessOrganBean data) {

    }

    /**
     * Live item taps are received but start nothing.
     */
    @Override
    public final void onLiveClick(View view, BusinessDynamicItemBean data) {

    }

    /**
     * Http请求的返回
     */
    @Override
    public final void onHttpResponse(HttpRequest request) {

        // Any exception here, such as a response of another type or one without a dynamic block,
        // is reported the same way as a network error.
        try {
            BusinessValueListBean response = (BusinessValueListBean) request.getResponse();

            BusinessDynamicListBean dynamic = response.getDynamic();

            // Stores the cursors so that the next 150003 request continues from this page.
            activityTime = dynamic.getActivitytime();
            liveTime = dynamic.getLivetime();
            blogNum = dynamic.getBlognum();
            blogTime = dynamic.getBlogtime();


            int request_id = request.getRequestId();
            // Success is reported only after the cursors are stored, so the callback can
            // immediately request the next page.
            view.getListDataSuccess(request_id, response);
        } catch (Exception e) {
            e.printStackTrace();

            // On the failure path only the request id reaches the view, through the same call that
            // onHttpError makes.
            view.onPageSelected(request.getRequestId());
        }

    }

    @Override
    public final void onHttpError(HttpRequest request) {
        // Errors leave the cursors untouched, so retrying a 150003 request asks for the same page
        // again.
        view.onPageSelected(request.getRequestId());
    }

    @Override
    public final void onHttpStart(HttpRequest request) {

    }


    /*
     * 路由相关
     */


    /**
     * 跳转链接
     */
    public final void openWeb(String rcmd_url, String title) {

        // The title travels in the params map under the key web_title, and the page opens with the
        // interactWeb tag.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("web_title", title);
        WebLauncher.invokeWebWithParams(context, rcmd_url, "interactWeb", params);
    }

    /**
     * 跳转链接
     */
    public static void openWeb(Context context, String rcmd_url, String title) {

        // Static counterpart of the instance openWeb, for callers that hold a Context but no
        // navigator.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("web_title", title);
        WebLauncher.invokeWebWithParams(context, rcmd_url, "interactWeb",params);
    }

    /**
     * 打开一个组织的圈子
     */
    public final void openOrgCircle(String org_id, String org_logo, String org_Name, String org_Alias) {

		// Only org_Alias is used. The cast throws ClassCastException when the navigator was built
		// with a non-Activity context.
		CircleDialogs.openCircle((Activity) context, org_Alias, "");
    }


    /**
     * 打开帖子
     */
    public final void openBlogDetail(BusinessDynamicCommunityItemData data) {

        CommunityItemData blogjson = data.getBlogjson();
        // Without blogjson there is nothing to open, so the user sees a retry toast and no screen
        // starts.
        if (blogjson == null) {
            ToastUtils.showToast(context, "获取信息失败，请刷新重试");
            return;
        }
        // Copies the fields the detail screen reads from the community item; the numeric id
        // becomes a string by concatenation.
        DetailItem item = new DetailItem();
        item.setInterestId(blogjson.getInterestId());
        item.setBlogId(blogjson.getBlogId());
        item.setSrpId(blogjson.getSrpId());
        item.setId(blogjson.getId() + "");
        item.setCategory(blogjson.getCategory());
        item.setDescription(blogjson.getDesc());
        item.setTitle(blogjson.getTitle());
        item.setIsComment(blogjson.getIsComment());
        WebLauncher.openDetail(context, item, 10001);
    }

    /**
     * 直播
     */
    public final void openLive(JsonObject livejson) {

        // Every failure, from malformed JSON to a wrong cast, is caught and only printed, so a tap
        // on bad data does nothing.
        try {
            GsonBuilder builder = new GsonBuilder();
            // BaseDelegatedModAdapter chooses the concrete subclass while parsing; each cast below
            // relies on it producing the type that the invoke type expects.
            builder.registerTypeAdapter(BaseDelegatedMod.class, new BaseDelegatedModAdapter());
            Gson gson = builder.create();
            BaseDelegatedMod delegatedMod = gson.fromJson(livejson, BaseDelegatedMod.class);

            // Dispatches on invoke type. 10000 opens a live room; 10001 and 85 open a forecast;
            // 10002 a replay; 10003 a series; 10004 and 10005 a meeting. Otherwise a ForecastInfo
            // with live status 1 opens the skip screen, and anything else does nothing.
            if (delegatedMod.getInvokeType() == 10000) {

                LiveListInfo liveListInfo = (LiveListInfo) delegatedMod;
                LiveRoom liveRoom = liveListInfo.getLiveRoom();
                // Both the anchor and the room must be present, because their fields fill the
                // LiveActivity arguments.
                if (liveListInfo.getAnchorInfo() != null && liveRoom != null)
                    LiveActivity.invoke(context, 0, false, liveListInfo.getAnchorInfo().getUserId() + "", liveListInfo.getAnchorInfo().getNickname(), liveListInfo.getAnchorInfo().getUserImage(),
                            liveListInfo.getLiveRoom().getRoomId(), liveListInfo.getLiveRoom().getWatchCount(), liveListInfo.getShortUrl(), liveListInfo.getTitle(), liveListInfo.getLiveId(),0);

            } else if (delegatedMod.getInvokeType() == 10001 || delegatedMod.getInvokeType() == 85) {

                // View type 10004 casts to LiveStatInfo and any other view type casts to
                // ForecastInfo; both then take the same live-status split.
                if (delegatedMod.getViewType() == 10004) {
					LiveStatInfo forecast = (LiveStatInfo) delegatedMod;
					// Status 1 goes straight to the skip screen with the foreshow id and
					// thumbnail. Any other status opens the web page with the begin time, host
					// flag and remind flag.
					if(forecast.getLiveStatus()==1){
						LiveSkipActivity.invoke(context,forecast.getForeshowId()+"",forecast.getLiveThumb());
					}else {
                       //Web
						LiveWebActivity.invoke(context, forecast.getUrl(), forecast.getBeginTime(), forecast.getTitle(), forecast.getIsHost() == 1,forecast.getForeshowId()+"",forecast.getIsOpenRemind() == 1);
					}
                } else {
                    ForecastInfo liveListInfo = (ForecastInfo) delegatedMod;
					if(liveListInfo.getLiveStatus()==1){
						LiveSkipActivity.invoke(context,liveListInfo.getForeshowId()+"",liveListInfo.getLiveThumb());
					}else {
						LiveWebActivity.invoke(context, liveListInfo.getUrl(), liveListInfo.getBeginTime(), liveListInfo.getTitle(), liveListInfo.getIsHost() == 1,liveListInfo.getForeshowId()+"",liveListInfo.getIsOpenRemind() == 1);
					}


                }

            } else if (delegatedMod.getInvokeType() == 10002) {

                // 回顾
                LiveForshow liveRevieinfo = (LiveForshow) delegatedMod;
                LiveAnchorInfo anchorInfo = liveRevieinfo.getAnchorInfo();
                String singerName = "";
                if (anchorInfo != null)
                    singerName = anchorInfo.getNickname();

                // The replay screen takes a LiveReviewInfo, so one is filled from the parsed
                // payload, with the foreshow id converted to a string.
                LiveReviewInfo liveInfo = new LiveReviewInfo();
                liveInfo.setForeshowId(String.valueOf(liveRevieinfo.getForeshowId()));
                liveInfo.setWatchCount(liveRevieinfo.getWatchCount());
                liveInfo.setLiveThumb(liveRevieinfo.getLiveThumb());
                liveInfo.setTitle(liveRevieinfo.getTitle());
                liveInfo.setAnchorInfo(liveRevieinfo.getAnchorInfo());
                liveInfo.setShortUrl(liveRevieinfo.getShortUrl());
                liveInfo.setLiveId(liveRevieinfo.getLiveId());

                LiveReViewPlayActivity.invoke(context, liveInfo);

            } else if (delegatedMod.getInvokeType() == 10003) {

                // 连续剧
                LiveSeries liveSeries = (LiveSeries) delegatedMod;

                if (liveSeries != null)
                    LiveSeriesDetailActivity.invoke(context, liveSeries.getForeshowId());

            } else if (delegatedMod.getInvokeType() == 10004) {

                // View type 10001 casts to ForecastInfo and any other casts to LiveStatInfo. In
                // both cases, charge type 3 sets the last openMeeting flag to true.
                if (delegatedMod.getViewType() == 10001) {
                    ForecastInfo forecast = (ForecastInfo) delegatedMod;
                    LiveManager.getInstance().openMeeting(context, String.valueOf(forecast.getForeshowId()), forecast.getLiveThumb(), "", forecast.getChargeType() == 3);
                } else {
                    LiveStatInfo liveListInfo = (LiveStatInfo) delegatedMod;
                    LiveManager.getInstance().openMeeting(context, String.valueOf(liveListInfo.getForeshowId()), liveListInfo.getLiveThumb(), "", liveListInfo.getChargeType() == 3);
                }
            } else if (delegatedMod.getInvokeType() == 10005) {

                LiveForshow liveRevieinfo = (LiveForshow) delegatedMod;
                LiveManager.getInstance().openMeeting(context, String.valueOf(liveRevieinfo.getForeshowId()), liveRevieinfo.getLiveThumb(), "", liveRevieinfo.getChargeType() == 3);
            } else if (delegatedMod instanceof ForecastInfo && ((ForecastInfo) delegatedMod).getLiveStatus() == 1) {
                // 直播中
                ForecastInfo living = (ForecastInfo) delegatedMod;
                // Reached only when no invoke type above matched, for example a ForecastInfo with
                // an unlisted invoke type.
                LiveSkipActivity.invoke(context, living.getForeshowId() + "", living.getLiveThumb());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 直播
     */
    public static void openLive(Context context, JsonObject livejson) {

        // Same dispatch as the instance openLive but with the caller's context, usable without a
        // navigator; a change to one branch must be repeated in the other.
        try {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(BaseDelegatedMod.class, new BaseDelegatedModAdapter());
            Gson gson = builder.create();
            BaseDelegatedMod delegatedMod = gson.fromJson(livejson, BaseDelegatedMod.class);

            if (delegatedMod.getInvokeType() == 10000) {

                LiveListInfo liveListInfo = (LiveListInfo) delegatedMod;
                LiveRoom liveRoom = liveListInfo.getLiveRoom();
                // Skips the launch silently when either the anchor or the room is missing.
                if (liveListInfo.getAnchorInfo() != null && liveRoom != null)
                    LiveActivity.invoke(context, 0, false, liveListInfo.getAnchorInfo().getUserId() + "", liveListInfo.getAnchorInfo().getNickname(), liveListInfo.getAnchorInfo().getUserImage(),
                            liveListInfo.getLiveRoom().getRoomId(), liveListInfo.getLiveRoom().getWatchCount(), liveListInfo.getShortUrl(), liveListInfo.getTitle(), liveListInfo.getLiveId(),0);

            } else if (delegatedMod.getInvokeType() == 10001 || delegatedMod.getInvokeType() == 85) {

                if (delegatedMod.getViewType() == 10004) {
                    LiveStatInfo forecast = (LiveStatInfo) delegatedMod;
                    if(forecast.getLiveStatus()==1){
						LiveSkipActivity.invoke(context,forecast.getForeshowId()+"",forecast.getLiveThumb());
                    }else {
                        //Web
                        LiveWebActivity.invoke(context, forecast.getUrl(), forecast.getBeginTime(), forecast.getTitle(), forecast.getIsHost() == 1,forecast.getForeshowId()+"",forecast.getIsOpenRemind() == 1);
                    }
                } else {
                    ForecastInfo liveListInfo = (ForecastInfo) delegatedMod;
                    if(liveListInfo.getLiveStatus()==1){
                        LiveSkipActivity.invoke(context,liveListInfo.getForeshowId()+"",liveListInfo.getLiveThumb());
                    }else {
                        LiveWebActivity.invoke(context, liveListInfo.getUrl(), liveListInfo.getBeginTime(), liveListInfo.getTitle(), liveListInfo.getIsHost() == 1,liveListInfo.getForeshowId()+"",liveListInfo.getIsOpenRemind() == 1);

                    }
                }

            } else if (delegatedMod.getInvokeType() == 10002) {

                // 回顾
                LiveForshow liveRevieinfo = (LiveForshow) delegatedMod;
                LiveAnchorInfo anchorInfo = liveRevieinfo.getAnchorInfo();
                String singerName = "";
                if (anchorInfo != null)
                    singerName = anchorInfo.getNickname();

                LiveReviewInfo liveInfo = new LiveReviewInfo();
                liveInfo.setForeshowId(String.valueOf(liveRevieinfo.getForeshowId()));
                liveInfo.setWatchCount(liveRevieinfo.getWatchCount());
                liveInfo.setLiveThumb(liveRevieinfo.getLiveThumb());
                liveInfo.setTitle(liveRevieinfo.getTitle());
                liveInfo.setAnchorInfo(liveRevieinfo.getAnchorInfo());
                liveInfo.setShortUrl(liveRevieinfo.getShortUrl());
                liveInfo.setLiveId(liveRevieinfo.getLiveId());

                LiveReViewPlayActivity.invoke(context, liveInfo);

            } else if (delegatedMod.getInvokeType() == 10003) {

                // 连续剧
                LiveSeries liveSeries = (LiveSeries) delegatedMod;

                if (liveSeries != null)
                    LiveSeriesDetailActivity.invoke(context, liveSeries.getForeshowId());

            } else if (delegatedMod.getInvokeType() == 10004) {

                if (delegatedMod.getViewType() == 10001) {
                    ForecastInfo forecast = (ForecastInfo) delegatedMod;
                    LiveManager.getInstance().openMeeting(context, String.valueOf(forecast.getForeshowId()), forecast.getLiveThumb(), "", forecast.getChargeType() == 3);
                } else {
                    LiveStatInfo liveListInfo = (LiveStatInfo) delegatedMod;
                    LiveManager.getInstance().openMeeting(context, String.valueOf(liveListInfo.getForeshowId()), liveListInfo.getLiveThumb(), "", liveListInfo.getChargeType() == 3);
                }
            }else if (delegatedMod.getInvokeType() == 10005) {

                LiveForshow liveRevieinfo = (LiveForshow) delegatedMod;
                LiveManager.getInstance().openMeeting(context, String.valueOf(liveRevieinfo.getForeshowId()), liveRevieinfo.getLiveThumb(), "", liveRevieinfo.getChargeType() == 3);
            }else if (delegatedMod instanceof ForecastInfo && ((ForecastInfo) delegatedMod).getLiveStatus() == 1) {
                // 直播中
                ForecastInfo living = (ForecastInfo) delegatedMod;
                // Fallback for a live ForecastInfo whose invoke type matched none of the branches
                // above.
                LiveSkipActivity.invoke(context, living.getForeshowId() + "", living.getLiveThumb());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
