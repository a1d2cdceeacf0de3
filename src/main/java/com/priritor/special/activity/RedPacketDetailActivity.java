/*
 * Shows the details of one red packet: sender icon, sender name, wishes, a summary line and the
 * list of receivers. onCreate builds the views and binds an empty receiver list to
 * RedPacketRecordAdapter. It then opens a loading dialog and queues a detail request with id
 * 38006. The response is parsed with Gson into RedPacketDetailInfo: its receivers are appended to
 * that same list before the adapter is notified, and its sender fields fill the header views. The
 * success callback and the error callback both close the loading dialog.
 */
package com.priritor.special.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.priritor.special.models.RedPacketDetailInfo;
import com.priritor.special.views.adapter.RedPacketRecordAdapter;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.views.customviews.ColorDividerDecoration;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.ImageLoader;
import com.veldania.priritor.utils.UserManager;

import app.logistics.RedPacketDetailRequest;

import http.HttpRequest;
import http.RequestManager;

import redpacket.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.List;

public class RedPacketDetailActivity extends BaseActivity {

    private TextView titleText;
    private ImageView senderIcon;
    private TextView senderName;
    private TextView wishesText;
    private TextView showText;

    private RecyclerView receiveList;

    private String openId;

    private List<RedPacketDetailInfo.ReceivelistBean> receiveItems;
    private RedPacketRecordAdapter receiveAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The openId extra is read before any request is built, because it is sent as a parameter
        // of the detail request below.
        openId = getIntent().getStringExtra("openId");
        setContentView(R.layout.activity_red_packet_detail);
        titleText = (TextView) findViewById(R.id.activity_bar_title);
        titleText.setText("红包详情");
        senderIcon = (ImageView) findViewById(R.id.rp_detail_user_icon);
        senderName = (TextView) findViewById(R.id.re_detail_user_name);
        wishesText = (TextView) findViewById(R.id.rp_detail_wishes);
        showText = (TextView) findViewById(R.id.re_detail_show_str);
        receiveList = (RecyclerView) findViewById(R.id.re_detail_recycleview);
        receiveList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        receiveList.addItemDecoration(new ColorDividerDecoration(this, 1, 2
                , getResources().getColor(R.color.bar_line_color)));
        // The adapter keeps this list instance, so the response must add to it rather than replace
        // it for notifyDataSetChanged to show the rows.
        receiveItems = new ArrayList<>();
        receiveAdapter = new RedPacketRecordAdapter(context, receiveItems);
        receiveList.setAdapter(receiveAdapter);

        // The loading dialog opened here is closed in onHttpResponse or in onHttpError.
        LoadingDialogHelper.getInstance().showLoading(context);
        String appName = context.getResources().getString(R.string.app_en_name);
        // The openId from the intent goes into the timestamp slot of setDetailParams, next to the
        // app name and the current user token.
        String _timeStamp = openId;
        String _token = UserManager.getInstance().getToken();
        // 38006 is the request id, and this activity is the listener, so the result comes back in
        // onHttpResponse or onHttpError below.
        RedPacketDetailRequest request = new RedPacketDetailRequest(38006, this);
        request.setDetailParams(appName, _timeStamp, _token);
        RequestManager.getInstance().add(request);

    }

    @Override
    public void onHttpResponse(HttpRequest _request) {
        LoadingDialogHelper.getInstance().hideLoading();
        HttpResponse response = (HttpResponse) _request.getResponse();
        JsonObject json = response.getBody();
        Gson gson = new Gson();
        RedPacketDetailInfo redPacketTypeInfo = gson.fromJson(json.toString(), RedPacketDetailInfo.class);
        if (redPacketTypeInfo != null) {
            // Receivers are appended, so a second response would add its rows after those already
            // shown.
            receiveItems.addAll(redPacketTypeInfo.getReceivelist());
            RedPacketDetailInfo.RedPacketInfoBean redPacketInfo = redPacketTypeInfo.getRedPacketInfo();
            String _senderIcon = redPacketInfo.getSender_image();
            String _senderName = redPacketInfo.getSender_nickname();
            String _wishes = redPacketInfo.getWishes();
            try {
                // Wishes are expected Base64-encoded. Flag 0 is Base64.DEFAULT, and the decoded
                // bytes become a String in the platform charset. If decoding throws, the text
                // received is shown as is.
                _wishes =  new String(Base64.decode(_wishes, 0));
            } catch (Exception e) {

            }

            String _showText = redPacketInfo.getShowStr();
            ImageLoader.instance.displayImage(_senderIcon, senderIcon, ImageLoader.defaultOptions);
            senderName.setText(_senderName);
            wishesText.setText(_wishes);
            showText.setText(_showText);
            receiveAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onHttpError(HttpRequest _request) {
        LoadingDialogHelper.getInstance().hideLoading();
    }
}
