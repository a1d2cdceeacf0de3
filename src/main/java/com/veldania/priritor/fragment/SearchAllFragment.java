/*
 * Search screen that stacks three child pages in one container: history and hot words, search
 * results, and suggestions. switchFragment shows exactly one of them. When the view is created it
 * requests the search module's configuration. The response, or on error the cached copy or
 * built-in defaults, goes to applySearchProperty, which creates the three children; until then the
 * child fields are null and most page switching does nothing. Typing picks the visible page
 * through the TextWatcher callbacks. A keyboard search, a word from the history page or a received
 * message all end in setChannelList, which shows the results page and runs the search, while
 * setSortType appends the word to a comma-joined history string kept in KeyValueStore.
 */
package com.veldania.priritor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritor.special.fragment.CloudChainSearchTipFragment;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.common.utils.KeyValueStore;
import com.veldania.priritor.common.utils.ObjectUtils;
import com.veldania.priritor.module.SearchModulePropertyInfo;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.utils.ActivityTracker;

import cloud.evberex.MessageCallback;

import app.info.AppUtils;

import http.HttpCallback;
import http.HttpRequest;

import json.JsonUtils;

import request.RequestSender;

public class SearchAllFragment extends BaseTabFragment implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener,
		SearchShowFragment.SearchShowView, MessageCallback, HttpCallback {
    // 搜索数据页
	private SearchDataFragment dataFragment;
    // 搜索历史和热词页
	private SearchShowFragment showFragment;

	private EditText searchEdit;
	/**
	 * Latest text reported by onTextChanged; afterTextChanged and onEditorAction read this rather
	 * than the editor, and onEditorAction may replace it with the word taken from the hint.
	 */
	private CharSequence currentText;
	private Button cancelButton;
	private View shadowView;

	/**
	 * Set in onActivityCreated; backOrFinish and onFocusChange use it, so they depend on that
	 * callback having run.
	 */
	private BaseActivity activity;
	
	// 云链搜索联想词页
	private CloudChainSearchTipFragment tipFragment;

    /**
     * Read from the arguments in onCreate and sent with the module property request.
     */
    private String searchModuleUuid;
    /**
     * Null until the property request succeeds or fails.
     */
    private SearchModulePropertyInfo moduleProperty;

	// 不作为tab显示时为true
	private boolean notATab;
	private ImageView clearIcon;

	/**
	 * Public static, so the value is shared by all instances; set true when the edit box is tapped
	 * and false again by setHotModule.
	 */
	public static boolean searchEditClicked;

	/**
	 * Set false by a tap on the edit box and true when a search is submitted from the keyboard.
	 */
	public static boolean searchSubmitted;

    private ImageButton backButton;

	/**
	 * The uuid goes into the arguments so it survives fragment recreation; onCreate reads the
	 * arguments without a null check, so instances must come from this factory.
	 */
	public static SearchAllFragment newInstance(String searchModelUuid) {
		SearchAllFragment fragment = new SearchAllFragment();
		Bundle b = new Bundle();
		b.putString("SearchModuleUuid", searchModelUuid);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        searchModuleUuid = arguments.getString("SearchModuleUuid");
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_all, container,
				false);

		searchEdit = (EditText) view.findViewById(R.id.search_edit);
		cancelButton = (Button) view.findViewById(R.id.search_cancel);
        backButton = (ImageButton) view.findViewById(R.id.button_back);
		shadowView = view.findViewById(R.id.search_shadow);
		clearIcon = (ImageView) view.findViewById(R.id.search_edit_delete);

		// As a tab the cancel button starts hidden; setChannelList shows it when results appear
		// and backOrFinish hides it again. setNotATab must run before this point for the flag to
		// count here.
		if (!notATab && cancelButton != null)
			cancelButton.setVisibility(View.GONE);

		// The fragment itself handles every listener; onClick dispatches on the view id.
		searchEdit.addTextChangedListener(this);
		searchEdit.setOnEditorActionListener(this);
		searchEdit.setOnFocusChangeListener(this);
		searchEdit.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		clearIcon.setOnClickListener(this);
		shadowView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        // 加载搜索模块属性
        RequestSender.send(RequestSender.SEARCH_MODULE_PROPERTY, this,
                searchModuleUuid);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (BaseActivity) getActivity();
		// The keyboard is shown and the edit box focused here; onResume, which runs later, clears
		// that focus again.
		new ActivityTracker(activity).showSoftInput(searchEdit);
		searchEdit.requestFocus();
	}

    @Override
    public void onResume() {
        super.onResume();
        if (searchEdit != null) {
            // Losing focus fires onFocusChange, which hides the keyboard.
            searchEdit.clearFocus();
        }
    }

    /* 显示一个子页面，隐藏另外两个 */
    private void switchFragment(Fragment show, Fragment hide, Fragment hide2) {
        // Does nothing while any child is still null, that is, before applySearchProperty has
        // created them.
        if (show == null || hide == null || hide2 == null)
            return;
        FragmentTransaction trans = getChildFragmentManager()
                .beginTransaction();
        trans.hide(hide);
        trans.hide(hide2);
        trans.show(show);
        // Committing with state loss lets a switch that comes from a late HTTP callback run even
        // after the state has been saved; such a switch may be lost on restore.
        trans.commitAllowingStateLoss();
    }

	// 页面点击单击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        // 后退按钮，清空搜索输入框
        case R.id.button_back:
            // Clearing the text fires the TextWatcher, which selects the history page; the
            // activity is then finished whatever backOrFinish decides.
            searchEdit.setText("");
            backOrFinish();
            searchEdit.clearFocus();
            getActivity().finish();
            break;
		// 搜索输入框，标记为输入框单击状态
		case R.id.search_edit:
			searchEditClicked = true;
			searchSubmitted = false;
			break;
		// 清空搜索输入框
		case R.id.search_edit_delete:
			// Setting empty text fires afterTextChanged, which shows the history page and hides
			// this icon.
			searchEdit.setText("");
			break;
		// 取消搜索按钮，清空搜索输入框
		case R.id.search_cancel:
			searchEdit.setText("");
			backOrFinish();
			searchEdit.clearFocus();
			break;
		// 阴影部分，点击后不让EditText获取焦点
		case R.id.search_shadow:
			// Clearing focus fires onFocusChange, which hides the keyboard.
			searchEdit.clearFocus();
			break;
		default:
			break;
		}
	}

	/**
	 * 搜索数据页正在显示且作为tab时，返回搜索历史页，否则关闭页面
	 */
	private void backOrFinish() {
	    // Goes back to history only when the results page exists, is not hidden and the fragment
	    // is used as a tab; in every other case the activity is closed.
	    if (dataFragment != null && !dataFragment.isHidden() && !notATab) {
            cancelButton.setVisibility(View.GONE);
            switchFragment(showFragment, dataFragment, tipFragment);
        } else {
            activity.finish();
        }
	}

	/* TextWatcher结构方法 */
	@Override
	public void beforeTextChanged(
			CharSequence s,
			int start,
			int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s,
							  int start,
							  int before,
							  int count) {
		currentText = s;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// An emptied box brings back the history page.
		if (ObjectUtils.isEmpty(currentText)) {
			switchFragment(showFragment, dataFragment, tipFragment);
			clearIcon.setVisibility(View.INVISIBLE);
		} else {
            // Suggestions are used only for one specific app name; in other apps non-empty text
            // keeps the current page and only shows the clear icon.
            if (TextUtils.equals(AppUtils.getAppEnName(), "com.shangmai")) {
                switchFragment(tipFragment, showFragment, dataFragment);
                // 显示联想词
                if (dataFragment != null)
                    tipFragment.requestTips(s.toString());
            }
			clearIcon.setVisibility(View.VISIBLE);
		}
	}

	/* 以下方法是TextView.OnEditorActionListener接口中的方法，调用soft键盘搜索键时调用onEditorAction方法进行搜索 */
	@Override
	public boolean onEditorAction(
			TextView v,
			int actionId,
			KeyEvent event) {
		boolean processed = false;

		switch (actionId) {
		case EditorInfo.IME_NULL:
		case EditorInfo.IME_ACTION_GO:
		case EditorInfo.IME_ACTION_SEARCH:
		case EditorInfo.IME_ACTION_SEND:
		case EditorInfo.IME_ACTION_DONE:
            // A hardware Enter reports the action on key down and again on key up; only the down searches.
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                processed = true;
                break;
            }
            // 隐藏键盘
            InputMethodManager inputMgr = (InputMethodManager) v.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden before the search starts.
            if (inputMgr.isActive()) {
                inputMgr.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            // 输入为空时使用提示文字中冒号后的词
            if (TextUtils.isEmpty(currentText)) {
                try {
                    // With an empty box, the part of the hint after the first colon is searched: a
                    // hint "Search:news" gives "news". A missing hint or a hint without a colon
                    // throws, and the action is consumed without any search.
                    currentText = v.getHint().toString().split(":")[1];
                } catch (Exception e) {
                    processed = true;
                    break;
                }
            }
            // The trimmed text is searched and saved to history, while the untrimmed text is
            // written back into the box.
            String text = currentText.toString().trim();
            searchSubmitted = true;
            // setText fires the TextWatcher, which may switch to the suggestion page just before
            // setChannelList switches to the results page.
            searchEdit.setText(currentText);
            searchEdit.setSelection(currentText.length());
            setChannelList(text);
            setSortType(text);
            // Reloads history so that the word saved by setSortType appears.
            if (showFragment != null)
                showFragment.loadHistory();
			// Returning true consumes the action, so the editor does not apply its default
			// handling.
			processed = true;
			break;

		default:
			break;
		}
		return processed;
	}

	/* 设置搜索数据显示页，调用此方法进行搜索 */
	@Override
	public final void setChannelList(final String key) {
	    if (dataFragment != null) {
	        // Pages are refreshed on every call, even when key is null.
	        dataFragment.refreshPages();
	    }
		if (key == null) {
			return;
		}
		searchEdit.clearFocus();
		// currentText is still null when nothing was typed, for example when the word comes from
		// the history page or a message.
		if (currentText == null) {
			currentText = "";
		}
		// The box is rewritten only when it differs, because setText fires the TextWatcher again.
		if (!key.equals(currentText.toString())) {
			searchEdit.setText(key);
			searchEdit.setSelection(key.length());
		}
		if (dataFragment == null) {
			return;
		}
		// A visible results page searches at once; otherwise the page is shown first and the
		// search runs 1000 ms later on the editor's UI thread.
		if (dataFragment.isVisible()) {
			dataFragment.search(key);
		} else {
			if (!notATab && cancelButton != null) {
				cancelButton.setVisibility(View.VISIBLE);
			}
			switchFragment(dataFragment, showFragment, tipFragment);
			// 延迟1秒后开始查询
			searchEdit.postDelayed(new Runnable() {
				@Override
				public void run() {
					dataFragment.search(key);
				}
			}, 1000L);
		}
	}

	@Override
	public final void setSortType(String searchWord) {
		if (showFragment != null) {
			showFragment.showHistory();
		}
		// 保存搜索记录
		if (!ObjectUtils.isEmpty((Object) searchWord)) {
			String word = searchWord.trim();
			// History is one comma-joined string under id 0 and key "searchHistory", with no
			// de-duplication: "a,b" plus "c" gives "a,b,c", and searching "a" again then gives
			// "a,b,c,a".
			String history = KeyValueStore.getInstance().getString(
					0L,
					"searchHistory",
					null);
			if (!ObjectUtils.isEmpty((Object) history)) {
				history += ",";
			} else {
				history = "";
			}
			history += word;

			KeyValueStore.getInstance().putString(
					0L,
					"searchHistory",
					history);
		}
	}

	@Override
	public final void setHotModule(boolean hotModuleState) {
		// Only resets the tap flag.
		searchEditClicked = false;
	}

	@Override
	public void onHttpStart(HttpRequest httpRequest) {
	}

    @Override
	public void onHttpResponse(HttpRequest request) {
		int mid = request.getRequestId();
		HttpResponse response = (HttpResponse) request.getResponse();
		switch (mid) {
        case RequestSender.SEARCH_MODULE_PROPERTY:
            // A non-empty body is cached under "searchCacheProperty" so a later failed request can
            // reuse it; an empty body is not cached but is still applied, which yields the
            // defaults.
            String propertyStr = response.getBody().toString();
            if (!TextUtils.isEmpty(propertyStr)) {
                KeyValueStore.getInstance().putString(0L, "searchCacheProperty",
                        propertyStr);
            }
            applySearchProperty(propertyStr);
            break;
		default:
			break;
		}
	}

	@Override
	public void onHttpError(HttpRequest request) {
		int mid = request.getRequestId();
		switch (mid) {
        case RequestSender.SEARCH_MODULE_PROPERTY:
			ToastUtils.showToast(hostActivity, "模块不存在，获取配置异常");
            // On failure the cached configuration is applied; with no cache the empty string
            // selects the defaults.
            applySearchProperty(KeyValueStore.getInstance().getString(0L,
                    "searchCacheProperty", ""));
			break;
		default:
			break;
		}
	}

    private void applySearchProperty(String propertyStr) {
        // The defaults have scope "0,1", which gives both result pages (type 3), and hotmodule 0,
        // which turns hot words on.
        if (TextUtils.isEmpty(propertyStr)) {
            moduleProperty = new SearchModulePropertyInfo();
            moduleProperty.setSearchscope("0,1");
            moduleProperty.setHotmodule(0);
            moduleProperty.setScopetype("");
            moduleProperty.setChannel_list("");
        } else {
            moduleProperty = JsonUtils.fromJson(propertyStr,
                    SearchModulePropertyInfo.class);
        }
        dataFragment = new SearchDataFragment();
        // 设置搜索页模式
        String[] searchscopes = moduleProperty.getSearchscope().split(",");
        if (searchscopes.length == 0) {
            dataFragment.setPageType(3);
        } else if (searchscopes.length == 1) {
            if (Integer.valueOf(searchscopes[0]) == 0) {
                dataFragment.setPageType(1);
            } else {
                dataFragment.setPageType(2);
            }
        } else if (searchscopes.length == 2) {
            dataFragment.setPageType(3);
        }
        dataFragment.setChannelList(moduleProperty.getChannel_list());
        dataFragment.setSortType(moduleProperty.getSorttype());
        showFragment = new SearchShowFragment();
        // 设置热词页
        showFragment.setHotModule(moduleProperty.getHotmodule() == 0);
        // The history page and the suggestion page call back into this fragment, and those calls
        // end in setChannelList.
        showFragment.setSearchShowView(this);
        tipFragment = new CloudChainSearchTipFragment();
        tipFragment.setTipClickListener(this);

        // All three pages go into the same container in one transaction; switchFragment then hides
        // all but the history page.
        FragmentTransaction trans = getChildFragmentManager()
                .beginTransaction();
        trans.add(R.id.search_fragment_container, dataFragment);
        trans.add(R.id.search_fragment_container, showFragment);
        trans.add(R.id.search_fragment_container, tipFragment);
        trans.commitAllowingStateLoss();
        // Its separate transaction is committed after trans, which holds the adds.
        switchFragment(showFragment, dataFragment, tipFragment);
    }

	/* 关闭搜索键盘 */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The keyboard is hidden only when the edit box loses focus, not when it gains it.
        if (v.getId() == R.id.search_edit && !hasFocus) {
            InputMethodManager inputMgr = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // 隐藏键盘
            inputMgr.hideSoftInputFromWindow(searchEdit.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

	// 不作为tab显示时需要设置此标记
	public final void setNotATab(Boolean notATab) {
		// Read in onCreateView, backOrFinish and setChannelList, so it must be set before the view
		// is created.
		this.notATab = notATab;
	}

	@Override
	public final void onMessage(String message) {
		// A message received through MessageCallback is searched just like a typed word.
		setChannelList(message);
	}
}
