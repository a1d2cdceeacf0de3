/*
 * Shows a chain of onboarding prompts after a flow state arrives. handleFlowState turns the
 * state's success flags into a queue of action codes, and the handler takes one code per message,
 * either showing a dialog or opening a community screen. The invite and default-account dialogs
 * post the next message when dismissed, so their prompts follow one another; their link spans
 * clear the queue instead, which ends the chain. Showing the default-account dialog also sends
 * request 42002, and its response uses flags and timestamps in the shared prefs to decide whether
 * the set-password/bind-mobile dialog appears.
 */
package app.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.priritor.business.activity.BusinessCommunityActivity;
import com.priritor.special.models.FlowState;
import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.activity.InCommunityActivity;
import com.veldania.priritor.circle.ui.UiHelper;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.utils.ActivityStack;
import com.veldania.priritor.utils.ImageLoader;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.utils.WebLauncher;

import app.logistics.LaxinLoginImRequest;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 用户引导弹框：邀请结果、默认账号及设置密码/绑定手机号提示
 */
public final class UserGuidePresenter implements HttpCallback
{
    /**
     * Static and shared by all presenters; fetched lazily by the constructor or
     * resetPasswordPrompt. It holds the "action_show_set_password_phone" opt-out flag and the
     * first/last prompt timestamps.
     */
    static OrderCacheUtils prefs;

    /**
     * Static queue of action codes 1 to 5, shared across instances. Each handleFlowState call
     * replaces it, the handler removes from its head, and the link spans clear it.
     */
    private static ArrayList<Integer> pendingActions;

    /** 邀请结果提示 */
    private InvitedDialog invitedDialog;

    /** 默认账号提示 */
    private CreateAccountDialog createDialog;

    private SetPasswordDialog setPasswordDialog;

    /**
     * The state from the latest handleFlowState call; the handler and showJoinResult read names,
     * icons and the community alias from it.
     */
    private FlowState flowState;

    /**
     * Set from the 42002 response and read by applyTextLinks. It stays 0 until a response arrives.
     */
    private int accountState;

    /**
     * Set from the "isBindMobile" field of the 42002 response; together with accountState it picks
     * the links in the set-password dialog.
     */
    private int bindMobileState;

    /**
     * Copied from the flow state; it chooses which text and links the default-account dialog
     * builds in onCreate.
     */
    private boolean havePassword;

    /**
     * One dialog instance serves both action 1 and action 2. Its views are bound in onCreate,
     * which runs on the first show(), so the showX methods must be called after show().
     */
    public final class InvitedDialog extends Dialog implements View.OnClickListener
    {
        private Context context;

        private ImageView userIcon;

        private TextView titleView;

        private TextView cancelView;

        public InvitedDialog(Context pContext)
        {
            super(pContext, R.style.common_dialog_style);
            context = pContext;
        }

        public void showInvitedBy(String name, String icon)
        {
            // The name is placed inside a blue font tag and rendered through Html.fromHtml, so the
            // title shows mixed colour.
            String html = "您已成功通过 <font color='#2C67D9'>" + name + "</font> 邀请建立生态链，同时已互为聊天IM服务好友";
            titleView.setText(Html.fromHtml(html));
            loadImage(userIcon, icon);
        }

        public void showJoinedCommunity(String name, String icon)
        {
            String html = "您已被邀请成为 <font color='#2C67D9'>\"" + name + "\"</font> 会员，请到\"社群\"服务中查看";
            titleView.setText(Html.fromHtml(html));
            loadImage(userIcon, icon);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.priritor_main_user_guide_invited_dialog);

