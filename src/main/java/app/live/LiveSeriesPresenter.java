/*
 * Drives a live-series detail screen. It sends list, follow and purchase requests through
 * ApiClient with itself as the listener, and its two callbacks branch on the response type to
 * update the view, the list adapter and the pull-to-refresh list. Each list response stores the
 * series info, the source app id and the has-more flag in fields, and sharing, the pay dialog and
 * purchase all read those fields later, so sharing and the pay dialog return early until a list
 * has loaded. Paging uses the sort info of the last loaded item as a cursor. A purchase sets a
 * pending flag that refreshIfPending uses up by reloading the list once.
 */
package app.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.uil.ZSImageOptions;
import com.google.gson.JsonObject;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.R.LiveIds;
import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.model.CurLiveInfo;
import com.veldania.priritor.live.model.ForecastInfo;
import com.veldania.priritor.live.model.LiveListInfo;
import com.veldania.priritor.live.model.LiveSerieInfo;
import com.veldania.priritor.live.model.LiveSeries;
import com.veldania.priritor.live.model.LiveSeriesFocusInfo;
import com.veldania.priritor.live.model.LiveShareInfo;
import com.veldania.priritor.live.model.LiveStatInfo;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.LiveResponseListener;
import com.veldania.priritor.live.net.req.LiveFocusRequest;
import com.veldania.priritor.live.net.req.LiveSeriesRequest;
import com.veldania.priritor.live.net.resp.LiveSeriesListResp;
import com.veldania.priritor.live.utils.DrawableUtils;
import com.veldania.priritor.live.utils.LoginChecker;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.live.views.CountdownView;
import com.veldania.priritor.live.views.LiveDialog;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;

import share.ShareAdapter;
import adapter.LiveSeriesAdapter;
import ui.LiveSeriesView;

import java.util.ArrayList;
import java.util.List;

public final class LiveSeriesPresenter implements LiveResponseListener {
    private Context context;
    private long serieId;
    private LiveSeriesAdapter adapter;
    private PullToRefreshListView listView;
    /**
     * Holds only the page from the most recent list response, because every list response
     * overwrites it; requestList reads its last item as the load-more cursor.
     */
    private List<BaseDelegatedMod> liveList;
    private boolean hasMore, loadFailed;
    /**
     * Number of items asked for in every list request, whether first load, refresh or load-more.
     */
    private int pageSize = 10;
    private Dialog shareDialog;
    private String seriesTitle;
    private boolean focused = false;
    private LiveDialog loginDialog;
    /**
     * Set by showPayDialog just before the dialog is shown, and read by the confirm listener when
     * it is clicked, so the charge uses the value from the latest show.
     */
    Float price;
    private LiveSeriesView view;
    private LiveSerieInfo serieInfo;
    LiveDialog payDialog;
    private boolean loadingMore = false;
    private String fromAppId;
    /**
     * Used as the aspect ratio of both the series image and its mask, so the mask keeps covering
     * the image exactly.
     */
    private double imageRatio = 2.5;
    private Dialog loadingDialog;
    /**
     * False while a sale countdown is running and true otherwise; showPayDialog uses it to choose
     * between the sale price and the regular price.
     */
    private boolean showOriginalPrice;
    /**
     * Set by purchase and cleared by refreshIfPending, so each purchase leads to at most one
     * reload.
     */
    private boolean payPending = false;

    /**
     * With a null view, serieId stays 0 and adapter and listView stay null.
     */
    public LiveSeriesPresenter(Context context, LiveSeriesView view) {
        this.context = context;
        this.view = view;
        if (view != null) {
            this.serieId = view.getLiveSerieId();
            this.adapter = view.getListViewAdapter();
            this.listView = view.getListView();
        }
    }

