/*
 * An Android search screen that keeps two fragments in one container: a show fragment that loads
 * search history and a data fragment that shows results. Only one of them is visible at a time,
 * swapped by switchFragment. Typing updates the keyword field and the delete button. An editor
 * action, or the hint text when the box is empty, runs searchResult, saves the word to the
 * comma-joined history in KeyValueStore and reloads that history. Cancel, back and shadow clicks
 * clear focus, switch back to the show fragment or finish. The two public static flags outlive the
 * activity and can be read by other classes.
 */
package com.veldania.priritor.ralvito.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.ralvito.fragment.RalviToSearchDataFragment;
import com.veldania.priritor.ralvito.fragment.RalviToSearchShowFragment;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.common.utils.KeyValueStore;
import com.veldania.priritor.common.utils.ObjectUtils;
import com.veldania.priritor.utils.ActivityTracker;

import http.HttpCallback;

public class RalviToSearchActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener, HttpCallback {

	/** 用于判断用户输入状态*/
	public static boolean isSearching = false, isFromUserInput = false;
	private EditText searchEdit;
	/**
	 * Latest text copied in onTextChanged; null until the first change, and onEditorAction may
	 * replace it with part of the hint.
	 */
	private CharSequence keyword;
	private RalviToSearchDataFragment dataFragment; // 数据页面
	private RalviToSearchShowFragment showFragment; // 展示页面
	private ImageView deleteButton;
	private Button cancelButton;
	private View shadowView;

	public static void invoke(Context context) {
		Intent intent = new Intent(context, RalviToSearchActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The fragments saved with the state are not restored: this screen adds its own anew.
		super.onCreate(null);
		setContentView(R.layout.fragment_search_all);
		
		searchEdit = (EditText) findViewById(R.id.search_edit);
		cancelButton = (Button) findViewById(R.id.search_cancel);
		shadowView = findViewById(R.id.search_shadow);
		deleteButton = (ImageView) findViewById(R.id.search_edit_delete);
		if (cancelButton != null) {
			cancelButton.setVisibility(View.GONE);
		}
		searchEdit.addTextChangedListener(this);
		searchEdit.setOnEditorActionListener(this);
		searchEdit.setOnFocusChangeListener(this);
		searchEdit.setOnClickListener(this);
		findViewById(R.id.button_back).setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		shadowView.setOnClickListener(this);

		dataFragment = new RalviToSearchDataFragment();
		showFragment = new RalviToSearchShowFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.search_fragment_container, dataFragment);
		transaction.add(R.id.search_fragment_container, showFragment);
		// Makes the show fragment the visible one at start, so history appears before any results.
		switchFragment(showFragment, dataFragment);
		transaction.commit();

		ActivityTracker at = new ActivityTracker(this);
		at.attach(searchEdit);
		
		searchEdit.requestFocus();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (searchEdit != null) {
			// Clearing focus fires onFocusChange, which hides the soft keyboard that focus
			// requested in onCreate.
			searchEdit.clearFocus();
		}
	}

