/*
 * Shows one kind of red packet record as a paged list, chosen by showType from the fragment
 * arguments: 1 reads responses as received records and 0 reads them as sent records. onViewCreated
 * sets up the list and requests page 1. An endless scroll listener then asks for the next page
 * while the adapter's footer says more records exist. Each response adds its records to the list
 * and sets the footer to 1 or 2 from the head's hasMore flag, and a failed later page moves the
 * page counter back.
 */
package com.priritor.special.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.priritor.special.models.RedPacketReceiveInfo;
import com.priritor.special.models.RedPacketSendInfo;
import com.priritor.special.views.adapter.RedPacketRecordListAdapter;
import com.veldania.priritor.R;
import com.veldania.priritor.fragment.BaseFragment;
import com.veldania.priritor.live.views.customviews.ColorDividerDecoration;
import com.veldania.priritor.net.HttpResponse;

import app.logistics.MyRedPacketRequest;

import cloud.evberex.EndlessScrollListener;

import http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class RedPacketRecordFragment extends BaseFragment{
    private RelativeLayout loadingLayout;
    private RecyclerView recyclerView;
    private List<Object> records;
    RedPacketRecordListAdapter adapter;

    /**
     * Selects which records to show; it is read from the arguments and sent as a string with every
     * request.
     */
    int showType;
    /**
     * The last page requested; it starts at 1 and is raised before each load-more request.
     */
    int page = 1;

    public static RedPacketRecordFragment newInstance(int showType) {
        RedPacketRecordFragment fragment = new RedPacketRecordFragment();
        Bundle bundle = new Bundle();
        // Kept in the arguments so the value survives when the system recreates the fragment.
        bundle.putInt("showType",showType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getContext(),R.layout.fragment_red_packet_record,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView)view.findViewById(R.id.rp_record_recycle);
        loadingLayout = (RelativeLayout)view.findViewById(R.id.rp_rl_loading);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ColorDividerDecoration(getContext(), 1, 2, getResources().getColor(R.color.bar_line_color)));
        showType = getArguments().getInt("showType");
        records = new ArrayList<>();
        adapter = new RedPacketRecordListAdapter(getContext(),layoutManager,records,showType);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            protected final void onLoadMore(int countItem, int newState) {
                // footer status 1: more data can be loaded
                if (adapter.getFooterStatus() == 1) {
                    // Page 1 is loaded below, so the first load-more asks for page 2.
                    page++;
                    MyRedPacketRequest.requestMyRedPacket(getContext(),RedPacketRecordFragment.this,String.valueOf(showType), String.valueOf(page));
                }
            }
        });
        MyRedPacketRequest.requestMyRedPacket(getContext(),this,String.valueOf(showType), String.valueOf(page));

    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        HttpResponse response = (HttpResponse) request.getResponse();
        // A null response is ignored and leaves the loading layout visible.
        if(response != null) {
            loadingLayout.setVisibility(View.GONE);
            JsonObject bodyJson = response.body;
            Log.d("111111","RedPacketRecordFragment:"+response.body);
            // Any other showType adds no records but still hands the list to the adapter.
            if(showType == 1){
                RedPacketReceiveInfo receiveInfo = new Gson().fromJson(bodyJson.toString(),RedPacketReceiveInfo.class);
                // Each page is appended to records, so the list grows across pages.
                records.addAll(receiveInfo.getBody());
                boolean hasMore = receiveInfo.getHead().isHasMore();
                // Footer 1 lets the scroll listener load more; any other status, such as 2 here,
                // stops further requests.
                adapter.setFooterStatus(hasMore ? 1 : 2);
            }else if(showType == 0){
                RedPacketSendInfo sendInfo  =  new Gson().fromJson(bodyJson.toString(),RedPacketSendInfo.class);
                records.addAll(sendInfo.getBody());
                boolean hasMore = sendInfo.getHead().isHasMore();
                adapter.setFooterStatus(hasMore ? 1 : 2);
            }
            // The whole accumulated list is passed every time, not just the new page.
            adapter.setItems(records);
        }
    }

    @Override
    public void onHttpError(HttpRequest request) {
        // Errors are logged, and a failed load-more page is rolled back so the next load-more asks
        // for it again.
        Log.d("111111","RedPacketRecordFragment onHttpError :"+request.getError().getMessage());
        if (page > 1) {
            page--;
        }

    }
}
