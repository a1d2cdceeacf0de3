/*
 * Builds a home tab with a swipeable tab pager of home-ball entries and a row of up to five
 * recommended organization shortcuts. On view creation it first shows both from per-user JSON
 * cached in KeyValueStore, then asks HomeRecommendPresenter to reload them. The presenter is
 * handed this fragment, and the RecommendedDataCallback methods implemented here apply the
 * results: setupPager rebuilds the pager and showRecommend fills the shortcut slots. A tapped
 * shortcut's tagged BodyBean goes back to the presenter, and onRecommendedBodyLoaded chooses
 * between the community page and the join-VIP page. onResume reloads when the signed-in user id
 * differs from the one the last load used.
 */
package com.priritor.special.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priritor.business.activity.BusinessCommunityActivity;
import com.priritor.business.activity.BusinessJoinVIPActivity;
import com.priritor.business.models.BusinessCommunityInfoBean;
import com.priritor.business.models.BusinessCommunityInfoResponse;
import com.priritor.business.models.BusinessCommunityVipBean;
import com.priritor.special.models.entity.CloudChainHomeRecommendedData;
import com.priritor.special.views.AppBarStateChangeListener;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.activity.InCommunityActivity;
import com.veldania.priritor.activity.ScaningActivity;
import com.veldania.priritor.activity.SearchAllActivity;
import com.veldania.priritor.circle.ui.CPairFirstListView;
import com.veldania.priritor.circle.view.PagerSlidingTabStrip;
import com.veldania.priritor.circle.view.PagerSlidingTabStrip1;
import com.veldania.priritor.common.utils.KeyValueStore;
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.module.HomeBallBean;
import com.veldania.priritor.module.listmodule.BaseInvoke;
import com.veldania.priritor.utils.IntentUtils;
import com.veldania.priritor.utils.Preferences;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.utils.WebLauncher;
import com.veldania.priritor.ydypt.module.CloudingConfigBean;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import app.presenter.HomeRecommendPresenter;

import cloud.rallazo.CommunityPagerAdapter;

import cloud.melsatia.CloudChainRecommendedCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * 云通主页面
 */
public class CloudChainHomePageTabFragment extends BaseTabFragment implements View.OnClickListener, PagerSlidingTabStrip1.OnTabSelectedListener, CloudChainRecommendedCallbacks.RecommendedDataCallback {

