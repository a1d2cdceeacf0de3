/*
 * Pager adapter that pairs a title list with a fragment list by position, taking the page count
 * from the titles alone. It returns POSITION_NONE for every item and an identity-based item id, so
 * pages are rebuilt whenever the data set changes.
 */
package ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.veldania.priritor.fragment.BaseFragment;

import java.util.List;

public final class FragmentTabAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private List<BaseFragment> fragments;

    public FragmentTabAdapter(FragmentManager fm, List<String> titles, List<BaseFragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null or empty title list gives zero pages; the fragment list needs at least as many
        // entries as the titles.
        return (titles != null && titles.size() > 0) ? titles.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        // Each fragment gets its own id, so a swapped fragment is not matched to the old page tag.
        return System.identityHashCode(fragments.get(position));
    }
}
