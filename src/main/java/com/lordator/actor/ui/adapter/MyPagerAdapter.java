/*
 * Feeds a ViewPager with the fragments and tab titles passed to setAdapterData. Until that call it
 * reports zero pages and returns null for fragments and titles.
 */
package com.lordator.actor.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class MyPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments;
    private String[] mTitleArray;

    public MyPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Keeps the caller's list and array by reference; position indexes both, so they should have
     * the same length, and the pager needs notifyDataSetChanged to pick up new data.
     */
    public void setAdapterData(List<Fragment> fragmentList, String[] titleArray) {
        mFragments = fragmentList;
        mTitleArray = titleArray;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (mFragments != null) {
            // The position must be smaller than the list size, otherwise List.get throws.
            fragment = mFragments.get(position);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        int listSize = 0;
        if (mFragments != null) {
            listSize = mFragments.size();
        }
        return listSize;
    }

    //--------------------------不销毁Fragment-----------------------------
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public String getPageTitle(int position) {
        String pageTitle = null;
        if (mTitleArray != null) {
            // Titles are indexed by the same position, so an array shorter than the fragment list
            // throws ArrayIndexOutOfBoundsException.
            pageTitle = mTitleArray[position];
        }
        return pageTitle;
    }

}
