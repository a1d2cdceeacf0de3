/*
 * List row for one business news entry. createView inflates the row layout and caches its widgets,
 * then bindData fills them from the BusinessDynamicItemBean at the adapter position, so createView
 * must run first. A dytype of 1 is shown as an activity: cover ratio 1.867, yellow tag and sign-up
 * count. Any other dytype is shown as a live entry with ratio 2.5, a red tag and the count hidden.
 */
package business.news;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.facebook.drawee.uil.ZSImageOptions;
import com.priritor.business.models.BusinessDynamicItemBean;
import com.veldania.priritor.R;
import com.veldania.priritor.adapter.baselistadapter.BaseListAdapter;
import com.veldania.priritor.adapter.baselistadapter.BaseListItem;
import com.veldania.priritor.utils.StringUtils;

public final class BusinessNewsItem extends BaseListItem {
    private View authenticateTag;//原创认证标记
    private ZSImageView authorLogo;//作者logo
    private TextView authorNickname;//作者昵称
    private TextView createTimeText;//发布时间
    private TextView priceText;//票价
    private TextView startTimeText;//活动开始时间
    private TextView reportNumsText;//报名人数
    private TextView titleText;//标题
    private TextView locationText;
    private TextView titleTag;//标题前缀
    private ZSImageView coverImage;//封面

    //封面的宽高比例
    private double activityRatio = 1.867;
    private double liveRatio = 2.5;

    public BusinessNewsItem(Context context, int screenType, int bottomType, BaseListAdapter adapter) {
        super(context, screenType, bottomType, adapter);
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.listitem_business_news, null);
        this.authorLogo = (ZSImageView) this.rootView.findViewById(R.id.author_logo);
        this.authorNickname = (TextView) this.rootView.findViewById(R.id.author_nickname);
        this.authenticateTag = this.rootView.findViewById(R.id.iv_has_authenticate_tag);
        this.createTimeText = (TextView) this.rootView.findViewById(R.id.tv_create_time);
        // Cover and title are looked up by ids from the com.kevin.crop R class, so the row layout
        // has to use those ids.
        this.coverImage = (ZSImageView) this.rootView.findViewById(com.kevin.crop.R.id.image);
        this.titleTag = (TextView) this.rootView.findViewById(R.id.title_tag);
        this.titleText = (TextView) this.rootView.findViewById(com.kevin.crop.R.id.title);
        this.startTimeText = (TextView) this.rootView.findViewById(R.id.tv_begin_time);
        this.locationText = (TextView) this.rootView.findViewById(R.id.tv_location);
        this.priceText = (TextView) this.rootView.findViewById(R.id.tv_price);
        this.reportNumsText = (TextView) this.rootView.findViewById(R.id.tv_nums);
        return rootView;
    }

    @Override
    public void bindData(int position) {
        // super.bindData runs first; a null item then returns before any widget is touched.
        super.bindData(position);
        BusinessDynamicItemBean item = (BusinessDynamicItemBean) adapter.getItem(position);
        if (item == null) {
            return;
        }
        // The cover ratio is set on every bind because a recycled row can switch between an
        // activity entry and a live entry.
        if(item.getDytype() == 1){
            this.coverImage.setAspectRatio((float) activityRatio);
        }else{
            this.coverImage.setAspectRatio( (float)liveRatio);
        }
        // The logo is drawn with 10.0 rounded corners and shows the default icon as its
        // placeholder.
        authorLogo.setImageUrl(item.getLogo_url(), ZSImageOptions.withRoundedCorners(context, R.drawable.cloud_pingtai_default_cion, 10.0F));
        authorNickname.setText(item.getOrganization());

        // 显示认证原创
        authenticateTag.setVisibility("1".equals(item.getIs_auth()) ? View.VISIBLE : View.GONE);
        createTimeText.setText(StringUtils.formatTime(item.getCtime(), false));
        // 活动开始时间
        startTimeText.setText(StringUtils.formatTime(item.getStartTime(), true));
        this.coverImage.setImageUrl(item.getCover(), ZSImageOptions.withPlaceholder(context, R.drawable.cloud_pingtai_default_cion));
        if(item.getDytype() == 1){
            titleTag.setText("[活动]");
            titleTag.setTextColor(context.getResources().getColor(R.color.yellow_BB9552));
            reportNumsText.setVisibility(View.VISIBLE);
            String reportMember = item.getReportMember();
            // With an empty sign-up count the text is not set, so the view keeps whatever text it
            // already had.
            if (!TextUtils.isEmpty(reportMember)) {
                // For example a count of "12" shows 12 followed by the signed-up suffix.
                reportNumsText.setText(reportMember + "人已报名");
            }
        }else{
            titleTag.setText("[直播]");
            titleTag.setTextColor(context.getResources().getColor(R.color.red_d43630));
            // The live branch hides the count and the activity branch shows it again.
            reportNumsText.setVisibility(View.INVISIBLE);
        }
        // Title and address are set for both entry types.
        titleText.setText(item.getTitle());
        locationText.setText(item.getAddress());
    }
}
