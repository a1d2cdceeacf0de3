/*
 * Loads and shows the paged list of lives in one live series, and handles following and sharing
 * that series. Requests go through ApiClient with this object as listener. Each reply comes back
 * to onHttpResponse or onHttpError keyed by its request type, which decides how the adapter and
 * view are updated. A first page replaces the adapter list, while later pages are appended, using
 * the last loaded item's sort info as the cursor. The series id, adapter and list view are read
 * once in the constructor, and the share and login dialogs are built lazily and reused.
 */
package app.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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

import com.google.gson.JsonObject;
import com.veldania.priritor.live.R;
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
import com.veldania.priritor.live.net.req.LiveSeriesRequest;
import com.veldania.priritor.live.net.req.LiveFocusRequest;
import com.veldania.priritor.live.net.req.LiveShareRequest;
import com.veldania.priritor.live.net.resp.LiveSeriesListResp;
import com.veldania.priritor.live.utils.DrawableUtils;
import com.veldania.priritor.live.utils.LoginChecker;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.live.views.LiveDialog;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;
import share.ShareAdapter;
import adapter.LiveSeriesAdapter;
import ui.LiveSeriesCallback;
import ui.LiveSeriesView;

import java.util.ArrayList;
import java.util.List;

public final class LiveSeriesPresenter2 implements LiveResponseListener
{
	private LiveSeriesView liveSeriesView;
	private Context context;
	/**
	 * Sent as two parameters of each list request and used as the target of follow; stays 0 when
	 * the constructor gets no view.
	 */
	private long liveSeriesId;
	private LiveSeriesAdapter seriesAdapter;//直播适配器
	private LiveSeriesCallback callBack;
	private PullToRefreshListView listView;
	/**
	 * Holds only the most recent page returned, not the whole list, so a load-more cursor always
	 * comes from the last item of the latest page.
	 */
	private List<BaseDelegatedMod> liveList;//直播
	private Dialog shareDialog;
	private Dialog loadingDialog;
	private LiveDialog loginDialog;
	private String shareTitle;
	private String fromAppId;
	/**
	 * Replaced by each list response; sharing does not proceed while it is null.
	 */
	private LiveSerieInfo serieInfo;
	private int pageSize = 10;//分页个数
	private boolean hasMore;
	private boolean refreshing;
	private boolean focused = false;
	private boolean loadingMore = false;
	private double scale = 2.5;
	/**
	 * Set to true when a list response with a status other than 1, or a share response, has shown
	 * the live view.
	 */
	private boolean liveViewShown;
	public LiveSeriesPresenter2(Context context, LiveSeriesView liveSeriesView,  LiveSeriesCallback callBack)
	{
		this.context = context;
		this.liveSeriesView = liveSeriesView;
		this.callBack = callBack;
		if (this.liveSeriesView != null)
		{
			// Without a view these keep their defaults, and the response handlers that touch the
			// adapter expect one to have been supplied.
			this.liveSeriesId = this.liveSeriesView.getLiveSerieId();
			this.seriesAdapter = this.liveSeriesView.getListViewAdapter();
			this.listView = this.liveSeriesView.getListView();
		}
	}