    private PagerSlidingTabStrip       slidingTab;
    private ViewPager                  viewPager;
    private CommunityPagerAdapter      pagerAdapter;
    private TextView                   contentSearch;
    private ImageView                  scanIcon;
    private HomeRecommendPresenter     homePresenter;
    /**
     * Entries bound to the pager, indexed by tab position in onTabSelected; stays null until
     * setupPager receives a non-null list.
     */
    private List<HomeBallBean>         homeBalls;
    private LinearLayout               recommendContainer;
    private CPairFirstListView         pairFirstList;
    private LinearLayout               titleLayout1;
    private LinearLayout               titleLayout2;
    private LinearLayout               titleLayout3;
    private LinearLayout               titleLayout4;
    private LinearLayout               titleLayout5;
    private AppBarLayout               appBarLayout;
    private LinearLayout               headLayout;
    private ImageView                  barIcon;
    private TextView                   barSearch;
    // 分页
    private int                        pageIndex    = 1;
    private Preferences configManager = Preferences.getInstance();
    /**
     * The five shortcut slots in layout order; showRecommend fills slot i from body entry i, so
     * this order decides where each organization appears.
     */
    private List<LinearLayout>         titleLayouts = new ArrayList<LinearLayout>();
    /**
     * Only carried through the saved-state bundle under the key "circlelist".
     */
    private List<HomeBallBean>         circleList;
    private boolean                    visibleFlag;
    /**
     * Full-size params whose margins setupPager zeroes when the pager has a single page.
     */
    private android.widget.FrameLayout.LayoutParams pagerLayoutParams;
    /**
     * User id that the last load was made for; onResume compares the current id against it to
     * decide whether to reload everything.
     */
    private String currentUserId = "";
    private View slidingUnderline;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null bundle means the fragment is being recreated, so the flag and list written by
        // onSaveInstanceState are read back under the same keys.
        if (savedInstanceState != null) {
            visibleFlag = savedInstanceState.getBoolean("visible");
            circleList = (List<HomeBallBean>) savedInstanceState.getSerializable("circlelist");
        }
        View view = inflater.inflate(R.layout.fragment_cloud_chain_homepage, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        slidingTab = view.findViewById(R.id.cloud_chain_home_sliding_tab);
        // A tap on the tab already shown opens its page (onTabSelected).
        slidingTab.setOnTabSelectedListener(this);
        viewPager = view.findViewById(R.id.cloud_chain_home_vp);
        contentSearch = view.findViewById(R.id.cloud_chain_home_contant_search);
        scanIcon = view.findViewById(R.id.cloud_chain_home_scan);
        recommendContainer = view.findViewById(R.id.cloud_chain_home_recommend_container);
        pairFirstList = view.findViewById(R.id.pair_first);
        titleLayout1 = view.findViewById(R.id.cloud_title_layout1);
        titleLayout2 = view.findViewById(R.id.cloud_title_layout2);
        titleLayout3 = view.findViewById(R.id.cloud_title_layout3);
        titleLayout4 = view.findViewById(R.id.cloud_title_layout4);
        titleLayout5 = view.findViewById(R.id.cloud_title_layout5);
        slidingUnderline = view.findViewById(R.id.cloud_chain_home_sliding_unline);
        // The fragment can outlive its view and get a new one, so the list is cleared first;
        // otherwise it would keep stale layouts from the old view and the five new ones would sit
        // at indices 5 to 9.
        titleLayouts.clear();
        titleLayouts.add(titleLayout1);
        titleLayouts.add(titleLayout2);
        titleLayouts.add(titleLayout3);
        titleLayouts.add(titleLayout4);
        titleLayouts.add(titleLayout5);
        appBarLayout = view.findViewById(R.id.app_bar_layout);
        headLayout = view.findViewById(R.id.head_layout);
        barIcon = view.findViewById(R.id.cloud_chain_home_bar_icon);
        barSearch = view.findViewById(R.id.cloud_chain_home_bar_search);
        contentSearch.setOnClickListener(this);
        barSearch.setOnClickListener(this);
        titleLayout1.setOnClickListener(this);
        titleLayout2.setOnClickListener(this);
        titleLayout3.setOnClickListener(this);
        titleLayout4.setOnClickListener(this);
        titleLayout5.setOnClickListener(this);
        scanIcon.setOnClickListener(this);

        // In the expanded state the large search area is on screen, so the compact bar icon and
        // search box are redundant; they appear only once the bar collapses.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // 展开时隐藏标题栏中的图标和搜索框，折叠时显示
                if (state == State.EXPANDED) {
                    barIcon.setVisibility(View.INVISIBLE);
                    barSearch.setVisibility(View.INVISIBLE);
                } else if (state == State.COLLAPSED) {
                    barIcon.setVisibility(View.VISIBLE);
                    barSearch.setVisibility(View.VISIBLE);
                }
            }
        });
        pagerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // A colour int of 0 is fully transparent, so the strip's underline is not drawn visibly.
        slidingTab.setUnderlineColor(0);
        slidingTab.setTextSize(getResources().getDimensionPixelSize(R.dimen.space_16));
        slidingTab.setUnderlineHeight(1);
        slidingTab.setIndicatorColor(getResources().getColor(R.color.cloud_chain_sliding_text_table));
        slidingTab.setSelectedTextColor(getResources().getColor(R.color.cloud_chain_sliding_text_color_selected));
        slidingTab.setTextColor(getResources().getColor(R.color.cloud_chain_sliding_text_table));
        slidingTab.setBackgroundColor(getResources().getColor(com.tuita.sdk.R.color.white));
        // Temporary limit; setupPager replaces it with the number of entries once a list is bound.
        viewPager.setOffscreenPageLimit(3);
        homePresenter = new HomeRecommendPresenter(this);
        currentUserId = UserManager.getInstance().getUserId();
        if (homePresenter != null) {
            // Keys carry the user id, so each account restores its own cached list; the empty
            // default means no cache and the pager stays empty until the network load.
            String homeKey = "homeball" + UserManager.getInstance().getUserId();
            String homeListCache = KeyValueStore.getInstance().getString(0L, homeKey, "");
            if (!TextUtils.isEmpty(homeListCache)) {
                // The TypeToken keeps the generic element type so Gson builds HomeBallBean objects
                // rather than maps.
                List<HomeBallBean> homelist = new Gson().fromJson(homeListCache, new TypeToken<List<HomeBallBean>>() {}
                                                                  .getType());
                setupPager(homelist);
            }
        }
        if (homePresenter != null) {
            String cacheKey = "remm" + UserManager.getInstance().getUserId();
            String remCache = KeyValueStore.getInstance().getString(0L, cacheKey, "");
            if (!TextUtils.isEmpty(remCache)) {
                // A corrupt cached recommendation is ignored and the shortcut row keeps its layout
                // state until the network result arrives.
                try {
                    CloudChainHomeRecommendedData data = new Gson().fromJson(remCache, CloudChainHomeRecommendedData.class);
                    showRecommend(data);
                } catch (Exception e) {

                }

            }
        }
        // Network loads start after the cache restore, so cached content is shown first and
        // replaced when fresh data arrives.
        homePresenter.loadHomeBalls(true, false);
        refreshData(true, false);
    }

    /**
     * Loads only the recommendation row; the presenter call always uses the fixed arguments (true,
     * false).
     */
    private void refreshData(boolean clear, boolean isCache) {
        if (homePresenter != null) {
            homePresenter.loadHomeRecommend(true, false);
        }
    }

    /**
     * 小蜜蜂列表数据加载完成后的回调
     *
     * @param data 小蜜蜂的数据列表
     * @param cache 是否属于缓存
     */
    @Override
    public void onRecommendedListLoaded(List<HomeBallBean> data, boolean cache) {
        // A null list leaves the current pager untouched.
        if (data != null) {
            setupPager(data);
        }
    }

    /**
     * 推荐列表加载完成后的回调，有数据的情况下设置数据，没有数据的话隐藏推荐区域
     *
     * @param data 加载完的推荐列表数据
     */
    @Override
    public void onRecommendedDataLoaded(CloudChainHomeRecommendedData data) {
        if (data != null) {
            showRecommend(data);
        } else {
            // No data hides both the shortcut container and the list beneath it.
            recommendContainer.setVisibility(View.GONE);
            pairFirstList.setVisibility(View.GONE);

        }
    }

    private void showRecommend(CloudChainHomeRecommendedData data) {
        List<CloudChainHomeRecommendedData.BodyBean> body = data.getBody();
        if (body != null && body.size() > 0) {
            // All slots are hidden first so a shorter new body does not leave entries from an
            // earlier call; INVISIBLE keeps their space, e.g. a body of 3 shows slots 0 to 2 and
            // leaves 3 and 4 blank.
            for (int i = 0; i < titleLayouts.size(); i++) {
                titleLayouts.get(i).setVisibility(View.INVISIBLE);
            }
            recommendContainer.setVisibility(View.VISIBLE);
            pairFirstList.setVisibility(View.VISIBLE);
            // Bounded by both sizes, so entries beyond the fifth are dropped.
            for (int i = 0; i < body.size() && i < titleLayouts.size(); i++) {
                LinearLayout titleLayout = titleLayouts.get(i);
                titleLayout.setVisibility(View.VISIBLE);
                // onClick reads this tag back to know which organization was tapped.
                titleLayout.setTag(body.get(i));
                ImageView imageICon = titleLayout.findViewById(R.id.title_icon);
                TextView titleName = titleLayout.findViewById(R.id.title_name);
                if (!TextUtils.isEmpty(body.get(i).getLogo_url())) {
                    // The logo is cached both in memory and on disk, so repeated calls reuse the
                    // loaded image.
                    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).displayer(new SimpleBitmapDisplayer()).build();
                    ImageLoader.getInstance().displayImage(body.get(i).getLogo_url(), imageICon, options);
                } else {
                    imageICon.setImageResource(R.drawable.cloud_pingtai_default_cion);
                }
                String name = body.get(i).getOrganization();
                // Names longer than five characters are cut to their first five, e.g. a
                // seven-character name loses its last two; substring counts UTF-16 units.
                if (!TextUtils.isEmpty(name) && name.length() > 5) {
                    name = name.substring(0, 5);
                }
                titleName.setText(name);
            }
        } else {
            recommendContainer.setVisibility(View.GONE);
            pairFirstList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecommendedBodyLoaded(final CloudChainHomeRecommendedData.BodyBean data, BusinessCommunityInfoResponse response) {
        // Users who are not logged in are sent to login and no community page opens.
        if (!WebLauncher.isLogin()) {
            WebLauncher.toLogin(getContext());
        } else {
            // A null response does nothing.
            if (response != null){
                BusinessCommunityInfoBean mInfo = response.getInfo();
                // The response must carry both info and isvip, as the test dereferences them
                // directly. access_auth "1" always enters; "2" enters for any isPay except "0";
                // "3" enters only with isPay "2"; isPay "3", "4" or "5" enter whatever access_auth
                // is. For example, access_auth "3" with isPay "1" goes to the join page.
                BusinessCommunityVipBean mIsvip = response.getIsvip();
                // 满足访问条件时进入社区，否则进入加入会员页
                if (mInfo.getAccess_auth().equals("1")
                        || (mInfo.getAccess_auth().equals("2") && !mIsvip.getIsPay().equals("0"))
                        || (mInfo.getAccess_auth().equals("3") && mIsvip.getIsPay().equals("2"))
                        || mIsvip.getIsPay().equals("3") || mIsvip.getIsPay().equals("4")
                        || mIsvip.getIsPay().equals("5")) {
                    // The community page is opened with the tapped entry's fields, while the join
                    // page below uses the fetched server info.
                    BusinessCommunityActivity.invoke(getActivity(), data.getId(), data.getLogo_url(), data.getOrganization(), data.getOrg_alias(), data.getCategory_type());
                } else {
                    BusinessJoinVIPActivity.invoke(activity, mInfo.getLogo_url(), mInfo.getOrganization(), mInfo.getOrg_alias(), mInfo.getAccess_auth(), mIsvip.getIsPay(), mInfo.getIntro(), mInfo.getIs_buy_vip(),
                            mIsvip.getIs_expired());
                }
            }
        }
    }

    @Override
    public void onTabSelected(int preposition, int curposition) {
        // Only a tap on the tab that is already selected acts; moving to another tab is left to
        // the pager.
        if (preposition == curposition) {
            if (homeBalls == null) {
                return;
            }
            // curposition indexes homeBalls, the same list the tab strip was built from in
            // setupPager.
            HomeBallBean tags = homeBalls.get(curposition);
            if (tags != null) {
                boolean issubscription = tags.isSubscription();
                String category_name = tags.getCategory();
                tags.getMD5();
                int invoke_type = tags.getInvokeType();
                // Invoke types 70 and 23 are checked before the category, so such entries never
                // reach the category branches; categories matching no branch do nothing.
                if (invoke_type == 70) {
                    WebLauncher.openByTitle(getActivity(), tags.getTitle());
                } else if (invoke_type == 23) {
                    InCommunityActivity.invoke(getActivity(), tags.getSrpId(), tags.getKeyword(), "", "", "", "", 0L);
                } else if (category_name.equals(HomeBallBean.SRP) || category_name.equals(HomeBallBean.SPECIAL) || category_name.equals(HomeBallBean.OTHERWEB)) {
                    // Subscription entries jump with mode 8 and a fixed string argument; the rest
                    // use mode 0 with the entry's keyword, srpId and image.
                    if (issubscription) {
                        IntentUtils.jump(8, getActivity(), "2131362623");
                    } else {
                        IntentUtils.jump(0, getActivity(), tags.getKeyword(), tags.getSrpId(), tags.getImage());
                    }
                } else if (category_name.equals(HomeBallBean.INTEREST)) {
                    // Interest entries are wrapped in a BaseInvoke carrying type, srpId and
                    // keyword and dispatched through IntentUtils.invoke.
                    BaseInvoke ac = new BaseInvoke();
                    ac.setType(tags.getInvokeType());
                    ac.setSrpId(tags.getSrpId());
                    ac.setKeyword(tags.getKeyword());
                    IntentUtils.invoke(getActivity(), ac);
                }
            }

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("visible", visibleFlag);
        // The cast needs circleList to be an ArrayList or null; the keys must match those read in
        // onCreateView.
        outState.putSerializable("circlelist", (ArrayList<HomeBallBean>) circleList);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // TextUtils.equals treats two nulls as equal; a changed id, such as after switching
        // accounts, reloads both the pager and the shortcut row.
        if (!TextUtils.equals(UserManager.getInstance().getUserId(), currentUserId)) {
            currentUserId = UserManager.getInstance().getUserId();
            homePresenter.loadHomeBalls(true, false);
            refreshData(true, false);
        } else {
            // With the same user but no login, only the shortcut row is refreshed.
            if (!WebLauncher.isLogin()) {
                refreshData(true, false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.cloud_chain_home_contant_search:
        case R.id.cloud_chain_home_bar_search:
            // Both search entry points open search with the UUID of the first title config entry,
            // so that list must not be empty here.
            String uuid = MainApplication.getInstance().getTitleConfigList().get(0).getTabUUID();
            SearchAllActivity.invoke(getActivity(), uuid);
            break;
        case R.id.cloud_chain_home_scan:
            Intent intent = new Intent(getActivity(), ScaningActivity.class);
            startActivity(intent);
            break;
        default:
            break;
        }
        // This check runs after the switch for every click; only the shortcut slots carry a
        // BodyBean tag, which is passed on to request that community's info.
        if (view.getTag() != null && view.getTag() instanceof CloudChainHomeRecommendedData.BodyBean) {
            CloudChainHomeRecommendedData.BodyBean bodyBean = (CloudChainHomeRecommendedData.BodyBean) view.getTag();
            homePresenter.requestCommunityInfo(bodyBean);
        }
    }

    /**
     * Each call builds a new adapter; the offscreen limit equals the entry count so every page
     * stays alive, e.g. four entries keep four pages.
     */
    private void setupPager(List<HomeBallBean> balls) {
        if (balls != null) {
            homeBalls = balls;
            pagerAdapter = new CommunityPagerAdapter(getChildFragmentManager(), balls, null);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(balls.size());
            slidingTab.setViewPager(viewPager);
            slidingUnderline.setVisibility(View.VISIBLE);
            // With a single page the tab strip is hidden and the pager's margins are zeroed so it
            // fills the space.
            if (pagerAdapter.getCount() == 1) {
                slidingTab.setVisibility(View.GONE);
                pagerLayoutParams.setMargins(0, 0, 0, 0);
                viewPager.setLayoutParams(pagerLayoutParams);
            }
        }
    }
}
