/*
 * Hosts two tabbed pages, a ConversationListFragment at index 0 and an InformFragment at index 1,
 * in a ViewPager. A header with a left and a right tab controls the pager. Tapping a tab moves the
 * pager, and a swipe reaches the same styling through onPageSelected, so the header always marks
 * the page on screen. fragmentLeft and fragmentRight mark a tab as selected by showing its
 * indicator and colouring its title red. The activity also records the fragment that reports
 * itself as selected through BaseFragment.BackHandleInterface.
 */
package com.lordator.actor.ui.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordator.actor.R;
import com.lordator.actor.ui.BaseActivity;
import com.lordator.actor.ui.BaseFragment;
import com.lordator.actor.ui.adapter.MyPagerAdapter;
import com.lordator.actor.ui.fragment.ConversationListFragment;
import com.lordator.actor.ui.fragment.InformFragment;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements View.OnClickListener,BaseFragment.BackHandleInterface {
    private MyPagerAdapter myPagerAdapter;
    private LinearLayout leftLayout,rightLayout;
    private View leftIv,rightIv;
    private TextView leftTitleTv,rightTitleTv;
    private ViewPager mViewPager;
    private List<Fragment> mFragmentList;
    /**
     * Set only by setSelectedFragment when a fragment calls into this activity.
     */
    private BaseFragment mBaseFragment;
    private ConversationListFragment easeConversationListFragment;
    private InformFragment informFragment;
    private ImageView mBackIv;
    private TextView mTitleTv;

    @Override
    protected int initLayout() {
        return R.layout.home_activity_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // boundId must come before initViewPager, which writes to the tab titles and the pager.
        super.initView(savedInstanceState);
        boundId();
        setOnclickListener();
        initViewPager();
        mTitleTv.setText(R.string.platform_inform);
    }

    private void boundId() {
        leftLayout  = (LinearLayout) findViewById(R.id.viewpager_left_ll);
        rightLayout = (LinearLayout) findViewById(R.id.viewpager_right_ll);
        leftTitleTv = (TextView) findViewById(R.id.viewpager_left_tv);
        rightTitleTv = (TextView) findViewById(R.id.viewpager_right_tv);
        leftIv = findViewById(R.id.viewpager_left_vw);
        rightIv = findViewById(R.id.viewpager_right_vw);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mBackIv = (ImageView) findViewById(R.id.back_iv);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
    }

    private void setOnclickListener() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
            case R.id.viewpager_left_ll:
                // The header is styled at once, since onPageSelected does not fire when the tapped
                // page is already showing.
                fragmentLeft();
                mViewPager.setCurrentItem(0);
                break;
            case R.id.viewpager_right_ll:
                fragmentRight();
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    private void initViewPager() {
        leftTitleTv.setText(getString(R.string.conversation));
        rightTitleTv.setText(getString(R.string.inform));
        // The list order fixes the page indices: 0 is conversations and 1 is notices, matching the
        // cases in onPageSelected and the tab handlers.
        mFragmentList = new ArrayList<>();
        easeConversationListFragment = new ConversationListFragment();
        informFragment = new InformFragment();
        mFragmentList.add(easeConversationListFragment);
        mFragmentList.add(informFragment);
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        myPagerAdapter.setAdapterData(mFragmentList, null);
        mViewPager.setAdapter(myPagerAdapter);
        // Page 0 is shown first, but no tab is styled here, so the header keeps its layout styling
        // until a tab is tapped or a page is selected.
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Swipes land here, keeping the header in step with the page; a tab tap that
                // changes the page styles it twice with the same result.
                switch (position) {
                    case 0:
                        fragmentLeft();
                        break;
                    case 1:
                        fragmentRight();
                        break;
                    default:
                        break;
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    private void fragmentLeft(){
        // The selected tab shows its indicator view; the other one is INVISIBLE, so it keeps its
        // space and the header does not shift.
        leftIv.setVisibility(View.VISIBLE);
        rightIv.setVisibility(View.INVISIBLE);
        leftTitleTv.setTextColor(ContextCompat.getColor(this,R.color.red));
        rightTitleTv.setTextColor(ContextCompat.getColor(this,R.color.light_black));
    }
    private void fragmentRight(){
        leftIv.setVisibility(View.INVISIBLE);
        rightIv.setVisibility(View.VISIBLE);
        leftTitleTv.setTextColor(ContextCompat.getColor(this,R.color.light_black));
        rightTitleTv.setTextColor(ContextCompat.getColor(this,R.color.red));
    }
    @Override
    public void setSelectedFragment(BaseFragment selectedFragment) {
        // Holds the latest fragment that called back, replacing the previous one.
        mBaseFragment = selectedFragment;
    }
}