	//直播列表
	public final void requestSeries(int updownTag)
	{
		// Tags 10027 and 10028 both request a first page with no sort info, and only 10029 pages
		// forward; any other tag sends nothing.
		LiveSeriesRequest req = null;
		JsonObject sortInfo = null;
		switch (updownTag)
		{
		case 10028:
		case 10027:
			req = new LiveSeriesRequest(updownTag, this);
			req.setParams(pageSize, null, liveSeriesId,liveSeriesId);
			ApiClient.getInstance().request(context, req);
			break;
		case 10029://上拉加载
			req = new LiveSeriesRequest(updownTag, this);
			int pageSizeUp =  pageSize;
			List<BaseDelegatedMod>  dataList = liveList;
			// For example, after a page of ten items whose last one is a LiveListInfo, its sort
			// info becomes the cursor. If the list is empty or the last item is none of the four
			// types, sortInfo stays null and the request matches a first-page one.
			if (dataList != null && dataList.size() > 0)
			{
				BaseDelegatedMod liveItem = dataList.get(dataList.size() - 1);
				if (liveItem instanceof LiveListInfo)
				{
					LiveListInfo o = (LiveListInfo) liveItem;
					sortInfo = o.getSortInfo();
				} else if (liveItem instanceof LiveStatInfo)
				{
					LiveStatInfo o = (LiveStatInfo) liveItem;
					sortInfo = o.getSortInfo();
				}else if (liveItem instanceof LiveSeries)
				{
					LiveSeries o = (LiveSeries) liveItem;
					sortInfo = o.getSortInfo();
				}else if (liveItem instanceof ForecastInfo)
				{
					ForecastInfo o = (ForecastInfo) liveItem;
					sortInfo = o.getSortInfo();
				}
			}
			req.setParams(pageSizeUp, sortInfo,liveSeriesId,liveSeriesId);
			ApiClient.getInstance().request(context, req);
			break;
		default:
			break;
		}
	}

	public final void refresh()
	{
		// Reloads through the 10028 path, whose response replaces the adapter list and completes
		// the pull-to-refresh.
		this.dismissLoadingDialog();
		this.requestSeries(10028);
	}

	/**
	 * 关注/取消关注
	 * 
	 * @param status
	 */
	public final void follow(int status)
	{
		// The reply arrives as type 10030, which sets the follow button and the focused flag to
		// match the returned status.
		LiveFocusRequest req = new LiveFocusRequest(10030, this);
		req.setParams(liveSeriesId, status);
		ApiClient.getInstance().request(context, req);
	}
	public final boolean isHasMore()
	{
		return this.hasMore;
	}

	public final boolean isLoadingMore()
	{
		return loadingMore;
	}

	public final void setLoadingMore(boolean loadingMore)
	{
		// The 10029 response and error paths both clear this, so callers can use it to avoid
		// overlapping load-more requests.
		this.loadingMore = loadingMore;
	}


