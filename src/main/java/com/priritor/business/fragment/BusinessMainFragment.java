/*
 * Runs a business home page: a pull-to-refresh list whose single header holds a card carousel, a
 * flipping headline strip, an organization grid and a live list, with dynamic rows below. All
 * network requests and navigation go through a BusinessNavigator presenter. The request id says
 * what a request is for: 150001 is the first load, 150002 a pull refresh or retry, and 150003
 * loading more rows. Responses come back through getListDataSuccess and onPageSelected. The fields
 * hasMoreData, canLoadMore, footerState and lastVisibleIndex are shared between the scroll
 * callbacks and these result callbacks to control paging and the footer. onAttach must store the
 * activity before onCreateView uses it, and onViewCreated creates the presenter before any request
 * is sent.
 */
package com.priritor.business.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.facebook.drawee.view.ZSImageView;
import com.priritor.business.activity.BusinessTopLineActivity;
import com.priritor.business.models.BusinessCarouseImageBean;
import com.priritor.business.models.BusinessDynamicBaseBean;
import com.priritor.business.models.BusinessDynamicCommunityItemData;
import com.priritor.business.models.BusinessDynamicItemBean;
import com.priritor.business.models.BusinessOrganBean;
import com.priritor.business.models.BusinessSetInfoBean;
import com.priritor.business.models.BusinessToplineBean;
import com.priritor.business.models.BusinessValueListBean;
import com.priritor.business.views.BannerPagerAdapter;
import com.priritor.business.views.CardBannerPagerAdapter;
import com.priritor.business.views.ToplineFlipper;
import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.view.autoscrollviewpager.AutoScrollViewPager;
import com.veldania.priritor.adapter.baselistadapter.BaseListAdapter2;
import com.veldania.priritor.adapter.baselistadapter.ListManager;
import com.veldania.priritor.circle.model.CommunityItemData;
import com.veldania.priritor.fragment.BaseFragment;
import com.veldania.priritor.live.LiveManager;
import com.veldania.priritor.live.utils.LoginChecker;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.live.views.LiveCustomLoading;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.net.NetConstants;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.pulltorefresh.CFootView;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.priritor.utils.DensityUtils;
import com.veldania.priritor.utils.ListUtils;
import com.veldania.priritor.utils.StringUtils;

import business.adapters.BusinessLiveAdapter;
import business.adapters.BusinessOrganAdapter;
import callback.CarouselCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import app.business.ui.BusinessNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment itself is the target for view clicks, list scrolling, banner card clicks, loading
 * retries and presenter data callbacks.
 */
