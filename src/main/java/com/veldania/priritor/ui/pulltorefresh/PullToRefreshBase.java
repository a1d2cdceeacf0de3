package com.veldania.priritor.ui.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.priritor.R;

/**
 * Pull-to-refresh wrapper: a vertical layout holding a header (shown while pulling down and
 * while refreshing), the refreshable view and a footer strip for pulling up. Dragging past the
 * header height and letting go calls the OnRefreshListener; onRefreshComplete closes it again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Which ends of the view may be pulled (layout attribute ptrMode, in this order). */
	public enum Mode {
		/**
		 * The order matches ptrMode's integer values, which index values(). Reordering changes
		 * what layouts mean.
		 */
		DISABLED, PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH, BOTH;

		boolean canPullDown() {
			return this == PULL_DOWN_TO_REFRESH || this == BOTH;
		}

		boolean canPullUp() {
			return this == PULL_UP_TO_REFRESH || this == BOTH;
		}
	}

	/** Told when the user pulls; onRefresh serves both ends unless one of them is overridden. */
	public interface OnRefreshListener<V extends View> {
		default void onRefresh(PullToRefreshBase<V> refreshView) {
		}

		default void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
			onRefresh(refreshView);
		}

		default void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
			onRefresh(refreshView);
		}
	}

	/** A listener that handles each end itself. */
	public interface OnRefreshListener2<V extends View> extends OnRefreshListener<V> {
		@Override
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		@Override
		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Told when a pull starts, so the caller can set the last-updated label. */
	public interface OnRefreshTimeListener {
		void onUpdateTime();
	}

	/** Told when a finished refresh has closed the header again. */
	public interface OnRefreshFinishedListener {
		void onRefreshFinished();
	}

	/** Told when the list is scrolled to its last item. */
	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	/**
	 * RESET is idle. PULLING lasts while a finger drags the header or footer. REFRESHING lasts
	 * until onRefreshComplete.
	 */
	private static final int STATE_RESET = 0;
	private static final int STATE_PULLING = 1;
	private static final int STATE_REFRESHING = 2;

	private final T refreshableView;
	private final FrameLayout refreshableViewWrapper;
	private final LinearLayout headerContent;
	private final TextView headerText;
	private final TextView headerLabel;
	private final TextView footerText;
	private final int threshold;
	private final int touchSlop;

	private Mode mode;
	private boolean pullEnabled = true;
	private int state = STATE_RESET;
	/** 1 while the header is pulled down, -1 while the footer is pulled up. */
	private int direction;
	private float initialY;
	private int distance;
	private OnRefreshListener<T> refreshListener;
	private OnRefreshTimeListener refreshTimeListener;
	private OnRefreshFinishedListener refreshFinishedListener;

	public PullToRefreshBase(Context context) {
		this(context, null, Mode.PULL_DOWN_TO_REFRESH);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		this(context, attrs, Mode.PULL_DOWN_TO_REFRESH);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		this(context, null, mode);
	}

	private PullToRefreshBase(Context context, AttributeSet attrs, Mode defaultMode) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mode = defaultMode;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefreshListView);
			// A ptrMode outside 0–3 throws here.
			mode = Mode.values()[a.getInt(R.styleable.PullToRefreshListView_ptrMode, mode.ordinal())];
			a.recycle();
		}
		// A pull must reach the header height to start a refresh.
		threshold = getResources().getDimensionPixelSize(R.dimen.pull_to_refresh_header_height);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		headerContent = new LinearLayout(context);
		headerContent.setOrientation(VERTICAL);
		headerContent.setGravity(Gravity.CENTER);
		headerText = newText(context);
		headerLabel = newText(context);
		headerLabel.setVisibility(GONE);
		headerContent.addView(headerText);
		headerContent.addView(headerLabel);
		LinearLayout header = new LinearLayout(context);
		// The header content starts at height 0 and setDistance grows it while pulling.
		header.addView(headerContent, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

		footerText = newText(context);
		footerText.setGravity(Gravity.CENTER);

		// Runs inside this constructor, so a subclass's own fields are not yet set when
		// createRefreshableView is called.
		refreshableView = createRefreshableView(context, attrs);
		refreshableViewWrapper = new FrameLayout(context);
		refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Height 0 with weight 1 gives the wrapper whatever space the header and footer leave.
		addView(refreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footerText, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Added last, through an overridable hook. Here it goes to index 0, above the wrapper.
		// PullToRefreshListView puts it inside the list instead.
		addRefreshHeader(header);
	}

	private static TextView newText(Context context) {
		TextView text = new TextView(context);
		text.setTextColor(context.getResources().getColor(R.color.pull_to_refresh_text));
		return text;
	}

	/** Builds the view that scrolls inside this wrapper. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Places the refresh header; here it sits above the refreshable view. */
	protected void addRefreshHeader(View header) {
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Brings the start of the refreshable view (and so the header) into sight. */
	protected void scrollToStart() {
		refreshableView.scrollTo(0, 0);
	}

	/** The frame that holds the refreshable view (and an empty view, if one is set). */
	protected final FrameLayout getRefreshableViewWrapper() {
		return refreshableViewWrapper;
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		refreshListener = listener;
	}

	public final void setOnRefreshTimeListener(OnRefreshTimeListener listener) {
		refreshTimeListener = listener;
	}

	public final void setOnRefreshFinishedListener(OnRefreshFinishedListener listener) {
		refreshFinishedListener = listener;
	}

	/** Lets the user pull (true) or not (false); refreshing from code still works. */
	public final void setPullToRefreshEnabled(boolean enabled) {
		pullEnabled = enabled;
	}

	public final void setLastUpdatedLabel(CharSequence label) {
		headerLabel.setText(TextUtils.isEmpty(label) ? null
				: getContext().getString(R.string.pull_to_refresh_last_updated, label));
		// An empty or null label hides the line.
		headerLabel.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
	}

	/** Shifts the whole view by y pixels (negative moves the content down). */
	public final void setHeaderScroll(int y) {
		scrollTo(0, y);
	}

	public final boolean isRefreshing() {
		return state == STATE_REFRESHING;
	}

	/** Shows the refreshing header and calls the listener, unless a refresh is running. */
	public final void setRefreshing(boolean doScroll) {
		if (isRefreshing()) {
			return;
		}
		// The header opens only if the mode allows pulling down. The listener is still called
		// either way.
		if (mode.canPullDown() && doScroll) {
			scrollToStart();
		}
		notifyUpdateTime();
		// Always a pull-down refresh, even in PULL_UP_TO_REFRESH mode.
		startRefreshing(1, mode.canPullDown());
	}

	public final void setRefreshing() {
		setRefreshing(true);
	}

	/** Ends the refresh: closes the header or footer and tells the OnRefreshFinishedListener. */
	public final void onRefreshComplete() {
		// When idle this does nothing, and the finished listener is not told.
		if (state == STATE_RESET) {
			return;
		}
		// State is reset before the heights, so setDistance leaves the pull labels alone. Both
		// ends close because either may be open.
		state = STATE_RESET;
		direction = 0;
		setDistance(0, 1);
		setDistance(0, -1);
		if (refreshFinishedListener != null) {
			refreshFinishedListener.onRefreshFinished();
		}
	}

	/**
	 * State and height are set before the listener runs, so a listener that finishes at once can
	 * call onRefreshComplete.
	 */
	private void startRefreshing(int dir, boolean show) {
		state = STATE_REFRESHING;
		direction = dir;
		if (show) {
			setDistance(threshold, dir);
		}
		(dir > 0 ? headerText : footerText).setText(dir > 0 ? R.string.pull_to_refresh_refreshing_label
				: R.string.pulltorefresh_loading);
		if (refreshListener != null) {
			if (dir > 0) {
				refreshListener.onPullDownToRefresh(this);
			} else {
				refreshListener.onPullUpToRefresh(this);
			}
		}
	}

	private void notifyUpdateTime() {
		if (refreshTimeListener != null) {
			refreshTimeListener.onUpdateTime();
		}
	}

	/** Opens the header (dir 1) or the footer (dir -1) to the given height. */
	private void setDistance(int height, int dir) {
		// Records the height of whichever end was set last. onTouchEvent compares it with the
		// threshold.
		distance = height;
		View view = dir > 0 ? headerContent : footerText;
		view.getLayoutParams().height = height;
		view.requestLayout();
		// Labels change only while pulling: at or past the threshold they say "release", below it
		// "pull".
		if (state == STATE_PULLING) {
			boolean release = height >= threshold;
			if (dir > 0) {
				headerText.setText(release ? R.string.pull_to_refresh_release_label
						: R.string.pull_to_refresh_pull_label);
			} else {
				footerText.setText(release ? R.string.pulltorefresh_release_update
						: R.string.pulltorefresh_mores);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While refreshing, or with pulling off, the child gets every touch.
		if (!pullEnabled || state != STATE_RESET) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - initialY;
			// A pull starts only past the touch slop, in a direction the mode allows, when the
			// child cannot scroll any further that way.
			if (dy > touchSlop && mode.canPullDown() && !refreshableView.canScrollVertically(-1)) {
				direction = 1;
			} else if (dy < -touchSlop && mode.canPullUp() && !refreshableView.canScrollVertically(1)) {
				direction = -1;
			} else {
				break;
			}
			state = STATE_PULLING;
			// Measured from here, so the slop is not counted in the pull distance.
			initialY = ev.getY();
			if (direction > 0) {
				notifyUpdateTime();
			}
			// True takes the rest of the gesture, and onTouchEvent then receives it.
			return true;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (state != STATE_PULLING) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// Half the finger travel in the pull direction, never below 0. Dragging 300 pixels
			// gives 150.
			setDistance((int) Math.max(0, (ev.getY() - initialY) * direction / 2), direction);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancel counts as a release, so past the threshold it still refreshes.
			if (distance >= threshold) {
				startRefreshing(direction, true);
			} else {
				state = STATE_RESET;
				setDistance(0, direction);
				direction = 0;
			}
			break;
		default:
			break;
		}
		return true;
	}
}
