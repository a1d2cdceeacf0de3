/*
 * Shows the current user's saved live sessions in a RecyclerView with swipe-style touch handling.
 * Loading is delegated to LiveCollectionAdapter, built with the user id and asked for data by
 * loadCollection on start and on each overlay refresh. showNoData, loadMoreComplite and
 * showNetError expose the overlay states to other classes. The row touch listener is attached only
 * between onResume and onPause, and every activity touch is first offered to a listener registered
 * through setOnActivityTouchListener. A result for request code 100 carries a password token that
 * opens the selected session in LiveMeetingActivity.
 */
package com.veldania.priritor.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldania.priritor.live.R;
import com.veldania.priritor.live.R.LiveIds;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.model.LiveStatInfo;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.utils.DrawableUtils;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.live.views.customviews.ColorDividerDecoration;
import com.veldania.priritor.live.views.customviews.recyclerviewenhanced.RecyclerTouchListener;
import com.veldania.priritor.live.views.customviews.recyclerviewenhanced.TouchEventListener;
import com.veldania.priritor.ui.pulltorefresh.CFootView;

import app.live.LiveCollectionAdapter;

/**
 * 收藏
 */

public class LiveCollectionActivity extends BaseActivity implements
		View.OnClickListener, RecyclerTouchListener.TouchListenerHost,
		LoadingHelper.LoadingListener {
	private final static String TAG = LiveCollectionActivity.class.getName();
	LoadingHelper loadingView;
	private RecyclerView recyclerView;
	private LiveCollectionAdapter collectionAdapter;
	private Context appContext;
	private ImageButton backButton;
	private CFootView footView;
	private long userId;
	private RecyclerTouchListener recyclerTouchListener;
	private TouchEventListener activityTouchListener;
	private TextView titleView;

	/**
	 * The new-task flag is added only for a non-Activity context, since starting an activity from
	 * such a context needs it.
	 */
	public static void invoke(Context c) {
		Intent starter = new Intent(c, LiveCollectionActivity.class);
		if (!(c instanceof Activity))
			starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_collection);
		appContext = this;
		backButton = (ImageButton) findViewById(LiveIds.goBack);
		titleView = (TextView) findViewById(LiveIds.tv_live_collection);
		titleView.setTextColor(DrawableUtils.getThemeColor(this));
		recyclerView = (RecyclerView) findViewById(LiveIds.live_collection_list);
		footView = new CFootView(appContext);
		footView.init();

		loadingView = new LoadingHelper(this,
				findViewById(LiveIds.ll_data_loading));
		findViewById(LiveIds.goBack).setOnClickListener(this);

		DrawableUtils.setImageButtonSelector(this, backButton, R.drawable.imgbtn_goback_normal,
				R.drawable.imgbtn_goback_selected);

		RelativeLayout topView = (RelativeLayout) findViewById(LiveIds.topview);
		// The title bar colour comes from a string resource; Color.parseColor throws
		// IllegalArgumentException if it cannot be parsed.
		topView.setBackgroundColor(Color.parseColor(getString(R.string.titlebar_bg_color)));

		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new ColorDividerDecoration(this,
				1, 2, getResources().getColor(R.color.bar_line_color)));
		// This listener replaces the one set on the same goBack view above; both end the activity.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The logged-in user's id must be a numeric string; Long.parseLong throws
		// NumberFormatException otherwise.
		userId = Long.parseLong(MySelfInfo.getInstance().getId());
		collectionAdapter = new LiveCollectionAdapter(this, userId);
		// The overlay is shown before the first load so it covers the list while the request runs;
		// setting itself as listener routes the retry button to clickRefresh.
		loadingView.showLoading();
		loadingView.setLoadingListener(this);
		loadCollection();
		recyclerTouchListener = new RecyclerTouchListener(this, recyclerView);
		recyclerView.setAdapter(collectionAdapter.createAdapter(recyclerView,
			recyclerTouchListener));
	}

	public long getCollectionUserId() {
		return userId;
	}

	private void loadCollection() {
		// First load and every refresh go through this one call, so both send the same request to
		// the adapter.
		collectionAdapter.loadData(10017, null);
	}

	public void showNoData() {
		loadingView.showNoData();
	}

	public void loadMoreComplite() {
		loadingView.loadingComplete();
	}

	public void showNetError() {
		loadingView.showNetError();
	}

	@Override
	public void clickRefresh() {
		loadCollection();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == LiveIds.goBack) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the removal in onPause so the listener is attached once per resume; without
		// the removal each resume would add another copy.
		recyclerView.addOnItemTouchListener(recyclerTouchListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		recyclerView.removeOnItemTouchListener(recyclerTouchListener);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The registered listener sees each event before normal dispatch; with none registered,
		// events go straight to super.
		if (activityTouchListener != null)
			activityTouchListener.onActivityTouch(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void setOnActivityTouchListener(TouchEventListener listener) {
		this.activityTouchListener = listener;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 100 expects the token extra that LivePasswordInputActivity returns; an
		// empty token shows the password error toast, otherwise the token is stored on the
		// adapter's selected item and that session is opened with it.
		if (data != null && requestCode == 100) {
			String pwd = data
					.getStringExtra("extra_key_live_input_password_return_token");
			if (TextUtils.isEmpty(pwd)) {
				ToastUtils.makeText(this, R.string.tip_live_password_error, Toast.LENGTH_SHORT);
				ToastUtils.show();
			} else {
				LiveStatInfo info = collectionAdapter.getSelectedLiveInfo();
				info.setPasswordToken(pwd);
				LiveMeetingActivity.invoke(this,  String.valueOf(info.getForeshowId()), info.getLiveThumb(),
					false, "", info.getPasswordToken());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
