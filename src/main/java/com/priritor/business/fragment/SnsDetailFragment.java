/*
 * Shows one web page, whose URL comes from the fragment arguments, in a full-screen web view with
 * a loading overlay stacked on top. newInstance stores the URL, onCreate reads it back,
 * onCreateView builds the view stack, and onViewCreated wires the helpers, loads the page and
 * registers a broadcast receiver for the two refresh actions. loadPage rebuilds any URL that
 * carries "&userid" with the current user id, and onResume reloads such pages each time the
 * fragment resumes. Clicks reported by the page's JavaScript are sent to the community screen, to
 * group chat or login, or to the shared handler.
 */
package com.priritor.business.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.priritor.business.activity.BusinessCommunityActivity;
import com.tuita.sdk.AppInfoUtils;
import com.tuita.sdk.im.db.module.Group;
import com.veldania.priritor.R;
import com.veldania.priritor.im.services.IMService;
import com.veldania.priritor.im.util.ImUserUtils;
import com.veldania.priritor.im.util.ChatNavigator;
import com.veldania.priritor.module.JSClick;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.net.NetConstants;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.webview.CBaseWebView;
import com.veldania.priritor.ui.webview.JavascriptInterface;
import com.veldania.priritor.utils.PageStatsRecorder;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.utils.JsClickHandler;
import com.veldania.priritor.utils.WebLauncher;

public class SnsDetailFragment extends Fragment implements LoadingHelper.RefreshListener, JavascriptInterface.JsClickListener {
    CBaseWebView webView;
    LoadingHelper loadingController;
    /**
     * Starts as the argument URL, but loadPage may overwrite it with a rebuilt "myzsorg" URL, so
     * later loads use the rebuilt form.
     */
    private String url;
    /**
     * When this equals 1, the next onResume loads the page once and resets it to 0.
     */
    private int reloadPending;
    // 监听群聊
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The group-list action only reloads a page whose URL contains "getGroupChatLists",
            // and reload keeps the web view's current URL; the home action instead goes through
            // loadPage, which can rebuild the URL first.
            if ("ACTION_UPDATE_CIRCLE_IMGROUP_LIST".equals(intent.getAction())) {
                intent.getLongExtra("group_id", 0);
                if (url != null && url.contains("getGroupChatLists")) {
                    webView.reload();
                }
            }
            else if ("com.updatehomeWebview".equals(intent.getAction())){
                loadPage();
            }

        };
    };

    /**
     * The URL is stored under the key "position", which onCreate reads back, so it also survives
     * when the framework re-creates the fragment from its arguments.
     */
    public static SnsDetailFragment newInstance(String url) {
        SnsDetailFragment f = new SnsDetailFragment();

        Bundle args = new Bundle();
        args.putString("position", url);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both children fill the frame, and the loading layout, added second, is drawn above the
        // web view.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout fl = new FrameLayout(getActivity());
        fl.setLayoutParams(lp);
        webView = new CBaseWebView(getActivity());
        webView.setLayoutParams(lp);
        View view = inflater.inflate(R.layout.loading, null, false);
        fl.addView(webView);
        fl.addView(view);
        return fl;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The settings and both listeners are in place before loadPage issues the first loadUrl.
        webView.initSettings();
        webView.setOnJSClickListener(this);
        // The overlay is found by id inside the returned frame; registering this fragment as
        // refresh listener makes the overlay's refresh action call clickRefresh.
        loadingController = new LoadingHelper(getActivity(), view.findViewById(R.id.ll_data_loading));
        loadingController.setRefreshListener(this);
        webView.setLoadingHelper(loadingController);
        loadingController.showLoading();
        loadPage();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_UPDATE_CIRCLE_IMGROUP_LIST");
        filter.addAction("com.updatehomeWebview");
        // The receiver is registered on the activity and is unregistered in onDestroyView, so a
        // page whose view the pager rebuilds registers it once.
        getActivity().registerReceiver(refreshReceiver, filter);
    }

    private void loadPage() {
        // Any URL containing "&userid" is replaced with a freshly built myzsorg URL, so if the
        // logged-in user changes, e.g. from id 5 to 7, the next load asks for user 7's page.
        if (url != null && url.contains("&userid")) {
            url = UrlConfig.getCloudingHost()
                    + "ZsorgCli/myzsorg?org_alias=" + AppInfoUtils.getOrgAlias(getContext()) + "&userid=" + UserManager.getInstance().getUserId()
                    + "&pfvc=" + NetConstants.getPfvc() + "&ydytype=1";
        }
        PageStatsRecorder.record(getActivity(), url);
        webView.loadUrl(url);
    }

    @Override
    public void onJSClick(JSClick jsc) {
        try {
            // An index jump opens the community screen and returns before the shared handler runs;
            // a type of "close" also finishes the host activity.
            if (jsc.isIndexJump) {
                BusinessCommunityActivity.invoke(getContext(), jsc.projectId, jsc.image(), jsc.getSname(),jsc.getRegion());
                if ("close".equals(jsc.getType())) {
                    getActivity().finish();
                }
                return;
            }
            // This branch does not return, so JsClickHandler.handle still runs for interest-group
            // clicks after the group, chat or login screen is opened.
            if (jsc.isInterestGroup) {
                if (WebLauncher.isLoggedIn()) {
                    // A non-numeric interest id makes Long.valueOf throw; the catch below only
                    // prints the trace and the click does nothing more.
                    Group mGroup =
                            IMService.getInstance().getGroup(Long.valueOf(jsc.getInterest_id()));
                    if (mGroup == null) {
                        ImUserUtils.openGroupDetail(getActivity(), Long.valueOf(jsc.getInterest_id()), jsc.getInterest_name());
                    } else {
                        ChatNavigator.openGroupChat(getActivity(), mGroup, 0);
                    }
                } else {
                    WebLauncher.openLogin(getActivity(), true);
                }
            }
            JsClickHandler.handle(getActivity(), jsc, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // User-specific pages are reloaded on every resume so they match the current login.
        if (url != null && url.contains("&userid")) {
            loadPage();
        }
        if (reloadPending == 1) {
            loadPage();
            reloadPending = 0;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters on the activity, the same object the receiver was registered on in
        // onViewCreated.
        getActivity().unregisterReceiver(refreshReceiver);
    }

    @Override
    public void clickRefresh() {
        // The page is refreshed only once its view exists.
        if(webView!=null){
            if (url != null) {
                loadPage();
            }
        }

    }

}
