/*
 * Edits a company name and returns it to the caller of invokeForResult, searching for matching
 * organizations while the user types. Each text change that differs from the last picked name
 * sends a CompanySearchRequest with id 10021. onHttpResponse parses the reply with Gson and hands
 * the list to the adapter. Tapping a result returns its title as NAME and the Org itself as ORG,
 * while the title-bar enter button returns only the typed text as NAME. The static selectedName
 * links the list pick to the search filter.
 */
package com.priritor.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priritor.business.models.BusinessMineInfoBean;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.RightSwipeActivity;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.StringUtils;

import business.adapters.BusinessOrgAdapter;

import app.business.request.CompanySearchRequest;

import http.HttpRequest;

import java.util.ArrayList;

/**
 * 选择公司名称
 */
public class BusinessSelectCompanyActivity extends RightSwipeActivity implements View.OnClickListener {

    private TextView enterView;
    private EditText nameEdit;
    /**
     * Static, so the value lives on across instances within the process; typing anything other
     * than it resets it.
     */
    private static String selectedName = "";
    BusinessMineInfoBean.Org selectedOrg;
    private Button clearButton;
    ListView listView;
    /**
     * Replaced by each search result so that list positions match what the adapter shows.
     */
    ArrayList<BusinessMineInfoBean.Org> orgs = new ArrayList<BusinessMineInfoBean.Org>();
    private BusinessOrgAdapter orgAdapter;

    public static void invokeForResult(Activity context, int requestCode, String org) {
        Intent intent = new Intent(context, BusinessSelectCompanyActivity.class);
        intent.putExtra("COMPANY", org);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_select_company);
        ((TextView) findViewById(R.id.tv_title)).setText("编辑公司信息");
        listView = (ListView) findViewById(R.id.mine_listview);
        findViewById(R.id.goBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        enterView = (TextView) findViewById(R.id.tv_title_enter);
        enterView.setVisibility(View.VISIBLE);
        enterView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard();
                Intent intent = new Intent();
                // The typed text is returned as is; no ORG extra is added on this path.
                intent.putExtra("NAME", nameEdit.getText().toString());
                setResult(RESULT_OK, intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                finish();
            }
        });
        clearButton = (Button)findViewById(R.id.btn_login_username_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEdit.setText("");
            }
        });
        orgAdapter = new BusinessOrgAdapter(this,orgs);
        listView.setAdapter(orgAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // selectedName and selectedOrg are set first because cityClick puts them into the
                // result.
                selectedName = orgs.get(position).getTitle();
                selectedOrg = orgs.get(position);
                cityClick();

            }
        });
        nameEdit = (EditText) findViewById(R.id.et_name);
        String name = getIntent().getStringExtra("COMPANY");
        // The prefill happens before the watcher is added, so it does not start a search.
        if (!StringUtils.isEmpty((Object) name)) {
            nameEdit.setText(name);
        }
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the field holds text.
                if ((s+"").length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
                // The search is skipped only when the text equals a non-empty selectedName.
                // Example: with selectedName empty, typing "ab" sends one request for "a" and one
                // for "ab".
                if (selectedName == null || selectedName.length() <= 0 || !selectedName.equals(s.toString()) ) {
                    selectedName = "";
                    nameEdit.setTag("");
                    // The id 10021 is what onHttpResponse switches on to recognise the reply.
                    CompanySearchRequest request=new CompanySearchRequest(10021,BusinessSelectCompanyActivity.this);
                    request.addCompanyParam(s.toString());
                    requestManager.send(request);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyboard();
    }
    private void hideKeyboard() {
        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token, so the keyboard is left alone.
        if (getCurrentFocus() != null) {
            im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goBack:
                hideKeyboard();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        switch (request.getRequestId()) {
            case 10021:
                HttpResponse response = (HttpResponse) request.getResponse();
                // The TypeToken keeps the element type, so Gson builds a list of Org objects
                // rather than generic maps.
                ArrayList<BusinessMineInfoBean.Org> result = new Gson().fromJson(response.getBodyData(),
                        new TypeToken<ArrayList<BusinessMineInfoBean.Org>>() {
                        }.getType());
                // orgs is swapped together with the adapter's data, so a click position reads the
                // org actually shown.
                orgs = result;
                orgAdapter.setOrgs(result);
                break;
            default:
                break;
        }
    }

    /**
     * Returns both the chosen title and the Org object, hiding the keyboard before the screen
     * closes.
     */
    public void cityClick() {
        hideKeyboard();
        Intent intent = new Intent();
        intent.putExtra("NAME", selectedName);
        intent.putExtra("ORG", selectedOrg);
        setResult(RESULT_OK, intent);
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
        finish();
    }
}