    /**
     * 请求接口
     */
    public final void requestList(int requestType) {
        // Types 10027 and 10028 send a null sort info, which asks for the list from its start;
        // 10029 sends a cursor taken from the current page. Any other type sends nothing.
        switch (requestType) {
            case 10027: // 首次加载
            case 10028: // 刷新
                LiveSeriesRequest request = new LiveSeriesRequest(requestType, this);
                request.setParams(pageSize, null, serieId);
                ApiClient.getInstance().request(context, request);
                break;

            case 10029: // 加载更多

                LiveSeriesRequest request1 = new LiveSeriesRequest(requestType, this);
                JsonObject sortInfo = null;
                // The cursor is the sort info of the last item in the last received page. For
                // example, after a page of 10 items it is the tenth item's sort info. An empty
                // list, or a last item of any other subclass, leaves it null, so the request looks
                // like a first page.
                if (liveList != null && liveList.size() > 0) {
                    BaseDelegatedMod baseDelegatedMod = liveList.get(liveList.size() - 1);
                    if (baseDelegatedMod instanceof LiveListInfo) {
                        sortInfo = ((LiveListInfo) baseDelegatedMod).getSortInfo();
                    } else if (baseDelegatedMod instanceof LiveStatInfo) {
                        sortInfo = ((LiveStatInfo) baseDelegatedMod).getSortInfo();
                    } else if (baseDelegatedMod instanceof LiveSeries) {
                        sortInfo = ((LiveSeries) baseDelegatedMod).getSortInfo();
                    } else if (baseDelegatedMod instanceof ForecastInfo) {
                        sortInfo = ((ForecastInfo) baseDelegatedMod).getSortInfo();
                    }
                }
                request1.setParams(pageSize, sortInfo, serieId);
                ApiClient.getInstance().request(context, request1);
                break;
        }
    }

    /**
     * The flag is cleared as soon as the refresh is sent, not when it returns, so a second call
     * before the response sends nothing.
     */
    public final void refreshIfPending(){
        if (payPending){
            dismissLoading();
            requestList(10028);
            payPending = false;
        }
    }

    /**
     * 关注请求
     *
     * @param isUserForeshow 是否预约 0表示取消预约，1表示预约
     */
    public final void requestFocus(int isUserForeshow) {
        // The 0 or 1 is sent as it is; the server's answer comes back as type 10030 in
        // onHttpResponse, which redraws the follow button.
        LiveFocusRequest request = new LiveFocusRequest(10030, this);
        request.setParams(serieId, isUserForeshow);
        ApiClient.getInstance().request(context, request);

    }

    public final boolean hasMore() {
        return hasMore;
    }

