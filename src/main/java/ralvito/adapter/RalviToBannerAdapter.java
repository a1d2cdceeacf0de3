/*
 * Feeds a ViewPager an effectively endless banner: the page count is a hundred times the image
 * list, and each page position is folded back onto the list with a modulo, so swiping keeps
 * cycling through the same images. Each page inflates a layout holding one image view, sizes it to
 * the screen width at a fixed width-to-height ratio, loads the item's image URL with a
 * placeholder, and adds the page to the pager container. destroyItem removes the page again, and
 * setItems swaps in a new list and asks the pager to refresh.
 */
package ralvito.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.ZSImageView;
import com.facebook.drawee.uil.ZSImageOptions;
import com.veldania.priritor.R;
import com.veldania.priritor.ralvito.module.RalviToImgesBean;
import com.veldania.priritor.net.NetConstants;

import java.util.List;

/**
 * <p/>
 * 无限循环Banner
 */
public final class RalviToBannerAdapter extends PagerAdapter {

    private Context context;
    private List<RalviToImgesBean> items;
    /**
     * Width-to-height ratio for every banner page; any value above zero turns on the sizing step
     * in instantiateItem.
     */
    private double aspectRatio = 2.2f;
    private double ratio;
    private int itemWidth;
    private int itemHeight;


    public RalviToBannerAdapter(Context context, List<RalviToImgesBean> items) {
        super();
        this.context = context;
        this.items = items;
    }

    public void setItems(List<RalviToImgesBean> items) {
        if (null != items)
            this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With 3 images the pager sees 300 pages; an empty or null list still reports one page,
        // for which instantiateItem adds nothing and returns null.
        if (null != items && items.size() > 0)
            return items.size() * 100;
        else
            return 1;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, final int position) {
        View view = null;
        if (null != items && items.size() > 0) {

            // Inflated without a parent; its layout params are supplied when it is added to the
            // container below.
            view = LayoutInflater.from(context).inflate(R.layout.yun_auto_viewpager_item,null);
            ZSImageView ivImage = (ZSImageView)view.findViewById(R.id.banner_image);

            // Maps the virtual page back to a real item, e.g. with 3 images page 7 gives index 1;
            // the sign check keeps the index in 0..size-1.
            int index = position % items.size();

            if (index < 0) {
                index = index + items.size();
            }
            final int pos = index;
            final RalviToImgesBean item = items.get(pos);

            if (null != item) {
                String imgUrl = item.getImage_url();

                if (aspectRatio > 0) {
                    ratio = aspectRatio;
                    itemWidth = NetConstants.getScreenWidth();
                    // Height follows the screen width, e.g. 1080 px wide at ratio 2.2 gives 490 px
                    // after the int cast; the container is given the same size.
                    itemHeight = (int) (itemWidth / aspectRatio);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
                    ivImage.setLayoutParams(layoutParams);
                    collection.setLayoutParams(layoutParams);
                }

                ivImage.setImageUrl(imgUrl, ZSImageOptions.withPlaceholder(context, R.drawable.default_big), null);
                ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RalviToImgesBean bannerItem = items.get(pos);
                    }
                });
                collection.addView(view, 0, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // The cast expects the page object to be the view that instantiateItem returned.
        collection.removeView((RelativeLayout) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, since instantiateItem returns the view itself.
        return view == object;
    }

    private ClickItemListener clickListener;

    public void setClickItemListener(ClickItemListener clickListener) {
        this.clickListener = clickListener;
    }

    public static   interface ClickItemListener {
        void clickItem();
    }


}
