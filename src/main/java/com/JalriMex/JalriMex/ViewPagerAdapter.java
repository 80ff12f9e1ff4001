package com.JalriMex.JalriMex;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment pages with their tab titles. getItemPosition answers POSITION_NONE, so the
 * notifyDataSetChanged that the hosts call on every page change rebuilds the pages, and the page
 * on screen builds its view with isVisible == 1.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * addFragment appends to both lists together, so one index picks a page and its title alike.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * POSITION_NONE makes every notifyDataSetChanged remove and re-add each page. A page's view is
     * then built again and can load for the page now on screen.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
