/*
 * Lets the user pick members of a circle to attach to a post. The check marks live in
 * MemberListAdapter's static checkedStates map, keyed by member id. This screen fills that map
 * from "selMembers", flips entries on taps and reads it back on commit. The member list starts
 * empty and is filled when the member request's reply arrives.
 */
package com.veldania.priritor.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.circle.model.CircleMemberItem;
import com.veldania.priritor.net.HttpResponse;

import app.circle.adapter.MemberListAdapter;

import http.HttpRequest;
import request.InterestMembersRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The member picker of the post editor: the members of the circle (extra "interest_id"), those
 * of extra "selMembers" checked; tapping a row checks or unchecks it, "确定" hands the checked
 * ones back (result 1792, extra "selMembers").
 */
public class CircleSelMembersActivity extends BaseActivity {

    /**
     * The caller checks for this result code before it reads "selMembers".
     */
    public static final int RESULT_SELECTED = 1792;

    private final List<CircleMemberItem> members = new ArrayList<CircleMemberItem>();
    private MemberListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_circle_list);
        // checkedStates is static and outlives any single picker, so it is cleared first to drop
        // checks left by an earlier picker.
        MemberListAdapter.checkedStates.clear();
        @SuppressWarnings("unchecked")
        List<CircleMemberItem> chosen = (List<CircleMemberItem>) getIntent().getSerializableExtra("selMembers");
        if (chosen != null) {
            for (CircleMemberItem member : chosen) {
                MemberListAdapter.checkedStates.put(member.getMember_id(), true);
            }
        }
        // The adapter wraps the same members list that onHttpResponse adds to, so
        // notifyDataSetChanged is enough to show new rows.
        adapter = new MemberListAdapter(this, members);
        ListView list = (ListView) findViewById(R.id.circle_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                long memberId = members.get(position).getMember_id();
                // A member with no entry counts as unchecked, so their first tap stores true.
                MemberListAdapter.checkedStates.put(memberId, !isChecked(memberId));
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only loaded members are returned, in list order. A preselected member who is
                // missing from the reply is not returned.
                ArrayList<CircleMemberItem> selected = new ArrayList<CircleMemberItem>();
                for (CircleMemberItem member : members) {
                    if (isChecked(member.getMember_id())) {
                        selected.add(member);
                    }
                }
                setResult(RESULT_SELECTED, new Intent().putExtra("selMembers", selected));
                finish();
            }
        });
        // The circle id defaults to 0 when the extra is absent.
        InterestMembersRequest.send(19030, this, getIntent().getLongExtra("interest_id", 0));
    }

    private static boolean isChecked(long memberId) {
        // Boolean.TRUE.equals turns a missing entry (null) into false, with no unboxing error.
        return Boolean.TRUE.equals(MemberListAdapter.checkedStates.get(memberId));
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        JsonArray rows = ((HttpResponse) request.getResponse()).getBodyArray();
        // A reply with no body array leaves the list as it was.
        if (rows != null) {
            List<CircleMemberItem> found = new Gson().fromJson(rows, new TypeToken<List<CircleMemberItem>>() {
            }.getType());
            // Rows are appended, so each reply adds to the list that is already shown.
            members.addAll(found);
            adapter.notifyDataSetChanged();
        }
    }
}
