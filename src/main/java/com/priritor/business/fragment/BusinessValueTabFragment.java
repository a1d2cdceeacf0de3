/*
 * Hosts a BusinessMainFragment as a child. Once per instance, it fetches splash-ad settings three
 * seconds after the view is first built. The response to request 1006 is parsed with Gson into a
 * SplashAd, and its display settings are written through OrderCacheUtils. The image is preloaded
 * only when the offset-adjusted time falls inside the ad's window and the URL differs from the
 * last cached one. clearSplashCache drops the old image file and its keys when the response has no
 * window and no URL, or after a new image has loaded.
 */
package com.priritor.business.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.SplashActivity;
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.module.SplashAd;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.ScreenUtils;
import com.veldania.priritor.utils.StringUtils;
import com.veldania.priritor.utils.WebLauncher;

import http.HttpRequest;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.lang.reflect.Type;

/**
 * 服务Tab
 */
public class BusinessValueTabFragment extends BaseTabFragment implements View.OnClickListener {

    OrderCacheUtils prefs = OrderCacheUtils.getInstance();
    /**
     * Read from storage on each 1006 response; clearSplashCache uses it to find the old image on
     * disk.
     */
    private String lastSplashImageUrl;
    /**
     * Limits the delayed splash request to one per fragment instance, even when the view is
     * rebuilt.
     */
    private boolean firstLaunch = true;
    private BusinessMainFragment mainFragment;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = View.inflate(context, R.layout.fragment_business_tab, null);

        root.findViewById(R.id.ico_home_title_left).setOnClickListener(this);
        if (firstLaunch) {
            firstLaunch = false;
            // 延3秒获取启动页
            new Handler().postDelayed(new Runnable() {

                public void run() {
                    httpClient.request(1006, BusinessValueTabFragment.this);
                }
            }, 3000);
        }
        return root;
    }

    @Override
    public final void onTabShown() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child is kept in a field, so a rebuilt view does not add it again.
        if (mainFragment == null) {
            mainFragment = BusinessMainFragment.newInstance();
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.content_layout, mainFragment);
            transaction.show(mainFragment);
            transaction.commit();
        }
    }


    public void onHttpResponse(HttpRequest request) {
        switch (request.getRequestId()) {
            case 1006:
                Object obj = request.getResponse();
                if (obj != null) {
                    HttpResponse response = (HttpResponse) obj;
                    Gson gson = new Gson();
                    Type t = new TypeToken<SplashAd>() {
                    }.getType();
                    // A null ad or a failure inside the try block below is caught and printed, so
                    // a bad response leaves the stored values as they were.
                    final SplashAd ad = gson.fromJson(response.getData(), t);
                    lastSplashImageUrl = OrderCacheUtils.getString("last_splash_image_url", "");
                    final String splashId = OrderCacheUtils.getString("splash_last_id", "");
                    try {
                        String startTime = ad.getExpiredStartTime();
                        String endTime = ad.getExpiredEndTime();
                        final String url = ad.getUrl();
                        ad.getId();
                        final long offsetTime = ad.getOffsetTime();

                        long startTimeStamp = ScreenUtils.parseTime(startTime, "yyyy-MM-dd HH:mm:ss");
                        long endTimeStamp = ScreenUtils.parseTime(endTime, "yyyy-MM-dd HH:mm:ss");

                        // The device clock plus offsetTime is the time checked against the window.
                        // For example, an offset of 60000 moves "now" one minute later.
                        long realTimeStamp = offsetTime + System.currentTimeMillis();
                        // Display settings are stored before the window checks run. They are
                        // stored again after a new image loads, since clearSplashCache removes
                        // most of them when it clears a previous image.
                        OrderCacheUtils.put("splash_display_time", ad.getExhibitionTime());
                        OrderCacheUtils.put("splash_is_display_jump", ad.getIsJump());
                        OrderCacheUtils.put("splash_jump_type", ad.getJumpType());
                        OrderCacheUtils.put("splash_jump_url", ad.getJumpUrl());
                        OrderCacheUtils.put("splash_id", ad.getId());
                        OrderCacheUtils.put("detail_is_show", ad.getTopMenuStart());
                        // When both timestamps are 0 and the URL is empty, the old image and its
                        // keys are dropped and nothing is loaded.
                        if (startTimeStamp == 0 && endTimeStamp == 0 && StringUtils.isEmpty(url)) {
                            clearSplashCache();
                            return;
                        }
                        // Both window bounds are exclusive. An image already cached under the same
                        // URL is not downloaded again.
                        if (realTimeStamp > startTimeStamp && realTimeStamp < endTimeStamp && StringUtils.isNotEmpty(url)) {
                            if (!url.equals(lastSplashImageUrl)) {
                                imageLoader.loadImage(url, SplashActivity.options, new SimpleImageLoadingListener() {

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                                        clearSplashCache();
                                        OrderCacheUtils.put("splash_display_time", ad.getExhibitionTime());
                                        OrderCacheUtils.put("splash_is_display_jump", ad.getIsJump());
                                        OrderCacheUtils.put("splash_jump_type", ad.getJumpType());
                                        OrderCacheUtils.put("splash_jump_url", ad.getJumpUrl());
                                        OrderCacheUtils.put("splash_id", ad.getId());
                                        // 缓存下载成功的图片
                                        OrderCacheUtils.put("splash_last_id", splashId);
                                        // Storing imageUri as the last URL makes the next response
                                        // with the same URL skip the download.
                                        OrderCacheUtils.put("last_splash_image_url", imageUri);
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Does nothing when no previous URL was read. Otherwise it deletes that URL's file from the
     * image loader's disk cache and removes seven stored keys, leaving detail_is_show in place.
     */
    final void clearSplashCache() {
        if (StringUtils.isNotEmpty(lastSplashImageUrl)) {
            // 已显示完 清除缓存
            File file = imageLoader.getDiskCache().get(lastSplashImageUrl);
            if (file != null && file.exists()) {
                file.delete();
            }
            // 清除上次启动存的值
            OrderCacheUtils.remove("last_splash_image_url");
            OrderCacheUtils.remove("splash_display_time");
            OrderCacheUtils.remove("splash_is_display_jump");
            OrderCacheUtils.remove("splash_jump_type");
            OrderCacheUtils.remove("splash_jump_url");
            OrderCacheUtils.remove("splash_last_id");
            OrderCacheUtils.remove("splash_id");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the left title icon is handled, and it opens the menu screen.
            case R.id.ico_home_title_left:
                WebLauncher.openMenu(context);
                break;
            default:
                break;
        }
    }

}