	/**
	 * Shows the first argument and hides the second, committing its own transaction on each call.
	 */
	private void switchFragment(Fragment fragment, Fragment fragment2) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.hide(fragment2);
		transaction.show(fragment);
		transaction.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_edit:
			isFromUserInput = true;
			isSearching = false;
			break;
		case R.id.search_edit_delete:
			searchEdit.setText("");
			break;
		case R.id.search_cancel:
			// Emptying the text first makes afterTextChanged hide the delete button before cancel
			// switches back or finishes.
			searchEdit.setText("");
			onClickCancel();
			clearEditFocus();
			break;
		case R.id.button_back:
			hideSoftKeyboard();
			finish();
			break;
		case R.id.search_shadow:
			clearEditFocus();
			break;
		}
	}
	
	public void onClickCancel() {
		// If the data fragment is already hidden, cancel leaves the screen; otherwise it returns
		// to the show fragment and hides the cancel button.
		if (dataFragment == null || dataFragment.isHidden()) { // 数据页面已经隐藏
			finish();
		} else {
			cancelButton.setVisibility(View.GONE);
			switchFragment(showFragment, dataFragment);
		}
	}

	public void clearEditFocus() {
		searchEdit.clearFocus();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		keyword = s;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the keyword that onTextChanged stored just before, not the Editable argument.
		if (ObjectUtils.isEmpty(keyword)) {
			deleteButton.setVisibility(View.INVISIBLE);
		} else {
			deleteButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
		case EditorInfo.IME_NULL:
		case EditorInfo.IME_ACTION_GO:
		case EditorInfo.IME_ACTION_SEARCH:
		case EditorInfo.IME_ACTION_SEND:
		case EditorInfo.IME_ACTION_DONE:
            // Only key-down events go on, so a hardware Enter press, which sends down and up,
            // searches once; the up event is consumed.
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            	return true;
            }
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            if (TextUtils.isEmpty(keyword)) {
            	// 用 Hint 值填充进行查询
            	try {
            		// With a hint such as "Hot:phone", the split gives "phone". A hint that is
            		// null or has no colon throws, and the action is consumed without a search.
            		keyword = v.getHint().toString().split(":")[1];
            	} catch (Exception e) {
            		return true;
            	}
            }
            String word = keyword.toString().trim();
            isSearching = true;
            // setText triggers onTextChanged again, which stores the same text. The box keeps the
            // untrimmed keyword, while the trimmed word is searched and saved.
            searchEdit.setText(keyword);
            searchEdit.setSelection(keyword.length());
            searchResult(word);
            saveHistory(word);
            showFragment.loadSearchHistory();
            return true;
		}
		return false;
	}

	/**
	 * 展示搜索结果
	 * 
	 * @param word
	 *            搜索的关键字
	 */
	public void searchResult(final String word) {
		if (dataFragment != null) {
			dataFragment.clearResults();
		}
		if (word != null) {
			searchEdit.clearFocus();
			// keyword is still null if searchResult is called before any text change.
			if (keyword == null) {
				keyword = "";
			}
			// For example, a call with "tea" while the box holds "te" rewrites the box to "tea"
			// and moves the cursor to the end.
			if (!word.equals(keyword.toString())) {
				searchEdit.setText(word);
				searchEdit.setSelection(word.length());
			}
			if (dataFragment.isVisible()) {
				dataFragment.search(word);
			} else {
				if (cancelButton != null) {
					cancelButton.setVisibility(View.VISIBLE);
				}
				switchFragment(dataFragment, showFragment);
				// The switch is committed asynchronously, so the search runs 1000 ms later, after
				// the data fragment has been shown.
				searchEdit.postDelayed(new Runnable() {
					public void run() {
						dataFragment.search(word);
					}
				}, 1000);
			}
		}
	}

	/**
	 * 记录最新搜索历史
	 * 
	 * @param keyword
	 *            搜索关键字
	 */
	public void saveHistory(String keyword) {
		if (!ObjectUtils.isEmpty((Object) keyword)) {
			StringBuilder builder = new StringBuilder();
			keyword = keyword.trim();
			// History is one string under owner key 0L, newest last, with no removal of
			// duplicates. For example, "a,b" plus "c" becomes "a,b,c".
			String history = KeyValueStore.getInstance().getString(0L, "searchHistory", null);
			if (!ObjectUtils.isEmpty((Object) history)) {
				builder.append(history).append(",");
			}
			builder.append(keyword);
			KeyValueStore.getInstance().putString(0L, "searchHistory", builder.toString());
		}
	}

	/**
	 * 设置是否用户直接输入
	 */
	public void setIsFromUserInput(boolean bool) {
		isFromUserInput = bool;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Every loss of focus on the edit box, including from clearEditFocus and onResume,
		// dismisses the keyboard here.
		if (v.getId() == R.id.search_edit && !hasFocus)
			hideSoftKeyboard();
	}

	private void hideSoftKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
		inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 数据页面是否展示
	 * 
	 * @return true 数据页面正在展示
	 */
	public boolean isDataFragmentShow() {
		return !dataFragment.isHidden();
	}

	/** 隐藏数据页面 */
	public void hideDataFragment() {
		switchFragment(showFragment, dataFragment);
	}

}
