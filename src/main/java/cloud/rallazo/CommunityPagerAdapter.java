/*
 * Pages through community menu tabs, one per HomeBallBean, and creates every fragment up front in
 * the constructor. getItem then returns the prebuilt fragment, and each tab title is the bean's
 * title.
 */
package cloud.rallazo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;

import com.priritor.business.models.BusinessDynamicListBean;
import com.priritor.special.fragment.CCCommunityMenuDynamicFragment;
import com.priritor.special.fragment.CCCommunityMenuWebFragment;
import com.veldania.priritor.fragment.BaseFragment;
import com.veldania.priritor.module.HomeBallBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业社区菜单分页适配器
 */

public final class CommunityPagerAdapter extends FragmentStatePagerAdapter {
    private List<HomeBallBean> homeBalls;
    private List<BaseFragment> fragments;

    public CommunityPagerAdapter(FragmentManager fm, List<HomeBallBean> dataList,BusinessDynamicListBean dynamicListBean) {
        super(fm);
        this.homeBalls = dataList;
        fragments=new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            HomeBallBean homeBallBean = dataList.get(i);
            // A bean whose category is orgDynamic gets a dynamic fragment built from the shared
            // dynamicListBean; any other gets a web fragment built from the bean itself.
            if (TextUtils.equals(homeBallBean.getCategory(), "orgDynamic")) {
                fragments.add(CCCommunityMenuDynamicFragment.newInstance(dynamicListBean));
            } else {
                fragments.add(CCCommunityMenuWebFragment.newInstance(homeBallBean));
            }
        }

    }

    @Override
    public final Fragment getItem(final int position) {
                return fragments.get(position);
    }

    @Override
    public final int getCount() {
        // Counts from the bean list, held by reference, while fragments are built only once, so
        // the list must not change after construction.
        return homeBalls.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return homeBalls.get(position).getTitle();
    }
}
