/*
 * Shows search suggestions for a typed word in a one-column list and hands a tapped suggestion to
 * a listener. requestTips passes the word to TextRequestPresenter, built with this fragment as its
 * callback; onMessage then parses the raw reply into tipWords, the same list the adapter was
 * created with, and refreshes the adapter. requestTips needs onViewCreated to have created the
 * presenter, and a tip tap needs setTipClickListener to have been called first.
 */
package com.priritor.special.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldania.priritor.R;
import com.veldania.priritor.fragment.BaseFragment;

import cloud.rallazo.CloudChainSearchTipAdapter;

import cloud.melsatia.CommunityCallbacks;

import cloud.evberex.MessageCallback;

import app.presenter.TextRequestPresenter;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudChainSearchTipFragment extends BaseFragment implements CloudChainSearchTipAdapter.OnTipClickListener, CommunityCallbacks.CommunityMessageCallback {
    /**
     * Shared with the adapter and changed in place, so it must not be replaced by a new list.
     */
    private List<String> tipWords;
    private CloudChainSearchTipAdapter tipAdapter;
    private RecyclerView tipRecyclerView;
    private TextRequestPresenter searchPresenter;
    private MessageCallback tipClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cloud_chain_search_tip, container, false);
        tipRecyclerView = view.findViewById(R.id.cloud_chain_search_tip_rv);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tipWords = new ArrayList<String>();
        tipAdapter = new CloudChainSearchTipAdapter(getContext(), tipWords);
        // A grid with span count 1 lays the tips out as a single column.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        tipRecyclerView.setLayoutManager(manager);
        tipAdapter.setOnTipClickListener(this);
        tipRecyclerView.setAdapter(tipAdapter);
        searchPresenter = new TextRequestPresenter(this);
    }

    public final void requestTips(String word) {
        searchPresenter.loadData(word);
    }

    /**
     * 请求关联词回调
     *
     * @param result 返回的关联词数据
     */
    @Override
    public void onMessage(String result) {
        // An empty reply leaves the current tips and view unchanged.
        if (!TextUtils.isEmpty(result)) {
            // Every parenthesis is stripped so the wrapped reply parses as a JSON array; this also
            // drops any parentheses inside suggestion text.
            result = result.replace("(", "");
            result = result.replace(")", "");
            try {
                JSONArray array = new JSONArray(result);
                // Element 1 holds the suggestion objects, each with its text URL-encoded in field
                // "n"; a reply with one element or fewer clears the list.
                if (array.length() > 1) {
                    array = (JSONArray) array.get(1);
                    tipWords.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = (JSONObject) array.get(i);
                        String str = (String) obj.get("n");
                        str = URLDecoder.decode(str);
                        tipWords.add(str);
                    }
                } else {
                    tipWords.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
                tipWords.clear();
            }
            tipAdapter.notifyDataSetChanged();
        }
    }

    public final void setTipClickListener(MessageCallback tipClickListener) {
        this.tipClickListener = tipClickListener;
    }

    @Override
    public void onTipClick(View view, int postion, final String label) {
        tipClickListener.onMessage(label);
    }

}
