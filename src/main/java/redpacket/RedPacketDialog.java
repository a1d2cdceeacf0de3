/*
 * Shows a red packet dialog whose views depend on a numeric status. create builds it, chained
 * setters supply status, amount, detail visibility and a receive listener, and showNow displays
 * it. Tapping the packet starts an endless 3D spin and calls onDismantle. The caller then passes
 * the outcome to showResult, which redraws the views, and can stop the spin with stopAnimation.
 * Only the most recently created dialog is kept statically, and the setters return it.
 */
package redpacket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.im.util.ChatNavigator;
import com.veldania.priritor.im.view.Rotate3dAnimation;
import com.veldania.priritor.utils.DensityUtils;
import com.veldania.priritor.utils.ImageLoader;
import com.veldania.priritor.utils.ToastUtils;

import java.math.BigDecimal;

public final class RedPacketDialog extends Dialog implements View.OnClickListener {

    private int status;            //红包状态
    private Context context;
    private AnimationCallback animationListener;
    private RelativeLayout contentLayout;
    private Animation enterAnimation;
    private Animation exitAnimation;
    private ImageView headImage;
    private TextView contentText;
    private TextView amountText;
    private TextView detailText;          //红包详情
    private ImageView redImage;           //拆红包的图片
    private ImageView blankImage;
    private TextView ownerText;
    private boolean detailVisible = false;
    private String imageUrl;
    private String ownerName;
    private String amount;
    private FrameLayout dismantleLayout;
    private ReceiveListener receiveListener;
    private Rotate3dAnimation rotateAnimation;
    private String openId;
    private LinearLayout closeLayout;
    /**
     * Set to 1 by showResult; until then, status 200 only sets the detail text's visibility.
     */
    private int dismantled = 0;

    private final int size = 500;

    /**
     * Replaced on each create, so showNow always shows the latest dialog.
     */
    private static RedPacketDialog dialog;
    private static boolean showing;

    private RedPacketDialog(Context context, String showImageUrl, String redPacketOwner, String openId) {
        super(context, R.style.dialog_alert);
        this.context = context;
        this.openId = openId;
        this.imageUrl = showImageUrl;
        this.ownerName = redPacketOwner;
    }

    public static RedPacketDialog create(Context context, String showImageUrl, String redPacketOwner, String openId) {
        dialog = new RedPacketDialog(context, showImageUrl, redPacketOwner, openId);
        return dialog;
    }

    /**
     * 红包状态
     */
    public RedPacketDialog setStatus(int status) {
        this.status = status;
        // The setters return the static dialog, which is this object only while it is the latest
        // one created.
        return dialog;
    }

    /**
     * 控制红包详情访问
     */
    public RedPacketDialog setDetailVisible(boolean isShow) {
        detailVisible = isShow;
        return dialog;
    }

    /**
     * 显示的金额
     */
    public RedPacketDialog setAmount(String showText) {
        this.amount = showText;
        return dialog;
    }

    /**
     * 拆红包的listener
     */
    public RedPacketDialog setReceiveListener(ReceiveListener onReceiveListener) {
        this.receiveListener = onReceiveListener;
        return dialog;
    }

    /**
     * Needs an earlier create call; without one, dialog is null.
     */
    public static RedPacketDialog showNow() {
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.red_packet_native_receive_dialog);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        animationListener = new AnimationCallback();
        // The pivot arguments are converted from dp to pixels for the screen density.
        rotateAnimation = new Rotate3dAnimation(0, 360, DensityUtils.dipToPx(context, 45), DensityUtils.dipToPx(context, 45), 0, true);

        rotateAnimation.setDuration(500);
        // Repeats every 500 ms with no end, so the spin continues until stopAnimation clears it.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setAnimationListener(animationListener);

        exitAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_dialog_out);
        exitAnimation.setAnimationListener(animationListener);

        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        redImage = (ImageView) findViewById(R.id.iv_dismantle_red);
        blankImage = (ImageView) findViewById(R.id.iv_dismantle_blank);
        dismantleLayout = (FrameLayout) findViewById(R.id.fl_rp_dismantle);
        detailText = (TextView) findViewById(R.id.tv_rp_detail);
        amountText = (TextView) findViewById(R.id.tv_rp_amount);

        closeLayout = (LinearLayout) findViewById(R.id.iv_close);

        closeLayout.setOnClickListener(this);
        detailText.setOnClickListener(this);
        redImage.setOnClickListener(this);

        headImage = (ImageView) findViewById(R.id.iv_head);
        ImageLoader.imageLoader.displayImage(imageUrl, headImage, ImageLoader.displayOptions);

        ownerText = (TextView) findViewById(R.id.tv_red_owner);
        ownerText.setText(ownerName);

        contentText = (TextView) findViewById(R.id.tv_content);
        // Before a result arrives, the amount string is shown as content; statuses 3004 to 3008
        // replace it with their messages.
        contentText.setText(amount);

        updateStatus(status);
    }

    /**
     * Any status not listed, including the default 0 when setStatus is never called, shows a
     * network-error toast.
     */
    private void updateStatus(int status) {
        switch (status) {
            case 200:
                //领取红包成功
                if (detailVisible) {
                    detailText.setVisibility(View.VISIBLE);
                } else {
                    detailText.setVisibility(View.INVISIBLE);
                }
                if (dismantled == 1) {
                    redImage.setVisibility(View.INVISIBLE);
                    blankImage.setVisibility(View.VISIBLE);
                    amountText.setVisibility(View.VISIBLE);

                    // amount must be a numeric string; HALF_UP to two places turns "1.005" into
                    // "1.01" and "3" into "3.00".
                    BigDecimal bd = new BigDecimal(amount);
                    bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                    String amountString = bd.toPlainString();

                    amountText.setText(amountString);
                    // Once opened, the packet image no longer takes taps.
                    redImage.setClickable(false);
                    redImage.setFocusable(false);
                }
                break;
            case 3004:
                //领取红包时，显示等待对方领取
                contentText.setText("等待对方领取!");
                dismantleLayout.setVisibility(View.GONE);
                break;
            case 3005:
                //领取红包时，如果超过24小时
                contentText.setText("该红包已超过24小时，如已领取，可在“我的红包”中查看");
                contentText.setTextColor(context.getResources().getColor(com.tuita.sdk.R.color.white));
                contentText.setTextSize(16);
                dismantleLayout.setVisibility(View.GONE);
                detailText.setVisibility(View.VISIBLE);
                break;
            case 3006:
                //拆红包，为领取人
                contentText.setText("已领取!");
                dismantleLayout.setVisibility(View.GONE);
                detailText.setVisibility(View.VISIBLE);
                break;
            case 3007:
                //拆红包但是已经被领取完了
                contentText.setText("手慢了，红包派完了");
                dismantleLayout.setVisibility(View.GONE);
                detailText.setVisibility(View.VISIBLE);
                break;
            case 3008:
                //拆红包不是相同APP不能领取
                contentText.setText("跨App不能领取!");
                dismantleLayout.setVisibility(View.GONE);
                detailText.setVisibility(View.INVISIBLE);
                break;
            default:
                ToastUtils.show(context, "网络异常!");
                break;
        }
    }

    @Override
    public void show() {
        // super.show() triggers onCreate first, so contentLayout exists before the enter animation
        // starts on it.
        super.show();
        enterAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_dialog_enter);
        enterAnimation.setAnimationListener(animationListener);
        contentLayout.startAnimation(enterAnimation);

        RedPacketDialog.showing = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dismantle_red:
                // receiveListener must have been set; taps keep working until a status 200 result
                // disables the image.
                redImage.startAnimation(rotateAnimation);
                receiveListener.onDismantle();
                break;
            case R.id.tv_rp_detail:
                // 打开详情后同时关闭对话框
                ChatNavigator.openChat(context, openId);
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        // showing is cleared even when the window stays open: super.dismiss runs only for an
        // Activity context that is not finishing, and any exception it throws is swallowed.
        showing = false;

        if (context != null) {
            if(context instanceof Activity){
                if(!((Activity) context).isFinishing()){
                    try {
                        super.dismiss();
                    }catch(Exception e){

                    }
                }
            }
        }
    }

    public void stopAnimation() {
        if (redImage != null) {
            // The infinite spin ends only through this clear; the null check covers calls made
            // before onCreate has found the views.
            redImage.clearAnimation();
        }
    }

    /**
     * type is ignored; money replaces the amount, and status 200 then switches to the blank image
     * showing the rounded sum.
     */
    public void showResult(int type, String money, int status) {
        dismantled = 1;
        amount = money;
        updateStatus(status);
    }

    public interface ReceiveListener {
        void onDismantle();
    }

    /**
     * One listener shared by the enter, exit and rotate animations; only the exit and rotate
     * endings act.
     */
    final class AnimationCallback implements Animation.AnimationListener {

        @Override
        public final void onAnimationStart(Animation animation) {
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            if (animation == exitAnimation) {
                Animation contentEnterAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_dialog);
                contentLayout.startAnimation(contentEnterAnimation);
            }
            if (animation == rotateAnimation) {
                // Cancels the rotation once it has ended.
                animation.cancel();
            }
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }
    }
}
