/*
 * Plays queued gift notices one at a time as an animated image centred in a container. A Handler
 * steps each gift through a small state machine. enqueueGift wraps each incoming gift and adds it
 * to a queue, and playNext starts the cycle only when nothing is playing. Message 0 takes the next
 * gift and slides the view in. Message 2 runs the frame animation for type-1 gifts and waits two
 * seconds, then message 1 slides the view out. The end of the out-animation posts message 0 again,
 * until an empty queue clears the playing flag.
 */
package app.live;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.GiftInfo;
import com.veldania.priritor.live.model.GiftWithUerInfo;
import com.veldania.priritor.live.model.LiveGiftVo;
import com.veldania.priritor.live.utils.LiveSystemUtils;

import java.util.concurrent.LinkedBlockingQueue;

public final class BitmapDecoder
{
	/**
	 * Two id tables, one per carrier group; in handleMessage, index 0 selects the type-1
	 * presentation and index 1 selects type 2.
	 */
	public static final String[] giftIdsInCn = { "45", "98" };
	public static final String[] giftNamesInCn = { "跑车","豪华游艇" };
	public static final String[] giftIdsInJd = { "69", "78" };
	public static final String[] giftNamesInJd = { "跑车","豪华游艇" };

	/**
	 * These are static, so every instance shares the selection; each constructor replaces them,
	 * and the last instance built decides which ids are recognised.
	 */
	public static String[] giftIdsInUse = new String[giftIdsInCn.length];
	public static String[] giftNamesInUse = new String[giftNamesInCn.length];
	
	View giftView;
	LiveGiftVo currentGift;
	private Context context;
	private ViewGroup container;
	private boolean playing;
	/**
	 * Holds 1 or 2, and is set only when a gift id matches a table entry, so an unmatched id
	 * reuses the previous value, starting at 1.
	 */
	private int giftType = 1;
	private ImageView giftImage;
	/**
	 * Created on the first enqueueGift, so the poll in message 0 relies on at least one gift
	 * having been enqueued before playNext.
	 */
	private LinkedBlockingQueue<LiveGiftVo> giftQueue;
	private Animation leftInAnim, leftOutAnim, rightInAnim, rightOutAnim;
	private Animation currentInAnim, currentOutAnim;

	public BitmapDecoder(Context context, ViewGroup container)
	{
		// Carrier types 0 and 3 select the first id table; any other value selects the second.
		int carrierType = LiveSystemUtils.getCarrierType(context);
		switch (carrierType)
		{
		case 0:
		case 3:
			giftIdsInUse = giftIdsInCn;
			giftNamesInUse = giftNamesInCn;
			break;
		default:
			giftIdsInUse = giftIdsInJd;
			giftNamesInUse = giftNamesInJd;
			break;
		}
		this.context = context;
		this.container = container;
		// Loaded once and reused for every gift; handleMessage attaches a new listener to these
		// shared objects before each run.
		leftInAnim = AnimationUtils.loadAnimation(context, R.anim.live_local_gift_left_in);
		leftOutAnim = AnimationUtils.loadAnimation(context, R.anim.live_local_gift_left_out);
		rightInAnim = AnimationUtils.loadAnimation(context, R.anim.live_local_gift_right_in);
		rightOutAnim = AnimationUtils.loadAnimation(context, R.anim.live_local_gift_right_out);
	}

	public final void playNext()
	{
		// While a gift is playing, the message-1 completion already posts message 0 and drains the
		// queue, so a second cycle is not started.
		if (!playing)
		{
			playing = true;
			handler.sendEmptyMessageDelayed(0, 0);
		}
	}

	public final void enqueueGift(GiftWithUerInfo value)
	{
		// Only the gift info is carried over; the rest of the argument is not copied into the
		// queued item.
		GiftInfo giftInfo = value.getGiftInfo();
		LiveGiftVo gift = new LiveGiftVo();
		gift.setGiftInfo(giftInfo);
		if (giftQueue == null)
		{
			giftQueue = new LinkedBlockingQueue<LiveGiftVo>();
		}
		giftQueue.add(gift);
	}

	/**
	 * Built without a Looper argument, so it delivers on the Looper of the thread that constructs
	 * this object; the view work below needs that to be the UI thread.
	 */
	public Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 0:
				// poll returns null on an empty queue instead of blocking, which ends the cycle so
				// that playNext can start a new one.
				currentGift = giftQueue.poll();
				if (null == currentGift)
				{
					playing = false;
					return;
				}
				playing = true;
				String giftId = currentGift.getGiftInfo().getGiftId();
				if (TextUtils.equals(giftId, giftIdsInUse[0]))
				{
					giftType = 1;
				} else if (TextUtils.equals(giftId, giftIdsInUse[1]))
				{
					giftType = 2;
				}
				if (null == giftView)
				{
					// Inflated once and added at index 0, so it sits beneath the container's other
					// children; later gifts reuse it and only toggle its visibility.
					giftView = LayoutInflater.from(context).inflate(R.layout.live_local_gifts_item_layout, null);
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					params.gravity = Gravity.CENTER;
					container.addView(giftView, 0, params);
					giftImage = (ImageView) giftView.findViewById(R.LiveIds.live_gift_img);
				}
				// Type 1 enters from the right and leaves to the left, and type 2 does the
				// reverse, so each gift crosses the screen.
				if (giftType == 1)
				{
					giftImage.setBackgroundResource(R.drawable.live_biggif_qc);
					currentInAnim = rightInAnim;
				} else if (giftType == 2)
				{
					giftImage.setBackgroundResource(R.drawable.live_biggif_lc);
					currentInAnim = leftInAnim;
				}
				currentInAnim.setAnimationListener(new Animation.AnimationListener()
				{
					@Override
					public void onAnimationRepeat(Animation animation)
					{
					}

					@Override
					public void onAnimationStart(Animation animation)
					{
						giftView.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationEnd(Animation animation)
					{
						handler.sendEmptyMessageDelayed(2, 0);
					}
				});
				giftView.startAnimation(currentInAnim);
				break;
			case 1:
				if (giftType == 1)
				{
					// The background set in message 2 must be an AnimationDrawable for this cast;
					// stopping it and restoring the still image resets the frames before the slide
					// out.
					AnimationDrawable anim = (AnimationDrawable) giftImage.getBackground();
					if (anim.isRunning())
					{
						anim.stop();
					}
					giftImage.setBackgroundResource(R.drawable.live_biggif_qc);
					currentOutAnim = leftOutAnim;
				} else if (giftType == 2)
				{
					currentOutAnim = rightOutAnim;
				}
				currentOutAnim.setAnimationListener(new Animation.AnimationListener()
				{
					@Override
					public void onAnimationStart(Animation animation)
					{
					}

					@Override
					public void onAnimationRepeat(Animation animation)
					{
					}

					@Override
					public void onAnimationEnd(Animation animation)
					{
						// Hiding the view before posting message 0 keeps it out of sight if the
						// queue turns out to be empty.
						giftView.setVisibility(View.GONE);
						currentGift = null;
						handler.sendEmptyMessage(0);
					}
				});
				giftView.startAnimation(currentOutAnim);
				break;
			case 2:
				if (giftType == 1)
				{
					giftImage.setBackgroundResource(R.drawable.live_local_gift_qc);
					AnimationDrawable anim = (AnimationDrawable) giftImage.getBackground();
					// Only type 1 has a frame animation; both types then stay on screen for 2000
					// ms before message 1 slides them out.
					anim.start();
				}
				handler.sendEmptyMessageDelayed(1, 2000);
				break;
			default:
				break;
			}
		}
	};
}