    public final boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * Callers set this to true around a load-more; both callbacks reset it to false for type
     * 10029, whether the request succeeds or fails.
     */
    public final void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    /**
     * 请求回掉函数
     */
    @Override
    public final void onHttpResponse(HttpResponse response) {
        // Branches on the request type echoed back in the response, and casts the body to the type
        // that each request produces.
        switch (response.getType()) {
            case 10030: // 关注
                LiveSeriesFocusInfo liveSeriesFocusInfo = (LiveSeriesFocusInfo) response.getBody();
                // The button and the focused flag follow the status returned by the server, not
                // the value that was requested; a status other than 0 or 1 leaves both unchanged
                // and shows no toast.
                int status = liveSeriesFocusInfo.getUserForeshowStatus();
                if (view == null){
                    break;
                }
                if (0 == status) {
                    view.getIbFocus().setText("关 注");
                    view.getIbFocus().setTextColor(Color.WHITE);
                    view.getIbFocus().setBackgroundDrawable(DrawableUtils.createBackground( DrawableUtils.getMainColor(context), DrawableUtils.getMainColor(context), 10));
                    ToastUtils.show(context, "取消关注成功");
                    focused = false;
                } else if (1 == status) {
                    view.getIbFocus().setText("已关注");
                    view.getIbFocus().setTextColor(Color.WHITE);
                    // The followed state passes 0 instead of the main colour as the first colour
                    // argument, which gives the two states different backgrounds.
                    view.getIbFocus().setBackgroundDrawable(DrawableUtils.createBackground(0, DrawableUtils.getMainColor(context), 10));
                    ToastUtils.show(context, "关注成功");
                    focused = true;
                }
                break;
            case 1007: // 购买系列
                // A purchase response with a body reloads the list the same way a pull-down
                // refresh does, so the pay bar reflects the new paid state.
                loadFailed = false;
                if (response.getBody() != null) {
                    dismissLoading();
                    requestList(10028);
                }
                break;
            case 10027:
            case 10028:
            case 10029:
                LiveSeriesListResp liveSeriesListResp = (LiveSeriesListResp) response.getBody();
                // Every list type, load-more included, overwrites these shared fields from the
                // response, so serieInfo and fromAppId always come from the latest page.
                liveList = liveSeriesListResp.getLiveList();
                hasMore = liveSeriesListResp.isHasMore();
                fromAppId = liveSeriesListResp.getFromAppId();
                int type = response.getType();
                List<BaseDelegatedMod> liveListTmp = liveList;
                LiveSerieInfo liveSerie = liveSeriesListResp.getLiveSerieInfo();
                serieInfo = liveSerie;
                switch (type) {
                    case 10027:

                        if (!hasMore) {
                            view.setFootDone();
                        }
                        // The empty state appears only when there is no list, or when the list is
                        // empty and there is no series thumbnail. For example, an empty list whose
                        // series has a thumbnail still binds the header and pay bar.
                        if (liveListTmp == null || (liveListTmp.size() <= 0 && (liveSerie == null || liveSerie.getLiveThumb() == null))) {
                            view.showEmptyData();
                        } else {
                            bindSerieInfo(liveSerie);
                            bindPayBar(liveSerie);
                            bindLiveList(liveListTmp);
                            view.setLoadDone();
                        }
                        break;
                    case 10028:
                        if (!hasMore) {
                            view.setFootDone();
                        }
                        // A refresh rebinds the header and pay bar and replaces the adapter rows
                        // instead of adding to them.
                        bindSerieInfo(liveSerie);
                        bindPayBar(liveSerie);
                        bindLiveList(liveListTmp);
                        if (listView != null) {
                            listView.onRefreshComplete();
                        }
                        break;

                    case 10029:
                        if (!hasMore) {
                            view.setFootDone();
                        }
                        if (view != null) {
                            view.setFootDone();
                        }
                        // Load-more appends the new page with addData instead of replacing the
                        // rows, and an empty page adds nothing.
                        loadingMore = false;
                        if (liveListTmp != null && liveListTmp.size() > 0) {
                            adapter.addData(liveListTmp);
                        }
                        break;
                }
                // Runs after any of the three list types, so the adapter redraws after setData or
                // addData.
                adapter.notifyDataSetChanged();
        }
    }

    /**
     * 直播系列描述文字
     */
    private void bindSerieInfo(LiveSerieInfo liveSerie) {
        if (liveSerie == null || view == null) {
            return;
        }
        // The title is kept for sharing and for the pay dialog heading, which do not read
        // serieInfo for it.
        this.seriesTitle = liveSerie.getTitle();
        int isUserForeshow = liveSerie.getUserForeshowStatus();
        // As with the follow response, a status other than 0 or 1 keeps the previous label and
        // flag, but the button is still made visible below.
        if (0 == isUserForeshow) {
            view.getIbFocus().setText("关 注");
            view.getIbFocus().setTextColor(Color.WHITE);
            focused = false;
        } else if (1 == isUserForeshow) {
            view.getIbFocus().setText("已关注");
            view.getIbFocus().setTextColor(Color.WHITE);
            focused = true;
        }
        view.getIbFocus().setVisibility(View.VISIBLE);
        view.getBgTitle().setText(liveSerie.getTitle());
        if (!TextUtils.isEmpty(liveSerie.getDescription())) {
            view.getDescribe().setContent(liveSerie.getDescription());
        } else {
            view.getDescribe().setContent("该系列暂无描述信息");
        }
        // The count text is built from a format resource with the series' live count as its
        // argument.
        view.getCount().setText(context.getString(R.string.series_count, liveSerie.getLiveNum()));
        view.getSeriesBg().setAspectRatio((float) imageRatio);
        view.getSeriesBg().setImageUrl(liveSerie.getLiveThumb(), ZSImageOptions.withPlaceholder(context, R.drawable.live_gray_holder_shape));
        view.getSeriesImgMask().setAspectRatio((float) imageRatio);
        view.getSeriesImgMask().setImageResource(R.drawable.default_live_mask);
    }

