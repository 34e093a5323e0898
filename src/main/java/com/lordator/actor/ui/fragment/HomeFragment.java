package com.lordator.actor.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.plus.RequestParams;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lordator.actor.R;
import com.lordator.actor.common.constant.AppConfig;
import com.lordator.actor.common.constant.AppErrorCode;
import com.lordator.actor.common.utils.CommUtils;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.common.utils.ViewUtils;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.HomePageData;
import com.lordator.actor.entity.ListData;
import com.lordator.actor.entity.LoginData;
import com.lordator.actor.entity.MessageNumberData;
import com.lordator.actor.entity.VoteData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.BaseFragment;
import com.lordator.actor.ui.activity.home.FingerManActivity;
import com.lordator.actor.ui.activity.home.InvitationDetailActivity;
import com.lordator.actor.ui.activity.home.MessageActivity;
import com.lordator.actor.ui.activity.home.SearchActivity;
import com.lordator.actor.ui.activity.personal.MyInforActivity;
import com.lordator.actor.ui.activity.personal.OtherInforActivity;
import com.lordator.actor.ui.adapter.HomePageAdapter;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * @desc ：主页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FrameLayout mLeftFl;
    private TextView mChatNumTv;
    private TextView mTitleTv;
    private HomePageAdapter mHomePageAdapter;
    private ImageView mRightIv;
    /**
     * Passed as the "whereFrom" extra when opening SearchActivity from this screen.
     */
    public static final String FROM_HOME = "0";

    /**
     * One-based page index. It is reset to 1 on first load, pull-to-refresh and the issueSuccess
     * event, and incremented on load-more. onSuccess reads it to choose between replacing and
     * appending rows.
     */
    private int pageNo;
    private List<HomePageData> mDataList;
    /**
     * These three lists are scratch buffers shared by all rows. Each click fills one just before
     * opening the image browser and empties it right after, so it holds nothing between clicks.
     */
    private ArrayList<String> mTrueList;//点赞图片集合
    private ArrayList<String> mFakeList;//翻牌图片集合
    private ArrayList<String> mCommList;//常规图片集合
    /**
     * The row touched by the last child click. A vote response writes its counts into this object,
     * so it has to still be the row that was voted on.
     */
    private HomePageData mHomePageData;
    private int num;
    private LoginData loginData;
    private int chatNum;

    @Override
    protected int initLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        boundId(view);
        onClickListener();
        initView();
        initAdapter();

        mTrueList = new ArrayList<>();
        mFakeList = new ArrayList<>();
        mCommList = new ArrayList<>();

        View paddingView = view.findViewById(R.id.paddingView);
        ViewGroup.LayoutParams params = paddingView.getLayoutParams();
        // Sizes the spacer to the status bar height so the title bar starts below the system bar.
        params.height = CommUtils.getStatusBarHeight(getActivity());

        mTitleTv.setText(R.string.direct_help_platform);
        mDataList = new ArrayList<>();
        AccountData accountData = PersistentUtil.loadLoginData(getActivity());
        // loginData stays null when no account is stored.
        if (accountData != null) {
            loginData = accountData.getDirectorInformation();
        }
    }

    @Override
    protected void initData() {
        pageNo = 1;
        getHomeMessage(pageNo);
    }

    /**
     * 获取首页信息
     */
    private void getHomeMessage(int page) {
        RequestParams params = new RequestParams();
        params.put("pageNo", String.valueOf(page));
        // The home list request always sends flag "0".
        params.put("flag", "0");
        SendManage.getHomeMessage(params, this);
    }

    /**
     * 点赞、翻牌
     */
    private void vote(String postId, String flag) {
        // Both onSuccess and onFailure hide this progress bar.
        showProgressBar("", true, false);
        RequestParams params = new RequestParams();
        params.put("postId", postId);
        params.put("flag", flag);
        SendManage.postVote(params, this);
    }

    /**
     * 获取通知数量
     */
    private void getMessageNum() {
        RequestParams params = new RequestParams();
        SendManage.postGetMessageNum(params, this);
    }

    @Override
    public void onSuccess(Object result, int actionId) {
        super.onSuccess(result, actionId);
        hideProgressBar();
        // The casts show the results: POST_HOME_MESSAGE_ID carries a list page, POST_VOTE_ID a vote
        // result and POST_GET_MESSAGE_NUM_ID the unread count.
        switch (actionId) {

            case AppConfig.POST_HOME_MESSAGE_ID:
                ListData data = (ListData) result;
                mDataList = data.getPostListOne();

                // Page 1 replaces the adapter contents and later pages are appended. A page is
                // treated as full at 10 rows, and fewer means it is the last.
                if (pageNo == 1) {
                    mHomePageAdapter.setNewData(mDataList);

                    // A first page of 1 to 9 rows turns load-more off, so 7 rows means no second
                    // request. An empty or null first page leaves load-more on.
                    if (mDataList != null && mDataList.size() > 0 && mDataList.size() < 10) {
                        mHomePageAdapter.setEnableLoadMore(false);
                    }
                } else {
                    // A later page under 10 rows, or a null page, ends paging.
                    if (mDataList == null || mDataList.size() < 10) {
                        mHomePageAdapter.loadMoreEnd(true);
                        mHomePageAdapter.setEnableLoadMore(false);
                    } else {
                        mHomePageAdapter.loadMoreEnd(false);
                        mHomePageAdapter.setEnableLoadMore(true);
                        mHomePageAdapter.loadMoreComplete();
                    }
                    if (mDataList != null) {
                        mHomePageAdapter.addData(mDataList);
                    }
                    // Pull-to-refresh was turned off when load-more began. This turns it back on
                    // once the page has arrived.
                    mSwipeRefreshLayout.setEnabled(true);
                }
                break;
            case AppConfig.POST_VOTE_ID:
                VoteData voteData = (VoteData) result;
                int trueNumber = voteData.getTruenumber();
                int falseNumber = voteData.getFalsenumber();
                // Vote counts from the server replace the local ones, but the answer count is only
                // raised by one locally. The whole list is redrawn because the row position is not
                // kept.
                mHomePageData.setTrueNumber(trueNumber);
                mHomePageData.setFalseNumber(falseNumber);
                mHomePageData.setReviewAnswerNumber(mHomePageData.getReviewAnswerNumber() + 1);
                mHomePageAdapter.notifyDataSetChanged();
                ViewUtils.showShortToast(R.string.vote_success);
                String money = voteData.getWealthValue();
                // The wealth value arrives as a string and is parsed as an int. The dialog shows
                // only when it is above zero.
                if (Integer.valueOf(money) > 0) {
                    ViewUtils.showAdmireDialog(getActivity(), money);
                }
                break;
            case AppConfig.POST_GET_MESSAGE_NUM_ID:
                MessageNumberData numberData = (MessageNumberData) result;
                chatNum = numberData.getTotleMeaasgeCount();
                // The badge shows the local talk count plus the unread count from the server.
                CommUtils.getCharNum(ViewUtils.getTalknum() + chatNum, mChatNumTv);
                break;

        }

    }

    @Override
    public void onFailure(int errorCode, String errorMsg, int actionId) {
        super.onFailure(errorCode, errorMsg, actionId);
        hideProgressBar();
        // Only vote failures get a message. Each listed code has its own string, and any other
        // code or action shows nothing beyond what the base class does.
        switch (actionId) {
            case AppConfig.POST_HOME_MESSAGE_ID:
                // A failed later page goes back to the page before, so the next load-more asks for
                // it again, and pull-to-refresh comes back on.
                if (pageNo > 1) {
                    pageNo--;
                    mHomePageAdapter.loadMoreFail();
                    mSwipeRefreshLayout.setEnabled(true);
                }
                break;
            case AppConfig.POST_VOTE_ID:
                if (errorCode == AppErrorCode.ALSO_VOTE) {
                    ViewUtils.showShortToast(R.string.you_also_vote);
                } else if (errorCode == AppErrorCode.POST_CLOSE) {
                    ViewUtils.showShortToast(R.string.also_close);
                } else if (errorCode == AppErrorCode.AUDITOR) {
                    ViewUtils.showShortToast(R.string.no_audit);
                } else if (errorCode == AppErrorCode.NO_VOTE) {
                    ViewUtils.showShortToast(R.string.you_are_not_appoint);
                }
                break;

        }
    }

    /**
     * boundId 各种控件
     */
    private void boundId(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        mTitleTv = (TextView) view.findViewById(R.id.title_tv);
        mChatNumTv = (TextView) view.findViewById(R.id.number_tv);
        mLeftFl = (FrameLayout) view.findViewById(R.id.message_fl);
        mRightIv = (ImageView) view.findViewById(R.id.right_title_iv);
    }

    /**
     * onClickListener 设置点击事件
     */
    private void onClickListener() {
        mLeftFl.setOnClickListener(this);
        mRightIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_fl:
                // The message screen opens only while getLoginState returns true.
                if (CommUtils.getLoginState(getActivity())) {
                    Intent intent = new Intent(getActivity(), MessageActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.right_title_iv:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("whereFrom", FROM_HOME);
                startActivity(intent);
                break;
        }
    }

    private void initAdapter() {
        // The adapter starts with no data. The first page arrives through setNewData.
        mHomePageAdapter = new HomePageAdapter(getActivity(), null);
        // Binding to the RecyclerView makes scrolling to the end call onLoadMoreRequested.
        mHomePageAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mHomePageAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mRecyclerView.setAdapter(mHomePageAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), InvitationDetailActivity.class);
                // The detail screen needs both the post id and the post type of the clicked row.
                intent.putExtra("postId", mHomePageAdapter.getItem(position).getPostId());
                intent.putExtra("postType", mHomePageAdapter.getItem(position).getPostType());
                startActivity(intent);
            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every child click records its row here first, so a later vote response updates
                // that row.
                mHomePageData = mHomePageAdapter.getItem(position);
                int fingerMan = mHomePageData.getOrientationType();
                switch (view.getId()) {
                    case R.id.head_fl:
                        // When the user is not logged in, a head click does nothing.
                        if (!CommUtils.getLoginState(getActivity()))
                            break;
                        String myId = null;
                        AccountData accountData = PersistentUtil.loadLoginData(getActivity());
                        if (accountData != null) {
                            LoginData loginData = accountData.getDirectorInformation();
                            if (loginData != null) {
                                myId = loginData.getDirectorId();
                            }
                        }
                        // The poster's id is compared with the stored director id. A match opens
                        // the user's own profile, otherwise the other user's profile for that id.
                        String posterId = mHomePageData.getPostMan();
                        if (myId.equals(posterId)) {
                            Intent intent = new Intent(getActivity(), MyInforActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), OtherInforActivity.class);
                            intent.putExtra("id", posterId);
                            startActivity(intent);
                        }
                        break;
                    // Flag "0" votes true and "1" flips the card. Posts in state 1 or 2 are
                    // refused with separate messages. true_vote_iv and true_iv, and likewise
                    // fake_vote_iv and fake_iv, behave the same.
                    case R.id.true_vote_iv:
                        //点赞
                        if (CommUtils.getLoginState(getActivity())) {
                            if (mHomePageData.getState() == 1) {
                                ViewUtils.showShortToast(R.string.also_answer_no);
                                break;
                            } else if (mHomePageData.getState() == 2) {
                                ViewUtils.showShortToast(R.string.close_no);
                                break;
                            }
                            vote(mHomePageData.getPostId(), "0");
                        }
                        break;
                    case R.id.fake_vote_iv:
                        //翻牌
                        if (CommUtils.getLoginState(getActivity())) {
                            if (mHomePageData.getState() == 1) {
                                ViewUtils.showShortToast(R.string.also_answer_no);
                                break;
                            } else if (mHomePageData.getState() == 2) {
                                ViewUtils.showShortToast(R.string.close_no);
                                break;
                            }
                            vote(mHomePageData.getPostId(), "1");
                        }
                        break;
                    case R.id.true_iv:
                        //点赞
                        if (CommUtils.getLoginState(getActivity())) {
                            if (mHomePageData.getState() == 1) {
                                ViewUtils.showShortToast(R.string.also_answer_no);
                                break;
                            } else if (mHomePageData.getState() == 2) {
                                ViewUtils.showShortToast(R.string.close_no);
                                break;
                            }
                            vote(mHomePageData.getPostId(), "0");
                        }
                        break;
                    case R.id.fake_iv:
                        //翻牌
                        if (CommUtils.getLoginState(getActivity())) {
                            if (mHomePageData.getState() == 1) {
                                ViewUtils.showShortToast(R.string.also_answer_no);
                                break;
                            } else if (mHomePageData.getState() == 2) {
                                ViewUtils.showShortToast(R.string.close_no);
                                break;
                            }
                            vote(mHomePageData.getPostId(), "1");
                        }
                        break;
                    case R.id.true_content_iv:
                        // Adds one path, opens the browser at index 0, then removes it. This
                        // relies on the list being empty before the add.
                        mTrueList.add(mHomePageData.getImagPath1());
                        //查看真话大图
                        CommUtils.imageBrower(getActivity(), 0, mTrueList);
                        mTrueList.remove(0);
                        break;
                    case R.id.fake_content_iv:
                        mFakeList.add(mHomePageData.getImagPath2());
                        //查看假话大图
                        CommUtils.imageBrower(getActivity(), 0, mFakeList);
                        mFakeList.remove(0);
                        break;
                    case R.id.pic_one_iv:
                        // All of the post's picture paths are collected. The index passed (0, 1 or
                        // 2) picks which picture opens first, and the list is cleared afterwards.
                        for (int i = 0; i < mHomePageData.getPostPictureList().size(); i++) {
                            //查看常规大图
                            mCommList.add(mHomePageData.getPostPictureList().get(i).getImgPath());
                        }
                        CommUtils.imageBrower(getActivity(), 0, mCommList);
                        mCommList.clear();
                        break;
                    case R.id.pic_two_iv:
                        for (int i = 0; i < mHomePageData.getPostPictureList().size(); i++) {
                            //查看常规大图
                            mCommList.add(mHomePageData.getPostPictureList().get(i).getImgPath());
                        }
                        CommUtils.imageBrower(getActivity(), 1, mCommList);
                        mCommList.clear();
                        break;
                    case R.id.pic_three_iv:
                        for (int i = 0; i < mHomePageData.getPostPictureList().size(); i++) {
                            //查看常规大图
                            mCommList.add(mHomePageData.getPostPictureList().get(i).getImgPath());
                        }
                        CommUtils.imageBrower(getActivity(), 2, mCommList);
                        mCommList.clear();
                        break;
                    case R.id.finger_man_ll:
                        //发布指定点赞、翻牌 1为指定
                        if (fingerMan == 1) {
                            Intent intent = new Intent(getActivity(), FingerManActivity.class);
                            intent.putExtra("postId", mHomePageData.getPostId());
                            startActivity(intent);
                        }
                        break;
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        //刷新
        mHomePageAdapter.setEnableLoadMore(false);
        // The request goes out after a one-second delay. The spinner is stopped as soon as the
        // request is sent, not when it returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //刷新页面数据重置为1
                pageNo = 1;
                getHomeMessage(pageNo);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        //加载更多
        mSwipeRefreshLayout.setEnabled(false);
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                //刷新页面数据+1
                pageNo++;
                getHomeMessage(pageNo);
            }
        }, 1000);

    }

    @Override
    public void onResume() {
        super.onResume();
        //存在导演信息则获取未读消息数量
        LoginData loginData = null;
        AccountData accountData = PersistentUtil.loadLoginData(getActivity());
        if (accountData != null) {
            loginData = accountData.getDirectorInformation();
        }
        if (loginData != null) {
            getMessageNum();
        }
    }

    /**
     * A post published elsewhere posts the issueSuccess tag, and the list reloads from page 1.
     */
    @Subscriber(tag = "issueSuccess")
    void visible(String s) {
        pageNo = 1;
        getHomeMessage(pageNo);
    }

}
