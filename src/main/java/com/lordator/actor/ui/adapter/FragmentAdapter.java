/*
 * Supplies a ViewPager with a list of fragments and optional page titles, matched to each other by
 * index.
 */
package com.lordator.actor.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {
    List<Fragment> fragmentList = new ArrayList<Fragment>();
    private List<String> mTitleArray;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList,List<String> titleArray) {
        super(fm);
        // The caller's list is stored, not copied, so its size and order decide the pages.
        this.fragmentList = fragmentList;
        mTitleArray = titleArray;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position){
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and re-instantiate every page on
        // notifyDataSetChanged instead of keeping its current ones.
        return POSITION_NONE;
    }


    @Override
    public String getPageTitle(int position) {
        String pageTitle = null;
        // No title list, an empty one, or a position past its end gives a null title; for example,
        // three fragments with two titles leave the third page untitled.
        if (mTitleArray != null && mTitleArray.size() > 0 && position < mTitleArray.size()) {
            pageTitle = mTitleArray.get(position);
        }
        return pageTitle;
    }
}