    /**
     * 底部显示价格
     */
    private void bindPayBar(final LiveSerieInfo liveSerie) {
        if (liveSerie == null || view == null) {
            return;
        }
        // The pay bar appears only when the series costs money and has not been paid for; in every
        // other case it is hidden.
        boolean isCost = liveSerie.getIsCost();
        boolean isSale = liveSerie.getIsSale();
        boolean isPaid = liveSerie.getIsPaid();
        if (isCost && isPaid == false) {
            view.getLiveSeriesDetailPayBar().setVisibility(View.VISIBLE);
            if (isSale) {
                showOriginalPrice = false;
                view.getLayoutSeriesTime().setVisibility(View.VISIBLE);
                CountdownView saleCountdown = view.getSaleCountdown();
                saleCountdown.setTextColor("da4644");
                saleCountdown.setFrameColor("da4644");
                saleCountdown.setLabel("");
                long currentTime = System.currentTimeMillis();
                // The sale end time is multiplied by 1000, so it is taken to be in seconds. For
                // example, an end time of 100 gives 100,000 ms, and with a clock of 40,000 ms the
                // countdown starts at 60,000 ms.
                long saleEndTime = liveSerie.getSaleEndTime() * 1000L;

                long remainTime = saleEndTime - currentTime;
                saleCountdown.setRemainingTime(remainTime);
                saleCountdown.reset();
                saleCountdown.start();
                // When the sale ends, the bar switches to the same layout as the no-sale branch
                // and sets showOriginalPrice, so the next pay dialog charges the regular price.
                saleCountdown.setOnFinishListener(new CountdownView.OnCountdownFinishListener() {
                    @Override
                    public void onFinish() {
                        showOriginalPrice = true;
                        view.getLayoutSeriesTime().setVisibility(View.GONE);
                        view.getSeriesSalePrice().setText(liveSerie.getRmbPrice() + " 元");
                        view.getSeriesPrice().setVisibility(View.GONE);
                    }
                });

                // During a sale, the sale price is shown in the main price view and the regular
                // price is shown next to it, struck through.
                view.getSeriesSalePrice().setText(liveSerie.getRmbSalePrice());
                TextView seriesPrice = view.getSeriesPrice();
                seriesPrice.setText(liveSerie.getRmbPrice() + " 元");
                // setFlags replaces the whole flag set of the paint with the strike-through flag.
                seriesPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // With no sale running, the regular price goes into the main price view and the
                // struck-through view is hidden.
                showOriginalPrice = true;
                view.getLayoutSeriesTime().setVisibility(View.GONE);
                view.getSeriesSalePrice().setText(liveSerie.getRmbPrice() + " 元");
                view.getSeriesPrice().setVisibility(View.GONE);
            }
        } else {
            view.getLiveSeriesDetailPayBar().setVisibility(View.GONE);
        }
    }

    public final boolean isFocused() {
        return focused;
    }

    /**
     * 直播系列列表数据
     */
    private void bindLiveList(List<BaseDelegatedMod> liveList) {
        // A null list becomes an empty one, so the adapter is cleared instead of keeping old rows.
        if (liveList == null) {
            liveList = new ArrayList<BaseDelegatedMod>();
        }
        adapter.setData(liveList);
    }

