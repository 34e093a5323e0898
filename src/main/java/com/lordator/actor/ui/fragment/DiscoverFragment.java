/*
 * Shows a discovery screen: a three-page pager of MostNewFragment pages under three tab headers, a
 * message button with an unread badge, and a search entry. Tapping a header and swiping both go
 * through fragmentLeft, fragmentCentre or fragmentRight, which mark one header as selected.
 * onResume reads the saved login and, if it holds director information, asks the server for the
 * message count. onSuccess stores that count in chatNum and redraws the badge as the talk count
 * plus chatNum. A subscriber tagged "issueSuccess" rebuilds the pages through initAdapter.
 */
package com.lordator.actor.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.plus.RequestParams;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.CommUtils;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.common.utils.ViewUtils;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.LoginData;
import com.lordator.actor.entity.MessageNumberData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.BaseFragment;
import com.lordator.actor.ui.activity.home.MessageActivity;
import com.lordator.actor.ui.activity.home.SearchActivity;
import com.lordator.actor.ui.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 发现页面
 */
public class DiscoverFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Sent as the "whereFrom" extra when SearchActivity is opened from this screen.
     */
    public static final String FROM_DISCOVER = "1";
    private LinearLayout leftLayout;
    private LinearLayout centreLayout;
    private LinearLayout rightLayout;
    private TextView leftTitleTv;
    private TextView centreTitleTv;
    private TextView rightTitleTv;
    private ImageView leftIv;
    private ImageView centreIv;
    private ImageView rightIv;
    private ViewPager mViewPager;
    private FrameLayout mMessageFl;
    private LinearLayout mSearchLl;
    private TextView mChatNumberTv;
    private int num;
    /**
     * Last message count from the server; it starts at 0, so until a reply arrives the badge shows
     * the talk count alone.
     */
    private int chatNum;

    @Override
    protected int initLayout() {
        return R.layout.fragment_discover;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Must run before onClickListener and the setText calls below, because they use the views
        // it looks up.
        boundId(view);
        onClickListener();
        leftTitleTv.setText(R.string.most_new);
        centreTitleTv.setText(R.string.most_money);
        rightTitleTv.setText(R.string.my);
        // Runs after boundId, since it needs mViewPager and the header views.
        initAdapter();

        // Gives the spacer view the status bar height taken from CommUtils.
        View paddingView = view.findViewById(R.id.paddingView);
        ViewGroup.LayoutParams params = paddingView.getLayoutParams();
        params.height = CommUtils.getStatusBarHeight(getActivity());
    }

    /**
     * 获取消息数目
     */
    private void getMessageNum() {
        RequestParams params = new RequestParams();
        // The request carries no fields; with this fragment as listener, the reply comes back
        // through onSuccess or onFailure.
        SendManage.postGetMessageNum(params, this);
    }

    @Override
    public void onSuccess(Object result, int actionId) {
        super.onSuccess(result, actionId);
        // The cast does not check actionId; getMessageNum is the only request this class sends
        // with itself as listener.
        MessageNumberData numberData = (MessageNumberData) result;
        chatNum = numberData.getTotleMeaasgeCount();
        // The badge value is a sum: a talk count of 2 and a chatNum of 3 pass 5 to getCharNum.
        CommUtils.getCharNum(ViewUtils.getTalknum()+chatNum, mChatNumberTv);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, int actionId) {
        super.onFailure(errorCode, errorMsg, actionId);
    }

    private void boundId(View view) {
        leftLayout = (LinearLayout) view.findViewById(R.id.viewpager_left_ll);
        centreLayout = (LinearLayout) view.findViewById(R.id.viewpager_centre_ll);
        rightLayout = (LinearLayout) view.findViewById(R.id.viewpager_right_ll);
        leftTitleTv = (TextView) view.findViewById(R.id.viewpager_left_tv);
        centreTitleTv = (TextView) view.findViewById(R.id.viewpager_centre_tv);
        rightTitleTv = (TextView) view.findViewById(R.id.viewpager_right_tv);
        leftIv = (ImageView) view.findViewById(R.id.left_msg_iv);
        centreIv = (ImageView) view.findViewById(R.id.centre_msg_iv);
        rightIv = (ImageView) view.findViewById(R.id.right_msg_iv);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        mMessageFl = (FrameLayout) view.findViewById(R.id.message_fl);
        mSearchLl = (LinearLayout) view.findViewById(R.id.search_ll);
        mChatNumberTv = (TextView) view.findViewById(R.id.number_tv);
    }


    private void onClickListener() {
        leftLayout.setOnClickListener(this);
        centreLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        mMessageFl.setOnClickListener(this);
        mSearchLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_fl:
                // When getLoginState returns false, this branch starts nothing.
                if (CommUtils.getLoginState(getActivity())) {
                    Intent intent = new Intent(getActivity(), MessageActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.search_ll:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("whereFrom", FROM_DISCOVER);
                startActivity(intent);
                break;
            case R.id.viewpager_left_ll:
                // The header is marked directly as well: setCurrentItem on the page already shown
                // fires no onPageSelected, so the listener alone would not update it.
                fragmentLeft();
                mViewPager.setCurrentItem(0);
                break;
            case R.id.viewpager_centre_ll:
                fragmentCentre();
                mViewPager.setCurrentItem(1);
                break;
            case R.id.viewpager_right_ll:
                fragmentRight();
                mViewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        List<Fragment> mFragmentList = new ArrayList<>();
        // Builds three pages with the index strings "0", "1" and "2", in the same order as the
        // left, centre and right headers.
        for (int i = 0; i < 3; i++) {
            MostNewFragment mostNewFragment = MostNewFragment.newInstance(String.valueOf(i));
            mFragmentList.add(mostNewFragment);
        }
        // The child fragment manager nests the pages inside this fragment, so a rebuild from
        // visible attaches them under it.
        FragmentAdapter mFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), mFragmentList
                , null);

        mViewPager.setAdapter(mFragmentAdapter);
        mViewPager.setCurrentItem(0);
        // The listener is added after setCurrentItem(0), so that call does not reach
        // onPageSelected. It replaces the one an earlier call added.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0, 1 and 2 map to the left, centre and right headers; any other
                // position changes nothing.
                switch (position) {
                    case 0:
                        fragmentLeft();
                        break;
                    case 1:
                        fragmentCentre();
                        break;
                    case 2:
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

    /**
     * 最新主页
     */
    private void fragmentLeft() {
        // Each of the three marking methods sets the chosen header red with ic_up_pre and the
        // other two to the default colour with ic_up_def, so one header is marked at a time.
        leftTitleTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
        centreTitleTv.setTextColor(ContextCompat.getColor(getActivity(), R
                .color.view_pager_title_color));
        rightTitleTv.setTextColor(ContextCompat.getColor(getActivity(), R
                .color.view_pager_title_color));
        leftIv.setImageResource(R.mipmap.ic_up_pre);
        centreIv.setImageResource(R.mipmap.ic_up_def);
        rightIv.setImageResource(R.mipmap.ic_up_def);
    }

    /**
     * 中间标签页
     */
    private void fragmentCentre() {
        leftTitleTv.setTextColor(ContextCompat.getColor(getActivity(), R
                .color.view_pager_title_color));
        centreTitleTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
        rightTitleTv.setTextColor(ContextCompat.getColor(getActivity(), R
                .color.view_pager_title_color));
        leftIv.setImageResource(R.mipmap.ic_up_def);
        centreIv.setImageResource(R.mipmap.ic_up_pre);
        rightIv.setImageResource(R.mipmap.ic_up_def);
    }

    /**
     * 我的主页
     */
    private void fragmentRight() {
        leftTitleTv.setTextColor(ContextCompat.getColor(getActivity(), R
                .color.view_pager_title_color));
        centreTitleTv.setTextColor(ContextCompat.getColor(getActivity(), R
                .color.view_pager_title_color));
        rightTitleTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
        leftIv.setImageResource(R.mipmap.ic_up_def);
        centreIv.setImageResource(R.mipmap.ic_up_def);
        rightIv.setImageResource(R.mipmap.ic_up_pre);
    }

    // 发布成功后重新加载列表
    @Subscriber(tag = "issueSuccess")
    void visible(String value) {
        // Every "issueSuccess" event builds three new page fragments and a new adapter, and
        // replaces the page listener.
        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        LoginData loginData = null;
        // A missing saved account and an account without director information both leave loginData
        // null, and then no count is requested.
        AccountData accountData = PersistentUtil.loadLoginData(getActivity());
        if (accountData != null) {
            loginData = accountData.getDirectorInformation();
        }
        if (loginData != null) {
            getMessageNum();
            // The badge is drawn at once with the old chatNum; onSuccess redraws it when the new
            // count arrives.
            CommUtils.getCharNum(ViewUtils.getTalknum()+chatNum, mChatNumberTv);
        }
        // Runs whether or not anyone is logged in, so changes in the talk count show on every
        // resume.
        CommUtils.getCharNum(ViewUtils.getTalknum()+chatNum, mChatNumberTv);
    }
}