public class BusinessMainFragment extends BaseFragment implements OnClickListener, OnScrollListener, 
	BannerPagerAdapter.OnItemClickListener, CardBannerPagerAdapter.OnCardItemClickListener, LoadingHelper.RefreshListener, CarouselCallback {
	
	/** 列表里面的头部总数 **/
	int headerCount;
	
	/** 最后可见条目的索引 **/
	private int lastVisibleIndex = 0;
    /** 是否可以加载更多 **/
    private boolean canLoadMore = true;
	
	/** 刷新的布局 **/
	PullToRefreshListView refreshListView;
	
	/**
	 * Full-screen overlay added to content_layout in onCreateView; it starts hidden and
	 * onPageSelected hides it again.
	 */
	private LiveCustomLoading liveLoading;
	
    // 网络请求布局控件
    protected LoadingHelper loadingView;
    
    /** listView **/
    private ListView listView;

    /** 适配器 **/
    BaseListAdapter2 listAdapter;
    /** 统一管理类  **/
    private ListManager listManager;
    
    /** 全局上下文对象 **/
    private Activity activity;
    
    /** 底部刷新布局 **/
    private CFootView footView;
    
    /** 底部刷新状态：0正在刷新 1没有更多数据  **/
    int footerState;
    /** 底部还有没有数据 true还有数据**/
    private boolean hasMoreData;
	
	/** 列表头布局 **/
	private LinearLayout headerLayout;
	
	/** 轮播图视图 **/
	private AutoScrollViewPager bannerViewPager;
	
	private CardBannerPagerAdapter carouselAdapter;
	
	/** 现在轮播图集数据 **/
	List carouselList;
	
	/** 轮播图指示器 图片数组 **/
	private ImageView[] indicatorDots;
	
	/** 选中轮播图 指示器 的布局 **/
	private LinearLayout indicatorLayout;
	
	/** 滚动头条最外布局 **/
	private FrameLayout topLineLayout;
	/** 滚动头条View **/
	private ToplineFlipper topLineView;
	
	/** 只有一个轮播图的显示 **/
	private FrameLayout oneBannerRoot;
	
	/** 单个轮播图view **/
	private View singleBannerView;
	
	/** 轮播 头条 列表等所在的父布局 **/
	private View part1Root;
	
	/** 直播部分布局 **/
	private View livePartView;
	
	/** 商家网格布局 **/
	private RecyclerView organRecyclerView;
	/** 商家网格布局管理器 **/
	private GridLayoutManager organLayoutManager;
	/** 商家数量 信息 **/
	private TextView organInfoText;
	/**
	 * Stays null until a response carries live items, so the layout manager and adapter are
	 * attached to the live list only once.
	 */
	private LinearLayoutManager liveLayoutManager;
	
	/** 直播列表控件 **/
	private RecyclerView liveRecyclerView;
	
	/** 商家适配器 **/
	private BusinessOrganAdapter organAdapter;
	
	/** 直播适配器 **/
	private BusinessLiveAdapter liveAdapter;
	
	/**
	 * Read from the arguments in onCreate and passed to the presenter.
	 */
	private int listType;
	
	/** 点击跳转与网络请求统一处理 **/
	BusinessNavigator presenter;
	
	/**
	 * Always stores list_type 0. onCreate reads the arguments without a null check, so the
	 * fragment must be created with arguments, as this factory does.
	 */
	public static BusinessMainFragment newInstance() {
		BusinessMainFragment listFm = new BusinessMainFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("list_type", 0);
		listFm.setArguments(bundle);
		return listFm;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		listType = bundle.getInt("list_type");
	}
	
	public static DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).build();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = View.inflate(context, R.layout.fragment_business_main, null);
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.business_listview);
		headerLayout = (LinearLayout) View.inflate(context, R.layout.business_main_header, null);
		
        bannerViewPager = (AutoScrollViewPager) headerLayout.findViewById(R.id.business_header_scroll_viewpager);
        // 轮播图
        carouselAdapter = new CardBannerPagerAdapter(context, carouselList);
        indicatorLayout = (LinearLayout) headerLayout.findViewById(R.id.business_header_banner_ll_indicator);
        oneBannerRoot = (FrameLayout) headerLayout.findViewById(R.id.business_header_one_banner_root);
        
    	bannerViewPager.setPageMargin(0);
    	// Keeping two pages on each side and not clipping children lets neighbouring cards stay
    	// built and drawn beside the current one.
    	bannerViewPager.setOffscreenPageLimit(2);
    	bannerViewPager.setClipChildren(false);
    	bannerViewPager.setAdapter(carouselAdapter);
    	
    	part1Root = headerLayout.findViewById(R.id.business_header_part1_root);
    	topLineLayout = (FrameLayout) headerLayout.findViewById(R.id.ll_top_line);
    	topLineView = new ToplineFlipper(context);
    	topLineView.attach(topLineLayout, R.layout.business_top_line_item);
    	livePartView = headerLayout.findViewById(R.id.ll_live_part);
    	// 商家 信息
    	organRecyclerView = (RecyclerView) headerLayout.findViewById(R.id.business_header_organ_gridview);
    	organInfoText = (TextView) headerLayout.findViewById(R.id.tv_business_header_organ_info);
    	liveRecyclerView = (RecyclerView) headerLayout.findViewById(R.id.business_header_live_lv);

    	// 直播 更多
        headerLayout.findViewById(R.id.tv_more_live).setOnClickListener(this);
        // 热门话题 更多去商家列表
        headerLayout.findViewById(R.id.tv_more_community).setOnClickListener(this);
        
        listView = refreshListView.getRefreshableView();
	    listView.setDividerHeight(DensityUtils.dp2px(context, 0));
	    
	    // Hidden until the first successful response makes it visible in getListDataSuccess.
	    headerLayout.setVisibility(View.GONE);
	    // The header is added here, before onViewCreated sets the adapter; older ListView versions
	    // accept header views only before setAdapter.
	    listView.addHeaderView(headerLayout);
	    headerCount = 1;
	    
		// Uses the activity stored in onAttach. The footer is only inflated here and is added
		// later by showFooterLoading or onScrollStateChanged.
		footView = (CFootView) activity.getLayoutInflater().inflate(R.layout.list_refresh_footer, null);
		footView.init();
        loadingView = new LoadingHelper(context, rootView.findViewById(R.id.ll_data_loading));
        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.content_layout);
        liveLoading = new LiveCustomLoading(activity, com.tuita.sdk.R.color.transparent);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        liveLoading.setLayoutParams(lp);
        frameLayout.addView(liveLoading);
        liveLoading.setVisibility(View.GONE);
		return rootView;
	}
	
    /* 
     * 方法描述：对View 做相关操作，并加监听器 
     */
    @Override 
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	
        // Every headline click opens the same headline activity; the clicked item's data is not
        // used.
        topLineView.setOnClickCallback(new ToplineFlipper.OnToplineClickListener() {
			
			@Override
			public void onClick(Object data) {
				BusinessTopLineActivity.invoke(context);
			}
		});
    	
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
        	
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            	// Refresh is ignored until listAdapter exists. When offline it shows a toast and
            	// ends the pull animation at once; otherwise the 150002 response ends it.
            	if (listAdapter != null) {
            		if (!LoginChecker.isConnected(context)) {
            			ToastUtils.show(context, R.string.live_loading_error);
            			refreshListView.onRefreshComplete();
            		} else {
            			requestData(150002);
            		}
            	}
            }
        
        });
        
        // Pauses image loading while scrolling and flinging, and still forwards scroll events to
        // this fragment, so onScroll and onScrollStateChanged run.
        refreshListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, this));
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position counts the list's refresh header and the one header view added in
				// onCreateView, so index 0 is that header and index 1 the first row.
				int index = position - headerCount;
				// Clicks within 2 seconds of the last accepted click are dropped, after the index
				// has been computed.
				if (isFastClick()) {
					return;
				}
				// Index 0 is skipped. An index past the adapter count counts as a click below the
				// rows: with 5 rows, position 7 gives index 6, which is more than 5.
				if (index > 0) {
					// 加载更多数据 没有新加
					if (index > listAdapter.getCount()) {
						if (footerState == 1) {
							refreshList(true);
						}
					} else {
	                    // 这里减去头部数
	                    final BusinessDynamicBaseBean dto = (BusinessDynamicBaseBean) listAdapter.getData().get(position - refreshListView.getRefreshableView().getHeaderViewsCount());
	                    // dytype 1 opens a web page and 3 a topic detail; any other value is
	                    // treated as live. Each cast assumes the matching bean subclass.
	                    if (dto.getDytype() == 1) {
	                    	// 加载Web
	                    	String url = ((BusinessDynamicItemBean)dto).getLink();
	                        presenter.openWeb(url, dto.getTitle());
	                    // 话题
	                    } else if (dto.getDytype() == 3) {
	                    	BusinessDynamicCommunityItemData data = (BusinessDynamicCommunityItemData) dto;
	                    	presenter.openBlogDetail(data);
	              		// 直播	
	                    } else {
	                    	JsonObject livejson = ((BusinessDynamicItemBean)dto).getLivejson();
	                    	presenter.openLive(livejson);
	                    }
					}
				}
			}
        	
		});
        
        
        bannerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// The pager can hold more pages than there are images, so the position is wrapped:
				// page 7 with 3 images selects dot 1.
				if (carouselList == null || carouselList.size() == 0) {
					return;
            	}
            	int newposition = position % carouselList.size();
            	updateIndicator(newposition);
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
        
        if (carouselAdapter != null) {
        	carouselAdapter.setOnItemClickListener(this);
        }
        
        // The presenter must exist before any requestData call, including the first load below
        // with id 150001.
        presenter = new BusinessNavigator(getContext(), this, listType);
        requestData(150001);
		
		// 商家适配器
        organAdapter = presenter.createOrganAdapter();
        organAdapter.setClickListener(new BusinessOrganAdapter.OnOrganClickListener() {
			
			@Override
			public void onOrganClick(View view, BusinessOrganBean data) {
				if (data != null) {
                	presenter.openOrgCircle(data.getId(), data.getLogo_url(), data.getOrganization(), data.getOrg_alias());
				}
			}
		});
        // 直播列表
        liveAdapter= presenter.createDynamicAdapter();
        liveAdapter.setClickListener(new BusinessLiveAdapter.OnLiveClickListener() {
			
			@Override
			public void onLiveClick(View view, BusinessDynamicItemBean data) {
				if (data != null) {
                	presenter.openLive(data.getLivejson());
				}
				
			}
		});
		
        // The loading view stays up until a successful response calls hideLoading. Its retry calls
        // clickRefresh, which sends 150002.
        loadingView.showLoading();
        loadingView.setRefreshListener(this);
		listAdapter = new BaseListAdapter2(context, new ArrayList<>());
        listAdapter.setEnable(true);
        listManager = new ListManager(activity);
        // Adapter and manager reference each other: the manager is bound to the adapter and list
        // view, and the adapter is given the manager.
        listManager.bind(listAdapter, refreshListView.getRefreshableView());
        // listAdapter设置统一管理类
        listAdapter.setManager(listManager);
        refreshListView.setAdapter(listAdapter);
        // When no connection is available, the failure view replaces the spinner at once, even
        // though the first request has already been sent.
        if (!LoginChecker.isAvailable(context)) {
        	loadingView.showLoadFailed();
        }
    }
    

    @Override
    public void onStart() {
        super.onStart();
    }

    
    @Override
    public void onResume() {
        super.onResume();
        // Restarts auto-scroll and jumps to the middle page, the same start used when images
        // arrive; onPageSelected wraps that page back onto a dot.
        if (bannerViewPager != null              // 对象不能为空
                && carouselAdapter != null) {
            bannerViewPager.startAutoScroll(); 					// 继续滚动  
            bannerViewPager.setCurrentItem(carouselAdapter.getCount()/2);
        }
        if (topLineView != null) {
        	topLineView.start();
        }
    }
    
    @Override
    public void onPause() {
    	super.onPause();
        // Paired with onResume, so the carousel and headlines do not animate while the fragment is
        // paused.
        if (bannerViewPager != null) {
            bannerViewPager.stopAutoScroll();    // 停止滚动
        }
        if (topLineView != null) {
        	topLineView.stop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    
    /**
     * 
     * 方法描述：网络请求调接口 
     */
    public final void requestData(int pullid) {
        // Every request goes through the presenter with one of the ids 150001, 150002 or 150003,
        // and getListDataSuccess branches on that id.
        presenter.requestData(pullid);
    }
    
	/**
	 * 最小点击时间间隔
	 */
	private final static int minTime = 2000;
	/**
	 * 上一次点击时的时间
	 */
	private static long lastClickTime = 0;
	
	/**
	 * 判断重复点击
	 * @return
	 */
	public static boolean isFastClick() {
		// Only accepted clicks move the timestamp, so rejected clicks do not extend the window.
		// Clicks at 0, 1500 and 2100 ms are accepted, rejected and accepted.
		boolean isTrue = false;
		long time = System.currentTimeMillis();
		if (time - lastClickTime < minTime) {
			isTrue = true;
		} else {
			lastClickTime = time;
		}
		return isTrue;
	}
    
    /**
     * 刷新数据
     * 
     * @param force
     */
    public final void refreshList(boolean force) {
    	// Puts the pull-to-refresh list into its refreshing state.
    	refreshListView.setRefreshing();
    }
    
    /**
     * 
     * @描述 更新viewpager轮播图下面的小圆点指示器
     */
    final void updateIndicator(int newposition) {
        // The focused drawable goes to the dot at newposition and the unfocused one to the rest.
        // Null slots are skipped, which happens when there is only one image.
        for (int i = 0; indicatorDots.length > 0 && i < indicatorDots.length; i++) {
        	ImageView ivdot = indicatorDots[i];
            if (ivdot != null) {
            	if (i == newposition) {
            		ivdot.setBackgroundResource(R.drawable.banner_ind_business_focus);
            	} else {
            		ivdot.setBackgroundResource(R.drawable.banner_ind_business_unfocus);
            	}
            }
        }
    }
    
    /** 初始化小圆点指示器 **/
    private void initIndicators() {
    	// The array gets one slot per image, but ImageViews are created only for two or more
    	// images. Each dot is 8dp square with a 10dp left margin.
    	if (carouselList == null || carouselList.size() <= 0) {
    		return;
    	}
    	int ivSize = carouselList.size();
        indicatorDots = new ImageView[ivSize];
        indicatorLayout.removeAllViews();
        if (indicatorDots.length > 1) {
            for (int i = 0; i < indicatorDots.length; i++) {
            	ImageView ivdot = new ImageView(activity);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(activity, 8), DensityUtils.dp2px(activity, 8));
                layoutParams.leftMargin = DensityUtils.dp2px(activity, 10);
                indicatorDots[i] = ivdot;
                ivdot.setLayoutParams(layoutParams);
                indicatorLayout.addView(ivdot);
            }
        }
    }
    
    /**
     * 轮播 item 点击
     * 直播跳转 或者 WEB 跳转
     */
	@Override
	public final void onItemClick(BusinessCarouseImageBean bean, int position) {
    	// Beans with an empty link are ignored even when their type is live. Type "2" opens live
    	// from livejson; any other type opens the link as a web page.
    	if (bean != null && !StringUtils.isEmpty((Object) bean.getLink())){
            String imgtype = bean.getImgtype();
            if ("2".equals(imgtype)) {
                presenter.openLive(bean.getLivejson());
            } else {
                presenter.openWeb(bean.getLink(), bean.getTitle());
            }  
        }   
	}

	@Override
	public void getCarouselSuccess(int request_id, List<BusinessCarouseImageBean> listData, String link) {
		
	}
	
	@Override
	public void getListDataSuccess(int request_id, BusinessValueListBean data) {
        // Connectivity is checked again when the response arrives; if there is none, the data is
        // dropped and the failure view is shown.
        if (!LoginChecker.isAvailable(context)) {
        	loadingView.showLoadFailed();
        	refreshListView.onRefreshComplete();
		} else {
			List<BaseListData> dynamicList = data.getDynamic().getDynamic();
			// An empty page means the server has no more rows, and that stops further load-more
			// requests.
			if (dynamicList == null || dynamicList.size() == 0) {
	            hasMoreData = false;
			} else {
	            hasMoreData = true;
			}
            headerLayout.setVisibility(View.VISIBLE);
			// Ids 150001 and 150002 rebuild the header and replace the rows; 150003 only appends
			// rows.
			switch (request_id) {
			case 150001:
			case 150002:
				ArrayList<BusinessOrganBean> organs = data.getOrgan();
				if (organs != null && organs.size() > 0) {
					if (organLayoutManager == null) {
						// Three-column grid, created once; later responses only update the
						// adapter's data.
						organLayoutManager = new GridLayoutManager(context, 3);
						organRecyclerView.setLayoutManager(organLayoutManager);
						organRecyclerView.setAdapter(organAdapter);
					}
				}
				
				ArrayList<BusinessDynamicItemBean> lives = data.getLive();
				if (lives != null && lives.size() > 0) {
					if (liveLayoutManager == null) {
						liveLayoutManager = new LinearLayoutManager(context);
						liveRecyclerView.setLayoutManager(liveLayoutManager);
						liveRecyclerView.setAdapter(liveAdapter);
					}
				}
                refreshListView.onRefreshComplete();
                if (!hasMoreData) {
                	showFooterLoading();
                }
				ArrayList<BusinessCarouseImageBean> carouseList = data.getImg();
				
				// An empty image list hides the carousel section but keeps the previous
				// carouselList.
				if (ListUtils.isNotEmpty(carouseList)) {
					carouselList = carouseList;
					if (carouselList.size() == 1) {
						final BusinessCarouseImageBean bean = (BusinessCarouseImageBean) carouselList.get(0);
						if (bean != null) {
							// 20 / 2 is 10dp of side padding. On a 1080px screen at density 3:
							// width 1080 - 60 = 1020, height 408, and the root is 225 + 408 =
							// 633px tall.
							int width = NetConstants.getScreenWidth() - DensityUtils.dp2px(context, 20 / 2) * 2;
							int height = (int) ((double) width/2.5);

							// The single card is inflated and sized once; later single-image
							// responses only rebind its image, title and click.
							if (singleBannerView == null) {
								singleBannerView = LayoutInflater.from(context).inflate(R.layout.business_card_auto_vp_item, null);
								RelativeLayout.LayoutParams oneRootPrams = new RelativeLayout.LayoutParams(width, DensityUtils.dp2px(context, 75) + height);
								oneBannerRoot.setLayoutParams(oneRootPrams);
								oneBannerRoot.addView(singleBannerView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
							}
							
							final ZSImageView bannerImage = (ZSImageView) singleBannerView.findViewById(R.id.banner_image);
							TextView tv_title = (TextView) singleBannerView.findViewById(R.id.tv_title);
				            bannerImage.setLayoutParams(new LinearLayout.LayoutParams(width, height));
				            bannerImage.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View view) {
									String imgtype = bean.getImgtype();
							        if ("2".equals(imgtype)) {
							        	// Uses the navigator's static helpers with the context,
							        	// not the presenter instance.
							        	BusinessNavigator.openLive(context, bean.getLivejson());
							        } else {
							            BusinessNavigator.openWeb(context, bean.getLink(), bean.getTitle());
							        }  
									
								}
							});
				            
				            bannerImage.setImageUrl(bean.getPicurl(), com.facebook.drawee.uil.ZSImageOptions.withRoundedCorners(context, R.drawable.default_gray, 10.0F), null);
				            tv_title.setText(bean.getTitle());
						}
						oneBannerRoot.setVisibility(View.VISIBLE);
						bannerViewPager.setVisibility(View.GONE);
						indicatorLayout.setVisibility(View.GONE);
						
					} else {
						bannerViewPager.setVisibility(View.VISIBLE);
						indicatorLayout.setVisibility(View.VISIBLE);
						oneBannerRoot.setVisibility(View.GONE);
						final List imgs = carouselList;
		                // Multiple images: the pager gets a 4-second cycling auto-scroll, the dots
		                // are rebuilt and the pager starts in the middle. With a count of 12 and 3
		                // images, page 6 selects dot 0.
		                carouselAdapter.setItems(imgs);
		                // 初始化自动轮播功能
		                if (imgs != null && imgs.size() > 0) {
		                    bannerViewPager.startAutoScroll(4000);
		                    bannerViewPager.setInterval(4000L);
		                    bannerViewPager.setCycle(true);
		                    initIndicators();
		                    int curPos = carouselAdapter.getCount() / 2;
		                    bannerViewPager.setCurrentItem(curPos);
		                    updateIndicator(curPos % carouselList.size());
		                }
					}
					part1Root.setVisibility(View.VISIBLE);
				} else {
					part1Root.setVisibility(View.GONE);
				}
				
				ArrayList<BusinessToplineBean> toplines = data.getTopline();
				// Empty headline or organ lists leave the previously shown data in place.
				if (ListUtils.isNotEmpty(toplines)) {	// 滚动头条
					topLineView.setData(toplines);
					topLineView.start();
				} 
				
				ArrayList<BusinessOrganBean> organsdata = data.getOrgan();
				if (ListUtils.isNotEmpty(organsdata)) { // 入住商家
					organAdapter.setOrgans(organsdata);
					organAdapter.notifyDataSetChanged();
				}

				BusinessSetInfoBean setinfo = data.getSetinfo();
				if (setinfo != null) {
					// Shows the organization and people counts in blue through Html.fromHtml.
					String infoHtml = setinfo.getOrg_title() 
										+ " <font color='#2A6Ad9'>" + setinfo.getOrg_num() + "</font> " 
										+ setinfo.getPeople_title() + " <font color='#2A6Ad9'>" + setinfo.getPeople_num() + "</font> ";
					organInfoText.setText(Html.fromHtml(infoHtml));
				}
				
				ArrayList<BusinessDynamicItemBean> liveData = data.getLive();
				if (ListUtils.isNotEmpty(liveData)) {
					livePartView.setVisibility(View.VISIBLE);
					liveAdapter.setItems(liveData);
					liveAdapter.notifyDataSetChanged();
				} else {
					// The live section is hidden when the response has no live items.
					livePartView.setVisibility(View.GONE);
				}
				
				// A null list is replaced by an empty one, so setData always gets a list and old
				// rows are cleared.
				if (dynamicList == null) 
					dynamicList = new ArrayList<BaseListData>();
				
				listAdapter.setData(dynamicList);
                if (!hasMoreData)
                    showFooterLoading();
                loadingView.hideLoading();
				
				break;
			case 150003:
                if (!hasMoreData)
                    showFooterLoading();
				// Only non-empty pages are appended; an empty page has already cleared
				// hasMoreData, so the footer shows no more data.
				if (dynamicList != null && dynamicList.size() > 0) { // 加载更多 只需要追加列表
					listAdapter.addData(dynamicList);
				}
				break;
			default:
				break;
			}
			// 刷新列表
			listAdapter.notifyDataSetChanged(); 
			canLoadMore = true;
		}
        
	}
	
    /** 显示页脚文字 */
    private void showFooterLoading() {
        // Despite the name, this shows the no-more-data state. The footer count check keeps
        // footView from being added twice.
        footerState = 1;
    	if (refreshListView.getRefreshableView().getFooterViewsCount() == 0) {
            refreshListView.getRefreshableView().addFooterView(footView);
        }
        if (refreshListView != null) {
            footView.showNoMoreData();
            footView.setVisibility(View.VISIBLE);
        }
    }

	@Override
	public void onAttach(Activity context) {
		super.onAttach(context);
		// Kept for inflating and for building views in onCreateView and initIndicators.
		activity = context;
	}

	@Override
	public void onClick(View v) {
		// Throttled by the shared 2-second click window.
		if (isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.business_header_refresh:
			clickRefresh();
			break;
		case R.id.tv_more_community:
			// 切换到商家列表
			Intent intent = new Intent();
	        // Broadcasts a tab-change action with tabType ORGLIST so the host screen can switch to
	        // the organization list.
	        intent.setAction("main.activity.change.tab");
	        intent.putExtra("tabType", "ORGLIST");
	        context.sendBroadcast(intent);
			break;
		case R.id.tv_more_live:
			LiveManager.getInstance().openNewLiveList(context);
			break;
		default:
			break;
		}
	}

	@Override
	public void clickRefresh() {
        // Retry from the loading view sends the same request as a pull refresh.
        requestData(150002);
	}

	@Override
	public void getListDataSuccess(int request_id, List<CommunityItemData> list) {
		
	}

	@Override
	public final void onPageSelected(int request_id) {
        // Gets the request id back from the presenter. It always hides the overlay and re-enables
        // load-more, so the next scroll to the bottom can retry.
        liveLoading.setVisibility(View.GONE);
        canLoadMore = true;
        switch (request_id) {
		case 150001:
			// For the first load with no connection, it shows failure, stops the pull animation
			// and returns before the empty-list check.
			if (!LoginChecker.isAvailable(context)) {
	        	loadingView.showLoadFailed();
	        	refreshListView.onRefreshComplete();
	        	return;
			} 
			break;
		case 150002:
			refreshListView.onRefreshComplete();
			break;
		case 150003:
			// A load-more with no connection shows the no-more-data footer instead of a failure
			// view.
			if (!LoginChecker.isAvailable(context)) {
	            showFooterLoading();
	            return;
			}
			break;
		default:
			break;
		}
		// For any other path, an adapter that is still empty shows the failure view.
		if (listAdapter.getCount() == 0) {
			// 列表为空时显示加载失败
        	loadingView.showLoadFailed();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (listAdapter != null) {
			 int itemsLastIndex = listAdapter.getCount(); // 最后一条索引    
	         // 判断滚动到底部           
	         if (itemsLastIndex >=0
	                 && scrollState == OnScrollListener.SCROLL_STATE_IDLE
	                 && lastVisibleIndex >= itemsLastIndex && canLoadMore && hasMoreData 
	                 && listAdapter.getCount() > 0) {
	        	 // Blocks more requests until a response arrives; footerState 0 keeps clicks below
	        	 // the rows from refreshing while the footer shows loading.
	        	 canLoadMore = false;
	        	 footerState = 0;
		    	if (refreshListView.getRefreshableView().getFooterViewsCount() == 0) {
		            refreshListView.getRefreshableView().addFooterView(footView);
		        }
		        if (refreshListView != null) {
		        	footView.showLoading();
		        	footView.setVisibility(View.VISIBLE);

		            ListView listView = refreshListView.getRefreshableView();
		            if (listView.getFooterViewsCount() == 0) {
		                listView.addFooterView(footView);
		            }
		        }
	            requestData(150003);
	        }
		}  
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		 lastVisibleIndex = firstVisibleItem + visibleItemCount;
	}
}
