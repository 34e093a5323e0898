/*
 * Hosts three tabs, for follows, fans and friends, each showing a FollowFragment built with its
 * tab index "0", "1" or "2". The fragments go into a ViewPager that is linked to a TabLayout.
 * Apart from the pages, the activity only sets its title and handles the back button.
 */
package com.lordator.actor.ui.activity.personal;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordator.actor.R;
import com.lordator.actor.ui.BaseActivity;
import com.lordator.actor.ui.adapter.MyPagerAdapter;
import com.lordator.actor.ui.fragment.FollowFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注，粉丝，好友
 */

public class MyFollowActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTitleTv;
    private ImageView backImg;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private List<Fragment> fragments;
    private MyPagerAdapter myPagerAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_myfollow;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        boundId();
        initView();

        mTitleTv.setText(R.string.my_attention);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    private void initView() {
        fragments = new ArrayList<>();
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        // MODE_FIXED spreads the three tabs across the full width rather than letting them scroll.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The order of the names must match the fragment order, since tab i shows the fragment
        // built with String.valueOf(i).
        String[] pageName = {"关注", "粉丝", "好友"};
        fragments = new ArrayList<>();
        // The loop count of 3 matches the three entries in pageName.
        for (int i = 0; i < 3; i++) {
            fragments.add(FollowFragment.newInstance(String.valueOf(i)));
        }
        myPagerAdapter.setAdapterData(fragments, pageName);
        mViewPager.setAdapter(myPagerAdapter);
        // Called after setAdapter so the TabLayout has the adapter's pages to build its tabs from.
        mTabLayout.setupWithViewPager(mViewPager);

        backImg.setOnClickListener(this);
    }

    private void boundId() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        backImg = (ImageView) findViewById(R.id.back_iv);

        mViewPager = (ViewPager) findViewById(R.id.vp_pager);
        mTabLayout = (TabLayout) findViewById(R.id.tab_title);
    }
}
