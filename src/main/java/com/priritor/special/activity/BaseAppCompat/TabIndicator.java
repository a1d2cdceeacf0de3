/*
 * A tab bar cell that inflates an icon-over-title layout and carries a numeric badge and a small
 * red dot. The constructor taking isSpecial does the full setup: it colors the container, sizes
 * the badge margin from the screen width and the host activity's tab count, and starts the badge
 * hidden. The String and AttributeSet constructors only inflate the layout and bind the title and
 * icon. setBadgeCount therefore applies to tabs built with the isSpecial constructor, while
 * setTextColors and setTabContent style and fill the bound views.
 */
package com.priritor.special.activity.BaseAppCompat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.priritor.special.activity.MainAppCompatActivity;
import com.veldania.priritor.R;
import com.veldania.priritor.utils.ScreenUtils;
import com.veldania.priritor.utils.DensityUtils;
import com.veldania.priritor.utils.StringUtils;
import com.veldania.priritor.ydypt.utils.PstripStyles;

import router.ActivityRouter;

@SuppressLint("NewApi")
public class TabIndicator extends RelativeLayout {
	private ImageView iconView;
	private TextView titleView;
	private BadgeView badgeView;
	private LayoutInflater inflater;
	private Context context;
	private View indicatorContainer;

	public TabIndicator(Context context, boolean isSpecial) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.context = context;
		View view = inflater.inflate(R.layout.tab_indicator, this);
		indicatorContainer = view.findViewById(R.id.indicator_container);
		// When PstripStyles.isYdypt is set the container has no background; otherwise it takes the
		// second color of the pair parsed from the YdyptTitleOrTabbarBackColor string resource.
		if (PstripStyles.isYdypt) {
			indicatorContainer.setBackground(null);
		} else {
			indicatorContainer
					.setBackgroundColor(StringUtils
							.getColorPair(
									ActivityRouter
											.getResString(R.string.YdyptTitleOrTabbarBackColor))
							.get(1));
		}
		titleView = (TextView) view
				.findViewById(com.kevin.crop.R.id.title);
		iconView = (ImageView) findViewById(com.kevin.crop.R.id.icon);
		// Special tabs hide the iv_no_special_line image.
		if (isSpecial) {
			ImageView specialLine = (ImageView) findViewById(R.id.iv_no_special_line);
			specialLine.setVisibility(View.GONE);
		}
		badgeView = new BadgeView(context, indicatorContainer);
		badgeView.setTextSize(12);
		badgeView.setMaxEms(3);
		badgeView.setSingleLine(true);
		// The context must be a MainAppCompatActivity, or the cast throws. The margin is one tab's
		// width minus 50dp, halved, with integer division. For example, a 1080px screen with 4
		// tabs and 50dp = 150px gives (270 - 150) / 2 = 60px.
		int width = (ScreenUtils.getScreenWidth(context) / ((MainAppCompatActivity) context)
				.getTabCount() - DensityUtils.dp2px(context, 50)) / 2;
		badgeView.setBadgeMargin(width, 5);
		// The badge stays hidden until setBadgeCount receives a positive count.
		badgeView.hide();

	}

	public final void setTextColors(int unSelected, int selected) {
		// Pressed and selected both map to the selected color. The empty state array is the
		// catch-all and must stay last, because ColorStateList uses the first entry that matches.
		titleView.setTextColor(new ColorStateList((new int[][] {
				new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_selected }, new int[0] }),
				new int[] { selected, selected, unSelected }));

	}

	public TabIndicator(Context context, String type) {
		super(context);
		inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.msg_tab_indicator, this);
		indicatorContainer = view.findViewById(R.id.indicator_container);
		titleView = (TextView) view.findViewById(com.kevin.crop.R.id.title);
		iconView = (ImageView) findViewById(com.kevin.crop.R.id.icon);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	public TabIndicator(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.tab_indicator, this);
		titleView = (TextView) view.findViewById(com.kevin.crop.R.id.title);
		iconView = (ImageView) findViewById(com.kevin.crop.R.id.icon);
	}

	public final void setTabContent(String title,
			StateListDrawable stateListDrawable, boolean isYdypt) {
		titleView.setText(title);
		// The drawable is applied as the icon's background, so its states track the icon view's
		// pressed and selected state.
		iconView.setBackground(stateListDrawable);
	}

	public final void setBadgeCount(int newMsgCount) {
		// Positive counts show the badge, capped above 99: 150 shows "99+" and 7 shows "7". The
		// values -1 and -2 show or hide the small red dot without touching the badge, while 0 and
		// any other negative value hide the badge.
		if (newMsgCount > 0) {
            if(newMsgCount>99){
               badgeView.setText("99+");
            }else {
                badgeView.setText(String.valueOf(newMsgCount));
            }
			badgeView.show();
		} else {
			if (newMsgCount == -1) {
				View smallRed = findViewById(R.id.small_red);
				smallRed.setVisibility(VISIBLE);
			} else if (newMsgCount == -2) {
				View smallRed = findViewById(R.id.small_red);
				smallRed.setVisibility(GONE);
			} else {
				badgeView.hide();
			}
		}
	}
}