	@Override
	public void onHttpResponse(HttpResponse response)
	{
		int type = response.getType();
		switch (type)
		{
		// A non-null payload triggers a fresh first-page load so the list reflects the change.
		case 1007:
			this.refreshing = false;
			if (response.getData() != null)
			{
				dismissLoadingDialog();
				this.requestSeries(10028);
			}
			break;
		case 10028:
		case 10027:
		case 10029:
			// All three list types share this parsing, so a load-more reply also replaces
			// liveList, serieInfo and hasMore before the type-specific branch below.
			LiveSeriesListResp listResp = (LiveSeriesListResp) response.getData();
			liveList = listResp.getLiveList();
			hasMore = listResp.isHasMore();
			// 直播对应的appId
			fromAppId	= listResp.getFromAppId();			
			serieInfo = listResp.getLiveSerieInfo();
			if(listResp.getLiveNotice()!=null){
				liveSeriesView.updateHeaderNotice(listResp.getLiveNotice());
			}
			//状态为1时创建系列，否则直接展示直播
			if (listResp.getStatus() == 1)
			{
				// Status 1 hands off to createSeries; any other status shows the live view and
				// records that it was shown.
				callBack.createSeries();
			} else
			{
				liveViewShown = true;
				callBack.showLiveView();
			}
			
			switch (response.getType())
			{
			case 10027:
				if (!hasMore)
				{
					liveSeriesView.setFootDone();
				}
				List<BaseDelegatedMod> list1 = liveList;
				if (list1 != null && list1.size() > 0)
				{
					// Only a non-empty first page replaces the adapter list and marks loading
					// done; an empty or null page shows the empty state and leaves the adapter
					// untouched.
					this.showSeriesList(list1);
					liveSeriesView.setLoadDone();
				}else{
					liveSeriesView.showEmptyData();
				}
				break;
				case 10028:
				if (!hasMore)
				{
					liveSeriesView.setFootDone();
				}
				List<BaseDelegatedMod> list4 = liveList;
				// Unlike 10027, a null list is accepted here, and showSeriesList substitutes an
				// empty one, so a refresh can clear the adapter.
				this.showSeriesList(list4);
				if (listView != null)
				{
					listView.onRefreshComplete();
				}

				break;
			case 10029://上拉加载
				if (!hasMore)
				{
					liveSeriesView.setFootDone();
				}
				if(liveSeriesView!=null && liveSeriesView!=null){
					liveSeriesView.setFootDone();
				}
				loadingMore = false;
				List<BaseDelegatedMod> list2 = liveList;
				if (null != list2)
				{
					if (list2.size() > 0)
					{
						// Appends instead of replacing, so earlier pages stay in the adapter.
						seriesAdapter.appendList(list2);// 追加分页数据
					}
				}
				break;
			}
			seriesAdapter.notifyDataSetChanged();
			break;
		case 10030://关注/取消关注
			LiveSeriesFocusInfo info = (LiveSeriesFocusInfo) response.getData();
			// Only 0 and 1 change the button; any other status leaves the button and focused as
			// they were, and nothing changes when there is no view.
			int status = info.getUserForeshowStatus();
			if(liveSeriesView!=null){
				if (status == 0)
				{
					liveSeriesView.getIbFocus().setText("关 注");
					liveSeriesView.getIbFocus().setTextColor(Color.WHITE);
					liveSeriesView.getIbFocus().setBackgroundDrawable(DrawableUtils.createBackground(
							DrawableUtils.getBackgroundColor(context), DrawableUtils.getBackgroundColor(context), 10));
					ToastUtils.show(context, "取消关注成功");
					focused = false;
				} else if (status == 1)
				{
					
					liveSeriesView.getIbFocus().setText("已关注");
					liveSeriesView.getIbFocus().setTextColor(Color.WHITE);
					liveSeriesView.getIbFocus().setBackgroundDrawable(
							DrawableUtils
									.createBackground(0, DrawableUtils.getBackgroundColor(context), 10));
					ToastUtils.show(context, "关注成功");
					focused = true;
				}
			}
			
			break;
		case 10051:
			this.liveViewShown = true;
			this.callBack.showLiveView();
			break;
		}
	}

	public final boolean isLiveViewShown()
	{
		return liveViewShown;
	}

	public final void sendShare(String shopId, String shopname, String shopimg)
	{
		// The reply arrives as type 10051, which shows the live view.
		LiveShareRequest req = new LiveShareRequest(10051, this);
		req.setShareInfo(shopId, shopname, shopimg);
		ApiClient.getInstance().request(context, req);
	}
	public final boolean isFocused() {
		return focused;
	}

	@Override
	public void onHttpError(HttpResponse response)
	{
		int type = response.getType();
		switch (type)
		{
		case 1007:
			refreshing = false;
			try
			{
				// A null payload throws here and the exception is swallowed, so it only skips the
				// toast; a head status of 700 skips it too.
				if (response.getData().getHeadStatus() != 700)
				{
					ToastUtils.show(context, "购买专辑失败");
				}
			} catch (Exception e)
			{
			}
			dismissLoadingDialog();
			break;
		case 10027:
			if (listView != null)
			{
				listView.onRefreshComplete();
				liveSeriesView.showEmptyData();
			}
		case 10028:
			if (listView != null)
			{
				listView.onRefreshComplete();
			}
			break;
		case 10029:
			if(liveSeriesView!=null){
				liveSeriesView.setFootDone();
			}
			// Cleared on failure so that another load-more can be attempted.
			loadingMore = false;
			break;
		case 10030:
			ToastUtils.show(context, context.getString(R.string.network_error));
			break;
		default:
			break;
		}
	}
	private void showSeriesList(List<BaseDelegatedMod> list)
	{
		// Null is replaced by an empty list, so the adapter does not receive null from this
		// method.
		if (null == list)
		{
			list = new ArrayList<BaseDelegatedMod>();
		}
		seriesAdapter.setList(list);
	}
	
