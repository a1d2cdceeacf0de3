/*
 * Lets the user search goods by keyword and hands the chosen item back to the calling activity.
 * onCreate wires the views, reads stored contact values and sends request 301 for a shop id. Its
 * reply stores shopId and runs an empty-keyword search. searchResult syncs the edit box and sends
 * request 302 with shopId and the keyword. The 302 reply fills the adapter and shows the list, and
 * a row click returns that GoodsInfo through setResult. searchText, firstPage and pageIndex are
 * shared between the text watcher, the editor action and the HTTP callbacks.
 */
package com.priritor.platform.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.kevin.crop.R;
import com.priritor.platform.module.GoodsInfo;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;

import app.business.request.PersonInfoTypeRequest;

import ui.adapter.GoodsAdapter;

import app.request.GoodsYunyueRequest;
import app.request.QiyunShopIdRequest;

import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;

import json.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索
 */
public class SearchGoodsActivity extends BaseActivity implements TextWatcher
		, View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener,
		HttpCallback {
	
	/**
	 * Latest text from onTextChanged, read by afterTextChanged, onEditorAction and searchResult.
	 */
	private CharSequence searchText;
	EditText searchEdit;
	PullToRefreshListView resultList;
	/**
	 * True until a 302 reply arrives and set back to true on each keyboard search; it gates the
	 * pull-up request and the re-showing of the list.
	 */
	boolean firstPage = true;
	private int pageIndex = 1;
	Button searchButton;
	GoodsAdapter adapter;
	/**
	 * Static, so it is shared by every instance: true once a keyboard search starts, false after a
	 * 302 reply or error or a click on the edit box.
	 */
	public static boolean isSearching;
	View searchShadow;
	
	private List<GoodsInfo> goodsList;
	InputMethodManager inputMethodManager;
	
	SharedPreferences addressBook;
	String phoneNumber;
	String nickName;
	/**
	 * Replaced by the shop id from reply 301; every 302 request sends whatever value it holds at
	 * that moment.
	 */
	String shopId = "";
	
	/**
	 * Request code 1001; on a pick the caller receives RESULT_OK with the goods under the extra
	 * "goodsinfor".
	 */
	public static void invoke(Activity context) {
	 Intent intent = new Intent(context, SearchGoodsActivity.class);
     context.startActivityForResult(intent, 1001);
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// Hides the result list while the box holds text, so stale results vanish as the user
		// types.
		if (searchText != null && searchText.toString().length() != 0) {
			setAutoVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Finishing without setResult gives the caller RESULT_CANCELED.
		case R.id.search_button:
			this.finish();
			break;
		case com.veldania.priritor.R.id.search_edit:
			isSearching = false;
			break;
		}
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		boolean handled = false;
		// && binds tighter than ||, so this matches the IME send action or any key event carrying
		// Enter.
		if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER ) {

			// Enter arrives as a down and an up event; only the up event or an IME action with no
			// event runs the search, though both are reported as handled.
			if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
				InputMethodManager imm = (InputMethodManager) view.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(
							view.getApplicationWindowToken(), 0);

				}
				setAutoVisibility(View.GONE);
				isSearching = true;
				// Clears old rows and resets paging before the request so new results are not
				// appended to the previous query's.
				adapter.clearGoods();
				pageIndex = 1;
				firstPage = true;
				
				if(searchText!= null && searchText.length() > 0) {
					searchResult(searchText.toString());
				}else{
					searchResult("");
				}
			}
			handled = true;
		}

		return handled;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == com.veldania.priritor.R.id.search_edit && !hasFocus) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchEdit.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onHttpError(HttpRequest request) {

		// Only request 302 is handled; a failed 301 leaves shopId as it was.
		switch (request.getRequestId()) {
		case 302:
			isSearching = false;
			if(request.getResponse() == null){
				Toast.makeText(this, "搜索错误", Toast.LENGTH_SHORT).show();
				return;
			}
			String error = ((HttpResponse)request.getResponse()).getBodyString();
			Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public void onHttpResponse(HttpRequest request) {
		int code = request.getRequestId();
		HttpResponse resp = (HttpResponse) request.getResponse();
		
		switch(code){
		
		case 301:
			// The body is read as a JSON object; its shopId string is stored, then the first
			// search runs with an empty keyword.
			shopId = ((HttpResponse)request.getResponse()).getBody().get("shopId").getAsString();
			searchResult("");
			break;
		case 302:
			isSearching = false;
			if (!isSearching) {
				
				// The parsed list is kept in goodsList, which the row click indexes.
				goodsList = (List) JsonUtils.fromJson(resp.getBodyData(),
						new TypeToken<ArrayList<GoodsInfo>>() {
						}.getType());

				// With pageIndex 1 the rows go through addMoreGoods, above 1 through addGoods; a
				// null or empty list adds nothing.
				if (goodsList != null && goodsList.size() > 0 && pageIndex > 1) {
					adapter.addGoods(goodsList);
				}
				if(goodsList != null && goodsList.size() > 0 && pageIndex == 1){
					adapter.addMoreGoods(goodsList);
				}
				
				// Only the first reply ends the pull refresh and re-shows the list hidden by
				// searchResult.
				if (firstPage) {
					firstPage = false;
					resultList.onRefreshComplete();
					if(resultList.getVisibility() == View.GONE) {
						setAutoVisibility(View.VISIBLE);
					}
				}

			}
			break;
		}
	}

	@Override
	public void onHttpStart(HttpRequest request) {

	}

	@Override
	public void onTextChanged(CharSequence text, int start, int lengthBefore,
			int lengthAfter) {
		searchText = text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.veldania.priritor.R.layout.searchgoods);
		searchEdit = (EditText) this.findViewById(com.veldania.priritor.R.id.search_edit);
		resultList = (PullToRefreshListView) this
				.findViewById(com.veldania.priritor.R.id.search_auto_complete);
		// Pull-up only; there is no pull-down refresh.
		resultList.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		resultList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener(){
			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				// Pulling up only sends a request while firstPage is still true, that is, before
				// the first search reply arrives; after it the refresh ends at once.
				if(firstPage){
					// Uses id 302 so its reply lands in the same branch as a search reply.
					PersonInfoTypeRequest req = new PersonInfoTypeRequest(302, SearchGoodsActivity.this);
					req.addDefaultParams();
					RequestManager.getInstance().doRequest(req);
				}else{
					resultList.onRefreshComplete();
				}
			}
		});
		searchButton = (Button) this.findViewById(R.id.search_button);
		searchShadow = findViewById(com.veldania.priritor.R.id.search_shadow);
		searchEdit.addTextChangedListener(this);
		searchEdit.setOnEditorActionListener(this);
		searchEdit.setOnFocusChangeListener(this);
		searchEdit.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		resultList.setBackgroundColor(getResources().getColor(com.tuita.sdk.R.color.white));
		// goodsList is still null here; rows arrive later through addGoods or addMoreGoods.
		adapter = new GoodsAdapter(this, goodsList, com.veldania.priritor.R.layout.qc_searchgoods_list);
		resultList.setAdapter(adapter);
		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				Intent intent = new Intent();
				// The position is shifted down by one before indexing, so the row at position 1
				// maps to goodsList index 0.
				intent.putExtra("goodsinfor", (Serializable)goodsList.get(position-1));
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		searchShadow.setOnClickListener(this);
		inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);

		// Both values fall back to an empty string when the key is absent.
		addressBook = getSharedPreferences("AddressBook", Context.MODE_PRIVATE);
		phoneNumber = addressBook.getString("phoneNumber", "");
		nickName = addressBook.getString("nickName", "");
		
		// Until this reply arrives, searches send the initial shopId value.
		QiyunShopIdRequest request = new QiyunShopIdRequest(301, this);
		request.setAppName("com.longquanqingci");
		RequestManager.getInstance().doRequest(request);
	}	
	
	public void searchResult(String cs) {
		if(cs != null){
			// Dropping focus fires onFocusChange, which hides the keyboard.
			searchEdit.clearFocus();
			if(searchText == null){
				searchText = "";
			}
			// The box is rewritten only when its text differs, so a matching query keeps the
			// cursor and does not re-fire the text watcher.
			if(!cs.equals(searchText.toString())){
				searchEdit.setText(cs);
				searchEdit.setSelection(cs.length());
			}			
			GoodsYunyueRequest request = new GoodsYunyueRequest(302, this);
			request.setParams("1", shopId, cs);
			RequestManager.getInstance().doRequest(request);
		}
		// The list stays hidden until the first 302 reply shows it again.
		setAutoVisibility(View.GONE);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	
	public void setAutoVisibility(int visibility) {
		resultList.setVisibility(visibility);
	}	
}
