/*
 * Shows a two-tab message screen: a pager whose first page is a conversation list and whose second
 * is an inform page, with a title and an underline view above each tab. initView builds the pager
 * and its adapter, and a page-change listener repaints the tab headers. On each page selection,
 * fragmentLeft or fragmentRight shows that tab's underline, hides the other one, and colours the
 * matching title red and the other gray.
 */
package com.lordator.actor.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.lordator.actor.R;
import com.lordator.actor.ui.BaseFragment;
import com.lordator.actor.ui.adapter.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** 消息
 */
public class MessageFragment extends BaseFragment {


    @Bind(R.id.viewpager_left_ll)
    LinearLayout leftLayout;
    @Bind(R.id.viewpager_right_ll)
    LinearLayout rightLayout;
    @Bind(R.id.viewpager_left_tv)
    TextView leftTitleTv;
    @Bind(R.id.viewpager_right_tv)
    TextView rihgtTitleTv;
    @Bind(R.id.viewpager_left_vw)
    View leftView;
    @Bind(R.id.viewpager_right_vw)
    View rightView;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;

    private List<Fragment>mFragmentList;
    private MyPagerAdapter myPagerAdapter;
    private InformFragment informFragment;
    private EaseConversationListFragment easeConversationListFragment;

    @Override
    protected int initLayout() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // initViewPager reads the @Bind fields, so they must already be set when initView reaches
        // this call.
        initViewPager();
    }

    private void initViewPager() {
        leftTitleTv.setText(getString(R.string.conversation));
        rihgtTitleTv.setText(getString(R.string.inform));
        // Only the right title is set to gray here; the left title keeps its layout colour until
        // the first page change calls fragmentLeft.
        rihgtTitleTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));


        mFragmentList=new ArrayList<>();

         easeConversationListFragment = new EaseConversationListFragment();

        informFragment = new InformFragment();

        // The order of these adds fixes the page positions: 0 is the conversation list and 1 is
        // the inform page, which is what the switch in onPageSelected expects.
        mFragmentList.add(easeConversationListFragment);
        mFragmentList.add(informFragment);
        // Uses the child fragment manager because the pages are nested inside this fragment rather
        // than in the activity.
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());

        myPagerAdapter.setAdapterData(mFragmentList,null);
        mViewPager.setAdapter(myPagerAdapter);
        mViewPager.setCurrentItem(0);

        //添加viewpager的监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }
            @Override
            public void onPageScrolled(int position, float offset,int offsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {

                // Only positions 0 and 1 exist with two pages; any other value reaches default and
                // leaves the headers unchanged.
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
        });
    }

    /**
     * 片段右
     */
    private void fragmentRight() {
        // INVISIBLE rather than GONE keeps the hidden underline's space in the layout, so the tab
        // row does not shift when switching.
        leftView.setVisibility(View.INVISIBLE);
        rightView.setVisibility(View.VISIBLE);
        rihgtTitleTv.setTextColor(getResources().getColor(R.color.red));
        leftTitleTv.setTextColor(getResources().getColor(R.color.gray));
    }

    /**
     * 片段左
     */
    private void fragmentLeft() {
        // Mirrors fragmentRight with the two sides swapped, so after either call exactly one
        // underline is visible and one title is red.
        leftView.setVisibility(View.VISIBLE);
        rightView.setVisibility(View.INVISIBLE);
        leftTitleTv.setTextColor(getResources().getColor(R.color.red));
        rihgtTitleTv.setTextColor(getResources().getColor(R.color.gray));
    }
}
