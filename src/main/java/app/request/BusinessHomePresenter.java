/*
 * Drives a business home screen: pullData queues a carousel request and a paged community-list
 * request, onHttpResponse hands their results to the CarouselCallback view, and the click and open
 * methods turn channel items, feed items and live JSON into launches of web, topic, detail and
 * live screens. Paging state (pageNo, pageSize, lastSortNum) is kept here and shared across calls.
 * A reload resets it, and each non-empty list response moves lastSortNum so the next pull
 * continues from there. The carousel is requested only for pull types 150001 and 150002, and only
 * when pageType is 1.
 */
package app.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.priritor.business.models.BusinessCarouseImageBean;
import com.priritor.business.models.BusinessChannelBean;
import com.priritor.business.models.BusinessDynamicItemBean;
import com.priritor.business.models.BusinessOrganBean;
import com.priritor.platform.activity.TopicListActivity;
import com.veldania.priritor.circle.model.CommunityItemData;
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
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.utils.WebLauncher;

import http.HttpRequest;
import http.HttpCallback;
import http.RequestManager;

import business.adapters.BusinessChannelAdapter;
import business.adapters.BusinessLiveAdapter;
import business.adapters.BusinessOrganAdapter;
import callback.CarouselCallback;
import app.info.AppUtils;
import adapter.BaseDelegatedModAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BusinessHomePresenter implements BusinessChannelAdapter.OnChannelClickListener,
        BusinessLiveAdapter.OnLiveClickListener, BusinessOrganAdapter.OnOrganClickListener, HttpCallback
{
    /**
     * Used to start every screen; when it is not an Activity, the topic list intent needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;
    /**
     * Receives carousel results and list results, and gets onPageSelected with the request id on
     * any failure.
     */
    private CarouselCallback view;
    /**
     * Sent as user_id with each list request unless it is 0.
     */
    private long userId;
    private int pageNo = 1; // 当前页码
    private int pageSize = 10; // 时间线每页数据条数
    /**
     * Sent as reqType; a value of 1 also adds the carousel request to pulls 150001 and 150002.
     */
    private int pageType;

    /**
     * Sent as lastId; it is filled from getFootView().getCtime() of the last item of the latest
     * non-empty page.
     */
    private long lastSortNum; // 最后一条时间线数据的sort_num
    /**
     * Passed through to WebLauncher.invokeWeb on channel clicks.
     */
    private String sourceTag;

    public BusinessHomePresenter(Context pContext, CarouselCallback businessValueView, int type, long userId)
    {
        this.context = pContext;
        this.view = businessValueView;
        this.pageType = type;
        this.userId = userId;
    }

    /**
     * 拉取数据
     * 
     * @param pullType 拉取类型，150002 时从第一页重新加载
     */
    public void pullData(int pullType)
    {
        // The list request below is created with pullType as its id, so onHttpResponse can tell
        // list responses from the carousel (40005), and the view learns which kind of pull
        // finished.
        switch (pullType)
        {
        // 150001 leaves the paging state unchanged and, for pageType 1, also queues a carousel
        // request.
        case 150001:
            if (pageType == 1 )
            {
                CarouselLinkRequest carouselRequest = new CarouselLinkRequest(40005, this);
                carouselRequest.addPfAppName(AppUtils.getAppEnName());
                RequestManager.getInstance().addRequest(carouselRequest);
            }
            break;

        // A reload starts over; lastSortNum and pageNo have to be cleared before setParams below
        // reads them, or the first page would be skipped.
        case 150002:
            lastSortNum = 0;
            pageNo = 1;
            if (pageType == 1 )
            {
                CarouselLinkRequest carouselRequest = new CarouselLinkRequest(40005, this);
                carouselRequest.addPfAppName(AppUtils.getAppEnName());
                RequestManager.getInstance().addRequest(carouselRequest);
            }
            break;
        }
        // Any other pullType skips the switch and sends only the list request with the current
        // paging state. Example: pullData(150002) with pageType 1 queues request 40005, then a
        // list request with lastId 0, pno 1 and psize 10.
        CommunityListRequest request = new CommunityListRequest(pullType, this);
        request.setParams(lastSortNum, pageNo, pageSize, pageType, userId);
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    public void onChannelClick(View v, BusinessChannelBean channelBean)
    {
        // nav_type picks the target: "2" opens the live list and "9" the topic list. Anything else
        // opens nav_url in a web page, including null, since equals is called on the literal.
        String nav_type = channelBean.getNav_type();
        if ("2".equals(nav_type))
        {
            LiveNewListActivity.invoke(context);
        }
        else if ("9".equals(nav_type))
        {
            Intent intent = new Intent(context,TopicListActivity.class);
            // Android refuses startActivity from a non-Activity context unless the intent carries
            // the new-task flag.
            if (!(context instanceof Activity))
            {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        else
        {
            // The sixth argument is true only when nav_type is "1". The last is false only when
            // nav_name is the mall label.
            WebLauncher.invokeWeb(context, channelBean.getNav_url(), channelBean.getNav_name(), "interactWeb",
                    sourceTag, "1".equals(nav_type),!"商城".equals(channelBean.getNav_name()));
        }
    }

    @Override
    public void onOrganClick(View v, BusinessOrganBean livejson)
    {
        // 机构点击
    }

    @Override
    public void onLiveClick(View v, BusinessDynamicItemBean activitiesjson)
    {
        // 直播点击
    }

    @Override
    public void onHttpResponse(HttpRequest request)
    {
        // Dispatches by request id. 40005 is the carousel; every other id is read as a
        // CommunityListRequest response, whose parseResponse has already produced a list.
        switch (request.getId())
        {
        case 40005:
            // CarouselLinkRequest has no parseResponse of its own, so the raw HttpResponse is
            // decoded here; the imgshow array becomes carousel beans.
            JsonObject obj = ((HttpResponse) request.getResponse()).getData();
            JsonArray newsList = obj.getAsJsonArray("imgshow");
            List<BusinessCarouseImageBean> imgList = new Gson().fromJson(newsList,
                    new TypeToken<ArrayList<BusinessCarouseImageBean>>()
                    {}.getType());
            // An empty url is passed when "wlink" or its "url" is missing; unlike the default
            // branch, this case has no catch.
            JsonObject wlink = obj.getAsJsonObject("wlink");
            String wlinkurl = (wlink != null && wlink.has("url") && !wlink.get("url").isJsonNull())
                    ? wlink.get("url").getAsString() : "";

            view.getCarouselSuccess(request.getId(), imgList, wlinkurl);
            break;

        default:
            try
            {
                // If the response is not a list, or the last item has no foot view, execution
                // drops into the catch, which reports the id through onPageSelected.
                List<CommunityItemData> dynamicList = (List<CommunityItemData>) request.getResponse();
                if (dynamicList != null && dynamicList.size() > 0)
                {
                    // Only a non-empty page moves the cursor. An empty or null page leaves
                    // lastSortNum as it was and still goes to getListDataSuccess, possibly as
                    // null.
                    lastSortNum = dynamicList.get(dynamicList.size() - 1).getFootView().getCtime();
                    Log.i("life", "sort_num" + lastSortNum);
                }
                view.getListDataSuccess(request.getId(), dynamicList);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                view.onPageSelected(request.getId());
            }
        }
    }

    @Override
    public void onHttpError(HttpRequest request)
    {
        // Network errors from either request report the request id through onPageSelected, the
        // same path as a parse failure in the list branch.
        view.onPageSelected(request.getId());
    }

    @Override
    public void onHttpStart(HttpRequest request)
    {}

    /**
     * open web page; <br/>
     * 
     * @param webTitle
     * @return void
     */
    public void openWebPage(String url, String webTitle)
    {
        // The title reaches the web page as the web_title param, not as a separate launch
        // argument.
        HashMap<String, String> params = new HashMap<>();
        params.put("web_title", webTitle);

        WebLauncher.launch(context, url, "interactWeb", params);
    }

    /**
     * 打开详情页. <br/>
     */
    public void openDetail(CommunityItemData blogjson)
    {
        // A null item shows a retry toast and launches nothing.
        if (blogjson == null)
        {
            ToastUtils.showToast(context, "获取信息失败，请刷新重试");
            return;
        }
        // Copies the fields the detail page reads into a DetailItem, then launches it with 10001.
        DetailItem detailItem = new DetailItem();

        detailItem.setInterestId(blogjson.getInterestId());
        detailItem.setBlogId(blogjson.getBlogId());
        detailItem.setSrpId(blogjson.getSrpId());
        detailItem.setId(blogjson.getId() + "");
        detailItem.setCategory(blogjson.getCategory());
        detailItem.setDescription(blogjson.getDesc());
        detailItem.setTitle(blogjson.getTitle());

        WebLauncher.launch(context, detailItem, 10001);
    }

    /**
     * 按 invokeType 打开对应的直播页面. <br/>
     */
    public void openLive(JsonObject livejson)
    {
        // Any parse failure or failed cast below is caught at the end and only printed, so a bad
        // item opens nothing.
        try
        {
            // BaseDelegatedModAdapter decides which BaseDelegatedMod subclass the JSON becomes.
            // The branches below cast according to invokeType and viewType, so a mismatch throws
            // into the catch.
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(BaseDelegatedMod.class, new BaseDelegatedModAdapter());
            Gson gson = builder.create();

            BaseDelegatedMod model = gson.fromJson(livejson, BaseDelegatedMod.class);
            // invokeType 10000 opens the live room, but only when both the anchor info and the
            // room are present.
            if (model.getInvokeType() == 10000)
            {
                LiveListInfo info = (LiveListInfo) model;
                LiveRoom liveRoom = info.getLiveRoom();
                if (info.getAnchorInfo() != null && liveRoom != null)
                {
                    LiveActivity
                            .invoke(context,
                                    0,
                                    false,
                                    String.valueOf(info.getAnchorInfo().getUserId()),
                                    info.getAnchorInfo().getNickname(),
                                    info.getAnchorInfo().getUserImage(),
                                    info.getLiveRoom().getRoomId(),
                                    info.getLiveRoom().getWatchCount(),
                                    info.getShortUrl(),
                                    info.getTitle(),
                                    info.getLiveId(),
                                    0);
                }
            }
            else if (model.getInvokeType() == 10001
                    || model.getInvokeType() == 85)
            {
                // For 10001 and 85, viewType 10004 means a LiveStatInfo and any other value a
                // ForecastInfo. Both go to the skip screen when liveStatus is 1 and to the web
                // page otherwise.
                if (model.getViewType() == 10004)
                {
                    LiveStatInfo info = (LiveStatInfo) model;
                    if (info.getLiveStatus() == 1)
                    {
                        LiveSkipActivity.invoke(context, String.valueOf(info.getForeshowId()), info.getLiveThumb());
                    }
                    else
                    {
                        LiveWebActivity.invoke(context,
                                info.getUrl(),
                                info.getBeginTime(),
                                info.getTitle(),
                                info.getIsHost() == 1,
                                String.valueOf(info.getForeshowId()),
                                info.getIsOpenRemind() == 1);
                    }
                }
                else
                {
                    ForecastInfo info = (ForecastInfo) model;
                    if (info.getLiveStatus() == 1)
                    {
                        LiveSkipActivity.invoke(context, String.valueOf(info.getForeshowId()), info.getLiveThumb());
                    }
                    else
                    {
                        LiveWebActivity.invoke(context,
                                info.getUrl(),
                                info.getBeginTime(),
                                info.getTitle(),
                                info.getIsHost() == 1,
                                String.valueOf(info.getForeshowId()),
                                info.getIsOpenRemind() == 1);
                    }
                }
            }
            else if (model.getInvokeType() == 10002)
            {
                LiveForshow info = (LiveForshow) model;
                LiveAnchorInfo anchorInfo = info.getAnchorInfo();
                String anchorName = "";
                if (anchorInfo != null)
                {
                    anchorName = anchorInfo.getNickname();
                }

                // 10002 rebuilds a LiveReviewInfo from the foreshow fields for the replay player.
                LiveReviewInfo reviewInfo = new LiveReviewInfo();
                reviewInfo.setForeshowId(info.getForeshowId() + "");
                reviewInfo.setWatchCount(info.getWatchCount());
                reviewInfo.setLiveThumb(info.getLiveThumb());
                reviewInfo.setTitle(info.getTitle());
                reviewInfo.setAnchorInfo(info.getAnchorInfo());
                reviewInfo.setShortUrl(info.getShortUrl());
                reviewInfo.setLiveId(info.getLiveId());

                LiveReViewPlayActivity.invoke(context, reviewInfo);
            }
            else if (model.getInvokeType() == 10003)
            {
                LiveSeries series = (LiveSeries) model;
                if (series != null)
                {
                    LiveSeriesDetailActivity.invoke(context, series.getForeshowId());
                }
            }
            else if (model.getInvokeType() == 10004)
            {
                // 10004 opens a meeting. The model is read as a ForecastInfo when viewType is
                // 10001 and as a LiveStatInfo otherwise; the last flag is true only for chargeType
                // 3.
                if (model.getViewType() == 10001)
                {
                    ForecastInfo info = (ForecastInfo) model;

                    LiveManager.getInstance().openMeeting(context,
                            String.valueOf(info.getForeshowId()),
                            info.getLiveThumb(),
                            "",
                            info.getChargeType() == 3 ? true : false);
                }
                else
                {
                    LiveStatInfo info = (LiveStatInfo) model;
                    LiveManager.getInstance().openMeeting(context,
                            String.valueOf(info.getForeshowId()),
                            info.getLiveThumb(),
                            "",
                            info.getChargeType() == 3 ? true : false);
                }
            }
            else if (model.getInvokeType() == 10005)
            {
                // 10005 opens a meeting the same way, from a LiveForshow.
                LiveForshow info = (LiveForshow) model;
            
                LiveManager.getInstance().openMeeting(context,
                        String.valueOf(info.getForeshowId()),
                        info.getLiveThumb(),
                        "",
                        info.getChargeType() == 3 ? true : false);
            }
            else if (model instanceof ForecastInfo)
            {
                ForecastInfo info = (ForecastInfo) model;
                if (info.getLiveStatus() == 1)
                    LiveSkipActivity.invoke(context, info.getForeshowId() + "", info.getLiveThumb());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