    /**
     * 分享 activity
     *
     */
    public final void showShareDialog(final Activity context, final String from) {
        // The dialog, its grid and its item listener are built on the first call only; later calls
        // just show the same dialog again.
        if (shareDialog == null) {
            shareDialog = new Dialog(context, R.style.host_info_dlg);
            shareDialog.setContentView(R.layout.live_share_live_dialog_layout);
            Display display = context.getWindowManager().getDefaultDisplay();
            Window window = shareDialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            // The dialog window is placed at the bottom and stretched to the full display width.
            wl.width = display.getWidth();
            shareDialog.getWindow().setAttributes(wl);
            shareDialog.getWindow().setWindowAnimations(R.style.sharelivedialog);
            GridView gvShare = (GridView) shareDialog.findViewById(LiveIds.gv_share_live_dialog);
            ShareAdapter liveShareAdapter = new ShareAdapter(context);
            gvShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // When LoginChecker.check returns false, the dialog only closes and nothing is
                    // shared.
                    if (LoginChecker.check(context)) {

                        int shareChannelId = -1;
                        // Grid positions 0 to 3 keep their own number as the channel id, position
                        // 4 becomes 11 and position 5 becomes 12; any other position sends -1.
                        switch (position) {
                            case 0:
                                shareChannelId = 0;
                                break;
                            case 1:
                                shareChannelId = 1;
                                break;
                            case 2:
                                shareChannelId = 2;
                                break;
                            case 3:
                                shareChannelId = 3;
                                break;
                            case 4:
                                shareChannelId = 11;
                                break;
                            case 5:
                                shareChannelId = 12;
                                break;
                        }

                        // The series id is passed as a string in the forshow-id slot of share.
                        share(context, shareChannelId, seriesTitle, from, serieId + "");

                        shareDialog.dismiss();
                    } else {
                        shareDialog.dismiss();
                    }
                }
            });
            gvShare.setAdapter(liveShareAdapter);
        }
        shareDialog.show();
    }

    /**
     * 游客显示登录窗口
     *
     */
    public final void showLoginDialog() {
        // The dialog and its cancel listener are created once; the message and the confirm
        // listener are set again on every show.
        if (loginDialog == null) {
            loginDialog = new LiveDialog(context, R.layout.live_dialog);
            Button cancelButton = (Button) loginDialog.findViewById(LiveIds.dialog_cancel);
            loginDialog.setCanceledOnTouchOutside(false);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    loginDialog.dismiss();
                }
            });
        }
        TextView tv = (TextView) loginDialog.findViewById(LiveIds.dialog_message_info);
        tv.setText(context.getResources().getString(R.string.live_tourist_login_dialog));

        Button confirmButton = (Button) loginDialog.findViewById(LiveIds.dialog_confirm);
        confirmButton.setText(R.string.btn_sure);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Both branches close the dialog, and login is started only when
                // LoginChecker.check returns true.
                if (LoginChecker.check(context)) {
                    LiveHelper.startLogin(context);
                    loginDialog.dismiss();
                } else {
                    loginDialog.dismiss();
                }
            }
        });
        loginDialog.show();
    }

    public final void share(Activity context, int shareChannelId, String key, String from, String mForshowId) {
        String shareContent = "";
        // The share text is one of two resources, picked by the parity of the current time in
        // milliseconds. For example, 1001 is odd and gives the second resource.
        if (System.currentTimeMillis() % 2 == 0) {
            shareContent += context.getString(R.string.live_share_content1);
        } else {
            shareContent += context.getString(R.string.live_share_content2);
        }
        String shareTitle = key;
        // With no title, both the title and the content are replaced: the title becomes the host
        // name plus a title resource, and the content becomes a third resource.
        if (TextUtils.isEmpty(key)) {
            shareTitle = CurLiveInfo.getHostName() + " " + context.getString(R.string.live_share_title);
            shareContent = context.getString(R.string.live_share_content3);
        }
        // serieInfo comes from the last list response, so sharing before any list has loaded
        // does nothing.
        if (serieInfo == null) {
            return;
        }
        // The short URL and the thumbnail come from the last list response; the host, live and
        // room fields come from CurLiveInfo.
        LiveShareInfo liveShareInfo = new LiveShareInfo(shareChannelId, CurLiveInfo.getHostID(), CurLiveInfo.getHostName(), CurLiveInfo.getLiveId(), mForshowId, shareTitle, shareContent, serieInfo.getShortUrl(), serieInfo.getLiveThumb(), from, 0, MySelfInfo.getInstance().getId(), CurLiveInfo.getRoomNum());
        LiveHelper.shareLive(liveShareInfo);
    }

    /**
     * http错误响应
     *
     */
    @Override
    public final void onHttpError(HttpResponse response) {
        // Handles failures per request type: a toast for follow, ending the refresh or load-more
        // state for the list types, and cleanup for purchase.
        switch (response.getType()) {
            case 10030:
                ToastUtils.show(context, context.getString(R.string.network_error));
                break;
            case 10027:
                // A failed first load also shows the empty state when the list view is set.
                if (listView != null) {
                    listView.onRefreshComplete();
                    view.showEmptyData();
                }
            case 10028:
                if (listView != null) {
                    listView.onRefreshComplete();
                }
                break;
            // A failed load-more marks the footer done and clears loadingMore, so the next
            // load-more can start.
            case 10029:
                if (view != null) {
                    view.setFootDone();
                }
                loadingMore = false;
                break;
            case 1007:
                // A toast appears unless the head status equals 700. Any exception while reading
                // the body, such as a null body, is swallowed, so the loading dialog is still
                // dismissed.
                try {
                    if (response.getBody().getHeadStatus() != 700)
                        ToastUtils.show(context, "购买专辑失败");
                } catch (Exception e) {
                }

                dismissLoading();
                loadFailed = false;
                break;
        }
    }

    public final void showPayDialog() {
        if (serieInfo == null) {
            return;
        }
        // The price comes from parsing the string with Float.valueOf, which throws
        // NumberFormatException on text that is not a number. For example, a sale price of "9.9"
        // gives 9.9f while showOriginalPrice is false.
        price = 0f;
        if (!showOriginalPrice) {
            price = Float.valueOf(serieInfo.getRmbSalePrice());
        } else {
            price = Float.valueOf(serieInfo.getRmbPrice());
        }
        // The dialog is built once, but its title and price text are set again on every show;
        // the confirm listener reads the price field, so it charges the current price.
        if (payDialog == null) {
            payDialog = new LiveDialog(context, R.layout.live_series_paylive_dialog);
            Button cancelButton = (Button) payDialog.findViewById(LiveIds.dialog_cancel);
            Button confirmButton = (Button) payDialog.findViewById(LiveIds.dialog_confirm);
            payDialog.setCanceledOnTouchOutside(false);
            cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    payDialog.dismiss();
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    payDialog.dismiss();
                    purchase(price);
                }
            });
        }
        // Html.fromHtml turns the font tag into red styled text around the price in the second
        // message line.
        String str = "直播系列价格：<font color='red'>" + price + "</font>元";
        TextView tv = (TextView) payDialog.findViewById(LiveIds.dialog_message_info);
        TextView tw = (TextView) payDialog.findViewById(LiveIds.pay_dialog_message_info_two);
        tv.setText(seriesTitle);
        tw.setText(Html.fromHtml(str));
        payDialog.show();
    }

    private void dismissLoading() {
        // Dismisses only a dialog that is currently showing, so calling this more than once does
        // nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public final void purchase(float mCurrentLivePrize) {
        // The purchase is refused when the app id from the last list response differs from this
        // app's id; a null fromAppId is refused too, because equals(null) returns false.
        if (!LiveHelper.getAppId().equals(fromAppId)) {
            ToastUtils.show(context, "对不起，该直播内容不支持跨app购买");
            return;
        }

        // The flag is set before paying, so that refreshIfPending reloads the list afterwards.
        // serieInfo must not be null here, and showPayDialog checks this before it can reach this
        // call.
        payPending = true;
        LiveHelper.pay(4, serieInfo.getLiveSerieId(), mCurrentLivePrize);
    }
}
