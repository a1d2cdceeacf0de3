/*
 * Shows the user's red packet records as two swipeable pages, received and sent, with a tab label
 * for each above the pager. The tabs and the ViewPager drive each other: a tab click moves the
 * pager, and onPageSelected swaps the tab backgrounds and text colors to mark the current page.
 * The HTTP callbacks add no logic of their own.
 */
package com.priritor.special.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.priritor.special.fragment.RedPacketRecordFragment;
import com.priritor.special.views.adapter.FragmentListPagerAdapter;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.fragment.BaseFragment;

import http.HttpRequest;

import java.util.ArrayList;

public class RedPacketRecordActivity extends BaseActivity implements ViewPager.OnPageChangeListener
        , View.OnClickListener {
    private TextView titleText;
    private TextView receiveTab;
    private TextView sendTab;
    private ViewPager viewPager;

    private ArrayList<BaseFragment> fragments;
    private FragmentListPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_record);

        titleText = (TextView) findViewById(R.id.activity_bar_title);
        titleText.setText("我的红包");

        receiveTab = (TextView) findViewById(R.id.tv_rp_receive);
        sendTab = (TextView) findViewById(R.id.tv_rp_send);
        // The starting backgrounds mark the receive tab as selected, matching page 0, which the
        // pager shows first.
        receiveTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_packet_left_shape));
        sendTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_packet_right_default_shape));
        viewPager = (ViewPager) findViewById(R.id.red_packet_record_viewpager);

        receiveTab.setOnClickListener(this);
        sendTab.setOnClickListener(this);
        fragments = new ArrayList<>();

        // Page order matters here. Index 0 is the receive page, built with newInstance(1), and
        // index 1 is the send page, built with newInstance(0). onClick and onPageSelected both
        // rely on this order.
        fragments.add(RedPacketRecordFragment.newInstance(1));
        fragments.add(RedPacketRecordFragment.newInstance(0));

        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager()
                , fragments);
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either page.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(this);

    }

    @Override
    public void onHttpResponse(HttpRequest _request) {

    }

    @Override
    public void onHttpError(HttpRequest _request) {
        super.onHttpError(_request);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 is the receive page: the receive tab gets the left selected shape and the
        // send tab gets its default shape, and the text colors swap the same way. Any position
        // other than 0 or 1 changes nothing.
        if (position == 0) {
            receiveTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_packet_left_shape));
            receiveTab.setTextColor(getResources().getColor(R.color.srp_poptitle_bg));
            sendTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_packet_right_default_shape));
            sendTab.setTextColor(getResources().getColor(R.color.detail_remen_color));
        } else if (position == 1) {
            receiveTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_packet_left_default_shape));
            receiveTab.setTextColor(getResources().getColor(R.color.detail_remen_color));
            sendTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_packet_right_shape));
            sendTab.setTextColor(getResources().getColor(R.color.srp_poptitle_bg));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tab click only moves the pager; the tab highlight is updated by onPageSelected.
            case R.id.tv_rp_receive:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_rp_send:
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