            userIcon = (ImageView) findViewById(R.id.iv_user_icon);
            titleView = (TextView) findViewById(R.id.tv_title);
            cancelView = (TextView) findViewById(R.id.tv_cancel);
            cancelView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            // Dismissing fires the listener set in showJoinResult, which posts the next queued
            // action.
            dismiss();
        }
    }

    /**
     * Shown for action 3. It presents the current user's id and avatar and offers security links
     * whose wording depends on havePassword.
     */
    public final class CreateAccountDialog extends Dialog implements View.OnClickListener
    {
        private Context context;

        private ImageView userIcon;

        private TextView userIdView;

        private TextView content0View;

        private TextView content1View;

        private TextView content2View;

        private TextView cancelView;

        public CreateAccountDialog(Context pContext)
        {
            super(pContext, R.style.common_dialog_style);
            context = pContext;
        }

        /**
         * Needs the views bound in onCreate, so showCreateDialog calls this after show().
         */
        public void showUser(String user_id, String user_icon)
        {
            userIdView.setText(user_id);
            loadImage(userIcon, user_icon);
        }

        /**
         * Clearing the shared queue before dismiss means the dismiss listener's message finds
         * nothing left, so no further prompt follows the web page.
         */
        private ColorSpan buildMobileSpan = new ColorSpan()
        {
            public void onClick(View arg0)
            {
                WebLauncher.open(context, UrlConfig.getCommonRegister() + "SecurityCenter/BuildMobile",
                        "interactWeb", new HashMap<String, String>());
                pendingActions.clear();
                dismiss();
            }
        };

        private ColorSpan switchAccountSpan = new ColorSpan()
        {
            public void onClick(View arg0)
            {
                // Same pattern as the other spans: hand off to the account switch, then end the
                // chain.
                WebLauncher.switchAccount(context);
                pendingActions.clear();
                dismiss();
            }
        };

        private ColorSpan setPasswordSpan = new ColorSpan()
        {
            public void onClick(View arg0)
            {
                WebLauncher.open(context, UrlConfig.getCommonRegister() + "SecurityCenter/setPassword",
                        "interactWeb", new HashMap<String, String>());
                pendingActions.clear();
                dismiss();
            }
        };

        /**
         * Marks characters from start (inclusive) to end (exclusive) as a link. For "请【绑定手机号】"
         * with 1..8, indices 1 to 7 cover "【绑定手机号】". The LinkMovementMethod is what lets the
         * ClickableSpan receive taps.
         */
        private void linkText(TextView view, String text, int start, int end, ClickableSpan span)
        {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(text);
            sb.setSpan(span, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setMovementMethod(LinkMovementMethod.getInstance());
            view.setText(sb);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.priritor_main_user_guide_create_dialog);

            userIcon = (ImageView) findViewById(R.id.iv_user_icon);
            userIdView = (TextView) findViewById(R.id.tv_user_id);
            content0View = (TextView) findViewById(R.id.tv_content_0);
            content1View = (TextView) findViewById(R.id.tv_content_1);
            content2View = (TextView) findViewById(R.id.tv_content_2);
            cancelView = (TextView) findViewById(R.id.tv_cancel);
            cancelView.setOnClickListener(this);

            // With a password already set, only bind-mobile and switch-account are offered. In
            // "如您已有账号请【切换账号】", 7..13 spans the bracketed "【切换账号】".
            if (havePassword)
            {
                content0View.setText("这是您默认账号，为了您账号安全");
                linkText(content1View, "请【绑定手机号】", 1, 8, buildMobileSpan);
                linkText(content2View, "如您已有账号请【切换账号】", 7, 13, switchAccountSpan);
            }
            else
            {
                // Without a password, both set-password and bind-mobile links go on the third
                // line, each with its own span range on one builder.
                content0View.setText("这是您默认账号。为了");
                content1View.setText("");

                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append("");
                sb.setSpan(setPasswordSpan, 0, 6, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(buildMobileSpan, 7, 14, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                content2View.setMovementMethod(LinkMovementMethod.getInstance());
                content2View.setText(sb);
            }
        }

        @Override
        public void onClick(View view)
        {
            // Only the cancel view is wired to this listener; any other id is ignored.
            switch (view.getId())
            {
                case R.id.tv_cancel:
                    dismiss();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Base link style. The empty onClick is overridden by each anonymous subclass, and
     * updateDrawState draws the text in the outer linkColor with no underline.
     */
    public class ColorSpan extends ClickableSpan
    {
        @Override
        public void onClick(View arg0)
        {
        }

        @Override
        public void updateDrawState(TextPaint ds)
        {
            ds.setColor(linkColor);
            ds.setUnderlineText(false);
        }
    }

    private int linkColor = Color.parseColor("");

    /**
     * Set-password/bind-mobile reminder opened from the 42002 response. Its "not show again" box
     * can switch the reminder off for good.
     */
    public final class SetPasswordDialog extends Dialog implements View.OnClickListener
    {
        private Context context;

        private CheckBox notShowAgainBox;

        private TextView contentView1;

        private TextView contentView2;

        private TextView contentView3;

        private TextView cancelView;

        public SetPasswordDialog(Context pContext)
        {
            super(pContext, R.style.common_dialog_style);
            context = pContext;
        }

        /**
         * Same actions as the default-account dialog's spans. Clearing the queue also stops any
         * action still pending behind the default-account dialog.
         */
        private ColorSpan buildMobileSpan = new ColorSpan()
        {
            public void onClick(View arg0)
            {
                WebLauncher.open(context, UrlConfig.getCommonRegister() + "SecurityCenter/BuildMobile",
                        "interactWeb", new HashMap<String, String>());
                pendingActions.clear();
                dismiss();
            }
        };

        private ColorSpan setPasswordSpan = new ColorSpan()
        {
            public void onClick(View arg0)
            {
                WebLauncher.open(context, UrlConfig.getCommonRegister() + "SecurityCenter/setPassword",
                        "interactWeb", new HashMap<String, String>());
                pendingActions.clear();
                dismiss();
            }
        };

        public void applyTextLinks()
        {
            if (accountState == 0 && bindMobileState == 0)// 无手机号无密码
            {
                contentView3.setVisibility(View.VISIBLE);
                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append("");
                sb.setSpan(setPasswordSpan, 0, 6, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(buildMobileSpan, 7, 14, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView3.setMovementMethod(LinkMovementMethod.getInstance());
                contentView3.setText(sb);
            }

            if (accountState == 0 && bindMobileState == 1)// 有手机号无密码
            {
                contentView3.setVisibility(View.GONE);
                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append("");
                sb.setSpan(setPasswordSpan, 3, 9, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView2.setMovementMethod(LinkMovementMethod.getInstance());
                contentView2.setText(sb);

            }

            if (accountState == 1 && bindMobileState == 0)// 无手机号有密码
            {
                contentView3.setVisibility(View.GONE);
                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append("");
                sb.setSpan(buildMobileSpan, 3, 10, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView2.setMovementMethod(LinkMovementMethod.getInstance());
                contentView2.setText(sb);
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.priritor_main_user_guide_set_dialog);

            notShowAgainBox = (CheckBox) findViewById(R.id.cb_not_show_again);
            contentView1 = (TextView) findViewById(R.id.tv_content_1);
            contentView2 = (TextView) findViewById(R.id.tv_content_2);
            contentView3 = (TextView) findViewById(R.id.tv_content_3);
            cancelView = (TextView) findViewById(R.id.tv_cancel);
            cancelView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            switch (view.getId())
            {
                case R.id.tv_cancel:
                    // A checked box stores the opt-out flag, and every later 42002 response then
                    // skips the reminder until resetPasswordPrompt clears it.
                    if (notShowAgainBox.isChecked())
                    {
                        prefs.putBoolean("action_show_set_password_phone", true);
                    }
                    dismiss();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * creates a presenter bound to the top activity, or null if there is none
     */
    public static UserGuidePresenter create()
    {
        // The activity list is checked for null and empty before asking for the top activity.
        if (ActivityStack.getInstance().activities != null && !ActivityStack.getInstance().activities.isEmpty())
        {
            final Activity act = ActivityStack.getInstance().getTopActivity();
            if (act != null)
            {
                return new UserGuidePresenter(act);
            }
        }

        return null;
    }

    /**
     * reset the set-password prompt flag and its timestamps
     */
    public static void resetPasswordPrompt()
    {
        // This can run before any presenter has been built, so prefs is fetched here if needed.
        if (prefs == null)
        {
            prefs = OrderCacheUtils.getInstance();
        }

        prefs.putBoolean("action_show_set_password_phone", false);
        // Zeroed timestamps keep the reminder hidden: the response requires first_time to be
        // non-zero, so nothing shows until an action-3 flow state records fresh times.
        prefs.putLong("action_show_set_password_phone_last_time", 0L);
        prefs.putLong("action_show_set_password_phone_first_time", 0L);
    }

    private Activity activity;

    /**
     * Keeps the activity that hosts every dialog and screen this presenter opens.
     */
    private UserGuidePresenter(Activity pActivity)
    {
        activity = pActivity;

        // Avatar options: a grey placeholder for loading, empty URI and failure; RGB_565 bitmaps
        // cached in memory and on disk; drawn with a corner radius of 150.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_shape_user_headr_gray).showImageForEmptyUri(R.drawable.icon_shape_user_headr_gray)
                .showImageOnFail(R.drawable.icon_shape_user_headr_gray).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(150)).build();

        if (prefs == null)
        {
            prefs = OrderCacheUtils.getInstance();
        }
    }

    private static ThreadLocal<SimpleDateFormat> dateFormatCache = new ThreadLocal<SimpleDateFormat>();

    /**
     * Builds the queue in a fixed order. For example, friend, BBS and create all "success" with
     * community type "free" gives [1, 2, 3, 5]. BBS not "success" with type "pay" gives [4].
     */
    public void handleFlowState(FlowState flowState)
    {
        this.flowState = flowState;
        havePassword = this.flowState.isHavePsw();

        pendingActions = new ArrayList<Integer>();

        if ("success".equals(flowState.getAlreadyAddFriend()))
        {
            pendingActions.add(1);
        }

        if ("success".equals(flowState.getAlreadyAddBBS()))
        {
            pendingActions.add(2);
        }

        // Both timestamps are set to now. Because last_time then falls after today's midnight,
        // isOneDay is false for the rest of today, so the reminder does not appear on the same day
        // the account is created.
        if ("success".equals(flowState.getAlreadyCreateUser()))
        {
            pendingActions.add(3);
            long currentTimeStamp = System.currentTimeMillis();
            prefs.putLong("action_show_set_password_phone_first_time", currentTimeStamp);
            prefs.putLong("action_show_set_password_phone_last_time", currentTimeStamp);
        }

        // The "already added" flag decides the check: success with a free community opens the
        // business screen (5); no success with a paid community opens the community view (4).
        if ("success".equals(flowState.getAlreadyAddBBS()))
        {
            if ("free".equals(flowState.getCommunityType()))
            {
                pendingActions.add(5);
            }
        }
        else
        {
            if ("pay".equals(flowState.getCommunityType()))
            {
                pendingActions.add(4);
            }
        }

        // The first message starts the chain. The Handler was created without an explicit looper,
        // so it uses the looper of the thread that built the presenter.
        handler.sendEmptyMessage(0);
    }

    public Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            // A null or empty queue makes the message do nothing. Actions 4 and 5 open screens and
            // post nothing further, so the chain stops after them.
            if (pendingActions != null && !pendingActions.isEmpty())
            {
                switch (pendingActions.remove(0))
                {
                    case 1:
                        showJoinResult(1);
                        break;

                    case 2:
                        showJoinResult(2);
                        break;

                    case 3:
                        showCreateDialog();
                        break;

                    case 4:
                        UiHelper.showCommunity(activity, flowState.getCommunity_Alias(), "");
                        break;

                    case 5:
                        BusinessCommunityActivity.invoke(activity, "", "", "", flowState.getCommunity_Alias());
                        break;

                    default:
                        break;
                }
            }
        }
    };

    /**
     * The dialog is created once and reused. show() comes before showInvitedBy/showJoinedCommunity
     * because onCreate binds the title and icon views on the first show.
     */
    public void showJoinResult(int type)
    {
        if (invitedDialog == null)
        {
            invitedDialog = new InvitedDialog(activity);
            invitedDialog.setCanceledOnTouchOutside(false);
        }
        invitedDialog.show();

        // Type 1 shows the inviter's name and icon; any other type shows the community's.
        if (type == 1)
        {
            invitedDialog.showInvitedBy(flowState.getInvited_Name(), flowState.getInvited_Icon());
        }
        else
        {
            invitedDialog.showJoinedCommunity(flowState.getCommunity_Name(), flowState.getCommunity_Icon());
        }

        // The dismiss listener is set again on every call, replacing the previous one; each
        // dismissal posts exactly one next message.
        invitedDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Shows the user's own id and avatar, then sends request 42002 with the user id. Its response,
     * handled in onHttpResponse, may open the set-password reminder on top of this dialog.
     */
    public void showCreateDialog()
    {
        if (createDialog == null)
        {
            createDialog = new CreateAccountDialog(activity);
            createDialog.setCanceledOnTouchOutside(false);
        }
        createDialog.show();
        createDialog.showUser(UserManager.getInstance().getUserId(), UserManager.getInstance().getUserImage());
        createDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                handler.sendEmptyMessage(0);
            }
        });

        LaxinLoginImRequest imRequest = new LaxinLoginImRequest(42002, this);
        imRequest.addUserId();
        RequestManager.getInstance().doRequest(imRequest);
    }

    private final DisplayImageOptions imageOptions;

    /**
     * The first call warms the cache using the community screen's options, with no listener. The
     * second call displays the image using this presenter's rounded options.
     */
    public void loadImage(ImageView imageView, String url)
    {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, InCommunityActivity.options, null);
        ImageLoader.loader.displayImage(url, imageView, imageOptions);
    }

    @Override
    public void onHttpStart(HttpRequest httpRequest)
    {
    }

    @Override
    public void onHttpResponse(HttpRequest httpRequest)
    {
        // Only request 42002 is handled; responses to other ids are ignored.
        switch (httpRequest.getRequestId())
        {
            case 42002:
                HttpResponse response = (HttpResponse) httpRequest.getResponse();
                JsonObject dataElement = response.getBody();

                accountState = dataElement.get("").getAsInt();
                // Together with accountState this must be an integer field in the body. A value of
                // 1 for both counts as fully secured.
                bindMobileState = dataElement.get("isBindMobile").getAsInt();

                // 账号绑定了手机号 && 设置了密码.强制不弹出设置密码对话框
                if (accountState == 1 && bindMobileState == 1)
                {
                    prefs.putBoolean("action_show_set_password_phone", true);
                    break;
                }

                // The flag is true once the user opted out, the account was already secured, or
                // the eight-day window ran out; in any of those cases nothing is shown.
                if (!prefs.getBoolean("action_show_set_password_phone", false))
                {
                    // 第一次显示弹屏的时间
                    long first_time = prefs.getLong("action_show_set_password_phone_first_time", 0);

                    // 今天已过去的毫秒数
                    Calendar calendar = Calendar.getInstance();
                    long currentTime = System.currentTimeMillis();
                    calendar.setTime(new Date(currentTime));
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    int second = calendar.get(Calendar.SECOND);
                    int millisecond = calendar.get(Calendar.MILLISECOND);

                    // Milliseconds since local midnight. At 09:30:15.250 this is
                    // ((9×60+30)×60+15)×1000+250 = 34,215,250.
                    int scMillisecond = ((hour * 60 + minute) * 60 + second) * 1000 + millisecond;

                    // True when the last prompt came before today's midnight, which limits the
                    // reminder to once per calendar day. For example, at 09:30 after a last prompt
                    // at 20:00 yesterday, 48,600,000 > 34,215,250, so the result is true.
                    boolean isOneDay = currentTime
                            - prefs.getLong("action_show_set_password_phone_last_time", 0) > scMillisecond;

                    boolean isOk = true;
                    // 8×24×60×60×1000 = 691,200,000 ms, which still fits in an int. A first_time
                    // of 0 makes the difference huge, so it also lands in the else branch and sets
                    // the opt-out flag.
                    if (System.currentTimeMillis() - first_time < 8 * 24 * 60 * 60 * 1000)
                    {
                        isOk = true;
                    }
                    else
                    {
                        isOk = false;
                        prefs.putBoolean("action_show_set_password_phone", true);
                    }

                    Log.e("UserGuidePresenter", "newday" + isOneDay + "inSevenDay" + isOk);

                    // The non-zero first_time check keeps the reminder off until an
                    // account-creation flow has recorded a start time.
                    if (first_time != 0 && isOneDay && isOk)
                    {
                        if (setPasswordDialog == null)
                        {
                            setPasswordDialog = new SetPasswordDialog(activity);
                            setPasswordDialog.setCanceledOnTouchOutside(false);
                        }

                        // Saving the dismiss time as last_time is what pushes the next reminder to
                        // a later calendar day.
                        setPasswordDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                        {
                            @Override
                            public void onDismiss(DialogInterface dialog)
                            {
                                prefs.putLong("action_show_set_password_phone_last_time", System.currentTimeMillis());
                            }
                        });
                        setPasswordDialog.show();
                        // Called after show() because applyTextLinks needs the views that onCreate
                        // binds.
                        setPasswordDialog.applyTextLinks();

                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onHttpError(HttpRequest httpRequest)
    {
    }
}