	/**
	 * 展示分享框
	 * 
	 * @param context
	 */
	public final void showShareDialog(final Activity context, final String from)
	{
		// Built on the first call only; the item listener keeps the activity and the from value
		// passed on that call.
		if (null == shareDialog)
		{
			shareDialog = new Dialog(context, R.style.host_info_dlg);
			shareDialog.setContentView(R.layout.live_share_live_dialog_layout);

			Display display = context.getWindowManager().getDefaultDisplay();
			Window dlgwin = shareDialog.getWindow();
			WindowManager.LayoutParams lp = dlgwin.getAttributes();
			dlgwin.setGravity(Gravity.BOTTOM);
			// Full display width and bottom gravity make the share grid span the bottom edge of
			// the screen.
			lp.width = display.getWidth();
			shareDialog.getWindow().setAttributes(lp);
			shareDialog.getWindow().setWindowAnimations(R.style.sharelivedialog);
			GridView gvShare = (GridView) shareDialog.findViewById(R.LiveIds.gv_share_live_dialog);
			ShareAdapter liveShareAdapter = new ShareAdapter(context);//分享适配器
			gvShare.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// Without a login, or before any list response has supplied serieInfo, a tap
					// just closes the dialog.
					if (!LoginChecker.isLoggedIn(context) || serieInfo == null)
					{
						shareDialog.dismiss();
					} else
					{
						Activity activity = context;
						String title = shareTitle;
						String seriesId = liveSeriesId + "";
						String shareContent = "";
						// The parity of the current time in milliseconds picks one of two content
						// strings, so repeated shares vary.
						if (System.currentTimeMillis() % 2 == 0)
						{
							shareContent += activity.getString(R.string.live_share_content1);
						} else
						{
							shareContent += activity.getString(R.string.live_share_content2);
						}
						// An empty title switches to a host-based title and replaces the content
						// with a third string, overriding the choice above.
						if (TextUtils.isEmpty(title))
						{
							title = CurLiveInfo.getHostName() + " " + activity.getString(R.string.live_share_title);
							shareContent = activity.getString(R.string.live_share_content3);
						}
						LiveHelper.shareLive(new LiveShareInfo(-1, CurLiveInfo.getHostID(), CurLiveInfo.getHostName(), CurLiveInfo.getLiveId(), seriesId, title, shareContent, serieInfo.getShortUrl(), serieInfo.getLiveThumb(), from, 0, MySelfInfo.getInstance().getId(), CurLiveInfo.getRoomNum()));
						shareDialog.dismiss();
					}
				}
			});

			gvShare.setAdapter(liveShareAdapter);
		}
		shareDialog.show();
	}
	
	/**
	 * 未登陆提示框
	 */
	public final void showLoginDialog()
	{
		if (loginDialog == null)
		{
			// The dialog and its cancel action are created once; the message text and the confirm
			// action are reset on every call.
			loginDialog = new LiveDialog(context, R.layout.live_dialog);
			Button Cancel = (Button) loginDialog.findViewById(R.LiveIds.dialog_cancel);
			loginDialog.setCanceledOnTouchOutside(false);
			Cancel.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View arg0)
				{
					loginDialog.dismiss();
				}
			});
		}
		TextView info = (TextView) loginDialog.findViewById(R.LiveIds.dialog_message_info);
		info.setText(context.getResources().getString(R.string.live_tourist_login_dialog));
		Button Confirm = (Button) loginDialog.findViewById(R.LiveIds.dialog_confirm);
		Confirm.setText(R.string.btn_sure);
		Confirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// If the user has logged in while the dialog was open, confirm just closes it;
				// otherwise login is started first.
				if (LoginChecker.isLoggedIn(context))
				{
					loginDialog.dismiss();
				} else
				{
					LiveController.login(context);
					loginDialog.dismiss();
				}
			}
		});
		loginDialog.show();
	}
	private void dismissLoadingDialog()
	{
		// Dismisses only when a dialog exists and is showing, so callers can invoke this
		// unconditionally.
		if (loadingDialog != null && loadingDialog.isShowing())
		{
			loadingDialog.dismiss();
		}
	}
}
