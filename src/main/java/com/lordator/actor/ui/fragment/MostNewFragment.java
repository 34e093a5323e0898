/*
 * Shows a paged, pull-to-refresh list of home-page posts whose scope comes from the "where"
 * argument, and lets the user vote, praise, comment, answer or open images and profiles from each
 * row. Requests go out through SendManage with this fragment as the ReqListener, and onSuccess and
 * onFailure branch on the action id to fill or extend the adapter, or to patch the row tapped
 * last. That row is held in mHomePageData: the child-click handler sets it before any vote,
 * praise, comment or answer starts, and the later reply or activity result writes to that same
 * object before refreshing the adapter. pageNo is shared by refresh, load-more and the reply
 * handlers, which is why a load-more turns refresh off until its page returns.
 */
package com.lordator.actor.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lordator.actor.entity.VoteData;
import com.lordator.actor.model.ReqListener;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.activity.home.AnswerActivity;
import com.lordator.actor.ui.activity.home.CommentActivity;
import com.lordator.actor.ui.activity.home.FingerManActivity;
import com.lordator.actor.ui.activity.home.InvitationDetailActivity;
import com.lordator.actor.ui.activity.personal.MyInforActivity;
import com.lordator.actor.ui.activity.personal.OtherInforActivity;
import com.lordator.actor.ui.adapter.MostNewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 首页最新热评
 */
public class MostNewFragment extends Fragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, ReqListener {

    /**
     * The page most recently returned by the home-message request. It is replaced on every reply,
     * while the adapter keeps the rows collected so far.
     */
    private List<HomePageData> mDataList;

    /**
     * The row whose child view was tapped last. Vote and praise replies and comment or answer
     * results write to whatever row this holds when they arrive.
     */
    private HomePageData mHomePageData;

    private MostNewAdapter mMostNewAdapter;

    private RecyclerView mRecyclerView;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * One-element scratch list that passes a single true-side image path to the image browser. It
     * is emptied again right after each use.
     */
    private ArrayList<String> mTrueList;

    /**
     * One-element scratch list for the fake-side image path, used and emptied the same way as
     * mTrueList.
     */
    private ArrayList<String> mFakeList;

    /**
     * Scratch list filled with all of a post's picture paths for the image browser and cleared
     * after each use.
     */
    private ArrayList<String> mCommList;

    /**
     * Empty-state view that is only attached through setEmptyView when the followed scope is
     * opened without a login.
     */
    private View  nodataView;

    /**
     * One-based number of the last page requested. Load-more raises it before sending, refresh
     * resets it to 1, and a failed later page lowers it again.
     */
    private int pageNo;

    /**
     * The "where" argument. It is sent as the "flag" parameter and compared with "2" to decide
     * whether a login is required.
     */
    private String whereFrom;

    /**
     * Login details read once when the view is created. It stays null when there is no saved
     * account or the account has no director information.
     */
    private  LoginData loginData;

    private TextView nodataTitleTv;

    /**
     * 创建对话框
     */
    protected Dialog mProgressDialog;

    /**
     * 无参构造函数
     */
    public MostNewFragment() {
    }

    /**
     * 获取实例
     *
     * @param where 1全部英才，2我关注的英才
     * @return MostNewFragment
     */
    public static MostNewFragment newInstance(String where) {
        // The scope is stored in the arguments bundle under "where" so that it is still there if
        // the system recreates the fragment, and onCreateView reads it back from there.
        Bundle args = new Bundle();
        args.putString("where", where);
        MostNewFragment fragment = new MostNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated without attaching, and the fragment manager attaches the returned
        // view. boundId must run before initView and initAdapter, because both use mRecyclerView
        // and its parent.
        View view = inflater.inflate(R.layout.fragment_most_new, container, false);

        //绑定
        boundId(view);

        //监听
        onClickListener();

        //初始化
        initView();

        //初始化适配器
        initAdapter();

        // The scratch lists are only touched from click handlers, so creating them after the
        // listeners are registered still comes before any use.
        mTrueList = new ArrayList<>();

        mFakeList = new ArrayList<>();

        mCommList = new ArrayList<>();

        //页码为1
        pageNo = 1;

        // Precondition: the fragment must be built through newInstance, because getArguments()
        // returns null when the bare constructor was used.
        whereFrom = getArguments().getString("where");

        AccountData accountData = PersistentUtil.loadLoginData(getActivity());
        if(accountData!=null){
            loginData=accountData.getDirectorInformation();
        }

        // With where "2" and no saved login, the empty view and a login prompt appear and no
        // request is sent. With where "1", page 1 loads whether or not the user is logged in.
        if(loginData==null&&"2".equals(whereFrom)){
            mMostNewAdapter.setEmptyView(nodataView);
            nodataTitleTv.setText("您还没有登陆，登陆后才能看到数据哦");
        }else{
            //获取首页消息
            getHomeMessage(pageNo);
        }

        return view;
    }

    /**
     * 获取首页消息
     *
     * @param pageNo 页码
     */
    private void getHomeMessage(int pageNo) {
        // Page number and scope travel as string parameters. This fragment is passed as the
        // listener, and the page is handled by the POST_HOME_MESSAGE_ID branch of onSuccess or
        // onFailure.
        RequestParams params = new RequestParams();

        params.put("pageNo", String.valueOf(pageNo));
        //1全部英才，2我关注的英才
        params.put("flag", whereFrom);

        SendManage.getHomeMessage(params, this);
    }

    /**
     * 参与投票
     *
     * @param postId 投票贴Id
     * @param flag   0代表左边，1代表右边
     */
    private void vote(String postId, String flag) {
        //显示进度对话框
        mProgressDialog = ViewUtils.showProgressDialog(getActivity(), true, false, "");
        // The dialog is stored in the field so that whichever of onSuccess or onFailure runs can
        // dismiss it. Each call replaces the previous reference.
        mProgressDialog.show();

        RequestParams params = new RequestParams();
        // The flag is "0" from the true-side views and "1" from the fake-side views in the
        // child-click handler.
        params.put("postId", postId);
        params.put("flag", flag);
        SendManage.postVote(params, this);
    }

    /**
     * 赞一个
     *
     * @param postId 投票贴Id
     */
    private void praise(String postId) {
        //显示进度对话框
        mProgressDialog = ViewUtils.showProgressDialog(getActivity(), true, false, "");
        // Praise uses the same progress-dialog handshake as vote, so the dialog stays up until the
        // reply or the failure arrives.
        mProgressDialog.show();

        RequestParams params = new RequestParams();
        params.put("postId", postId);
        SendManage.postPraise(params, this);
    }

    @Override
    public void onSuccess(Object result, int actionId) {

        //取消进度对话框
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // Dismissing comes before the switch, so every reply closes an open dialog, including
            // page replies that never opened one.
            mProgressDialog.dismiss();
        }

        // POST_HOME_MESSAGE_ID carries a ListData page, POST_PRAISE_ID answers praise(), and POST_VOTE_ID answers vote().
        switch (actionId) {
            case AppConfig.POST_HOME_MESSAGE_ID:

                ListData data = (ListData) result;

                // getPostListOne may return null. Both branches below check for that before
                // reading the size.
                mDataList = data.getPostListOne();

                // On page 1 the rows replace the adapter data. A page of 1 to 9 rows, for example
                // 3, switches load-more off. A null or empty page leaves load-more as it was,
                // because the size check needs at least one row.
                if (pageNo == 1) {
                    mMostNewAdapter.setNewData(mDataList);
                    //页码为1，说明是第一次请求数据，刷新数据，且条数小于10条，则不需要更多数据，可以把上拉加载关闭
                    if (mDataList != null && mDataList.size() > 0 && mDataList.size() < 10) {
                        mMostNewAdapter.setEnableLoadMore(false);
                    }
                } else {
                    // On later pages, fewer than 10 items (or none) means the last page has been
                    // reached. For example, 7 items end paging and 10 items keep it open.
                    if (mDataList == null || mDataList.size() < 10) {
                        //没有更多数据
                        mMostNewAdapter.loadMoreEnd(true);
                        mMostNewAdapter.setEnableLoadMore(false);

                    } else {
                        //还有更多数据
                        mMostNewAdapter.loadMoreEnd(false);
                        mMostNewAdapter.setEnableLoadMore(true);
                        mMostNewAdapter.loadMoreComplete();
                    }

                    if (mDataList != null) {
                        // Rows from later pages are appended after the rows already shown, so a
                        // third page of 10 gives 30 rows.
                        mMostNewAdapter.addData(mDataList);
                    }

                    // This turns pull-to-refresh back on after onLoadMoreRequested switched it
                    // off. Replies to a later page always take this branch.
                    mSwipeRefreshLayout.setEnabled(true);
                }
                break;
            case AppConfig.POST_PRAISE_ID:
                VoteData praiseData = (VoteData) result;
                // The tapped row is marked as praised with the string "1", and
                // notifyDataSetChanged redraws the list so the change shows.
                mHomePageData.setThumbsUp("1");
                mMostNewAdapter.notifyDataSetChanged();
                //赞一个成功
                ViewUtils.showShortToast(R.string.praise_success);
                //赞一个送金额
                String praiseMoney = praiseData.getWealthValue();
                // The server sends the reward amount as a string. For example, "5" parses to 5 and
                // opens the reward dialog, while "0" shows only the toast.
                if (Integer.valueOf(praiseMoney) > 0) {
                    ViewUtils.showAdmireDialog(getActivity(), praiseMoney);
                }
                break;
            case AppConfig.POST_VOTE_ID:
                VoteData voteData = (VoteData) result;
                // The server returns both totals, so they replace the row's counts instead of
                // being raised locally.
                int trueNumber = voteData.getTruenumber();
                int falseNumber = voteData.getFalsenumber();
                //更新真真票
                mHomePageData.setTrueNumber(trueNumber);
                mHomePageData.setFalseNumber(falseNumber);
                //更新回答数目
                mHomePageData.setReviewAnswerNumber(mHomePageData.getReviewAnswerNumber() + 1);
                mMostNewAdapter.notifyDataSetChanged();
                //投票成功提示
                ViewUtils.showShortToast(R.string.vote_success);
                //投票送金额
                String money = voteData.getWealthValue();
                // Same rule as for praise: only a positive parsed amount opens the reward dialog.
                if (Integer.valueOf(money) > 0) {
                    ViewUtils.showAdmireDialog(getActivity(), money);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, int actionId) {

        //取消进度对话框
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        // A failed later page goes back to the page before, so the next load-more asks for it
        // again, and pull-to-refresh comes back on.
        if (actionId == AppConfig.POST_HOME_MESSAGE_ID && pageNo > 1) {
            // For example, load-more has raised pageNo to 3 and that request fails. pageNo goes
            // back to 2, so the next load-more asks for page 3 again. A failed first page changes
            // nothing here.
            pageNo--;
            mMostNewAdapter.loadMoreFail();
            mSwipeRefreshLayout.setEnabled(true);
        }

        // The closed-post code is checked before the action, so it applies to praise, vote and page
        // loads alike. Codes not listed below show nothing.
        if (errorCode == AppErrorCode.POST_CLOSE) {
            //截止啦
            ViewUtils.showShortToast(R.string.also_close);
        } else {
            switch (actionId) {
                case AppConfig.POST_PRAISE_ID:
                    // For praise, only these two codes give a message. Any other failure code
                    // stays silent apart from the dialog being dismissed.
                    if (errorCode == 50001) {
                        //您已赞过
                        ViewUtils.showShortToast(R.string.you_also_praise);
                    } else if (errorCode == AppErrorCode.AUDITOR) {
                        //帖子未审核
                        ViewUtils.showShortToast(R.string.no_audit);
                    }
                    break;
                case AppConfig.POST_VOTE_ID:
                    // For vote, each of three codes has its own toast, and other codes show
                    // nothing.
                    if (errorCode == AppErrorCode.ALSO_VOTE) {
                        //您已投过票了
                        ViewUtils.showShortToast(R.string.you_also_vote);
                    } else if (errorCode == AppErrorCode.AUDITOR) {
                        //帖子未审核
                        ViewUtils.showShortToast(R.string.no_audit);
                    } else if (errorCode == AppErrorCode.NO_VOTE) {
                        //您没有回答权限
                        ViewUtils.showShortToast(R.string.you_are_not_appoint);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from the comment screen and 1 from the answer screen, matching the
        // startActivityForResult calls below. Any result other than RESULT_OK leaves the counts
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                //评论成功，数量加一
                mHomePageData.setReviewNumber(mHomePageData.getReviewNumber() + 1);
                mMostNewAdapter.notifyDataSetChanged();
            } else if (requestCode == 1) {
                //回答成功，数量加一
                mHomePageData.setReviewAnswerNumber(mHomePageData.getReviewAnswerNumber() + 1);
                mMostNewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 绑定id
     *
     * @param view 视图
     */
    private void boundId(View view) {
        // Both views come from the fragment layout. Later setup methods dereference them, so this
        // must run first.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
    }

    /**
     * 监听
     */
    private void onClickListener() {

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // The adapter starts with no data. Rows arrive through setNewData when the first page
        // returns. Passing the RecyclerView lets the adapter trigger onLoadMoreRequested when
        // scrolling reaches the end.
        mMostNewAdapter = new MostNewAdapter(getActivity(), null);
        mMostNewAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mMostNewAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mRecyclerView.setAdapter(mMostNewAdapter);

        // This fragment handles the pull gesture in onRefresh. The spinner colour is given as an
        // RGB value.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
    }

    /**
     * 初始化
     */
    private void initView() {
        // The view is inflated against the RecyclerView's parent only for layout parameters and is
        // not attached, so it appears only when set as the adapter's empty view.
        nodataView = getActivity().getLayoutInflater().inflate(R.layout.activity_no_data, (ViewGroup) mRecyclerView.getParent(), false);
        nodataTitleTv = (TextView)nodataView.findViewById(R.id.nodata_title_tv);
        //设置recyclerView格式
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //item点击
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                //帖子详情activity
                Intent intent = new Intent(getActivity(), InvitationDetailActivity.class);
                // The clicked position indexes the adapter's data, so the detail screen gets that
                // row's post id and type.
                intent.putExtra("postId", mMostNewAdapter.getItem(position).getPostId());
                intent.putExtra("postType", mMostNewAdapter.getItem(position).getPostType());
                startActivity(intent);
            }
        });

        //item里面的view的点击
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                //获取单个Item数据
                mHomePageData = mMostNewAdapter.getItem(position);
                //专家方向
                int fingerMan = mHomePageData.getOrientationType();
                //item里面的view的id的判断，进行相应的跳转
                switch (view.getId()) {
                    case R.id.head_iv://头像
                        // The profile branch runs only when CommUtils.getLoginState returns true.
                        // Otherwise the tap does nothing here.
                        if (CommUtils.getLoginState(getActivity())) {
                            String myId = null;
                            AccountData accountData = PersistentUtil.loadLoginData(getActivity());
                            if (accountData != null) {
                                LoginData loginData = accountData.getDirectorInformation();
                                if (loginData != null) {
                                    myId = loginData.getDirectorId();
                                }
                            }
                            String posterId = mHomePageData.getPostMan();
                            Intent intent;
                            // If the poster's id equals the logged-in id, the user's own profile
                            // opens. Otherwise the other-profile screen opens with the poster id
                            // under "id".
                            if (myId.equals(posterId)) {
                                intent = new Intent(getActivity(), MyInforActivity.class);
                                startActivity(intent);
                            } else {
                                intent = new Intent(getActivity(), OtherInforActivity.class);
                                intent.putExtra("id", posterId);
                                startActivity(intent);
                            }
                        }
                        break;
                    case R.id.answer_ll://回答
                        if (CommUtils.getLoginState(getActivity())) {
                            // State 1 and state 2 each block the answer with their own toast. Any
                            // other state reaches the directional check, where 0 also blocks the
                            // answer.
                            if(mHomePageData.getState()==1){//已结束（因为回答）
                                ViewUtils.showShortToast(R.string.also_answer_no);
                            }else if(mHomePageData.getState()==2){//已结束（因为时间）
                                ViewUtils.showShortToast(R.string.close_no);
                            } else {
                                if(mHomePageData.getDirectional() == 0){
                                    ViewUtils.showShortToast(R.string.you_are_not_appoint_can_not_answer);
                                }else {
                                    //回答activity
                                    Intent intent = new Intent(getActivity(), AnswerActivity.class);
                                    intent.putExtra("postId", mMostNewAdapter.getItem(position).getPostId());
                                    intent.putExtra("title", mMostNewAdapter.getItem(position).getTitle());
                                    // The row's orientation type is sent as a string under "who".
                                    intent.putExtra("who", String.valueOf(mMostNewAdapter.getItem(position).getOrientationType()));
                                    //成功后，传值回重新设置该item的回答数
                                    startActivityForResult(intent, 1);
                                }
                            }
                        }
                        break;
                    case R.id.finger_man_ll://指定的专家
                        // Only an orientation type of 1 opens the chosen-experts screen. Other
                        // values ignore the tap, and no login check applies.
                        if (fingerMan == 1) {
                            //指定的专家activity
                            Intent intent = new Intent(getActivity(), FingerManActivity.class);
                            intent.putExtra("postId", mHomePageData.getPostId());
                            startActivity(intent);
                        }
                        break;
                    case R.id.true_iv://真票
                        if (CommUtils.getLoginState(getActivity())) {
                            // The state checks are the same as in the answer branch. Only an open
                            // post reaches vote, with "0" for the true side.
                            if(mHomePageData.getState()== 1){
                                ViewUtils.showShortToast(R.string.also_answer_no);
                            }else if(mHomePageData.getState()==2){
                                ViewUtils.showShortToast(R.string.close_no);
                            }else {
                                vote(mMostNewAdapter.getItem(position).getPostId(), "0");
                            }
                        }
                        break;
                    case R.id.fake_iv://假票
                        if (CommUtils.getLoginState(getActivity())) {
                            if(mHomePageData.getState()==1){
                                ViewUtils.showShortToast(R.string.also_answer_no);
                            }else if(mHomePageData.getState()==2){
                                ViewUtils.showShortToast(R.string.close_no);
                            }else {
                                // The fake-side image votes with "1", the same as the fake-name
                                // tap further down.
                                vote(mMostNewAdapter.getItem(position).getPostId(), "1");
                            }
                        }
                        break;
                    case R.id.true_content_iv://点击真图
                        // The single path is added, the browser opens at index 0, and the path is
                        // removed again so the list is empty for the next tap.
                        mTrueList.add(mHomePageData.getImagPath1());
                        CommUtils.imageBrower(getActivity(), 0, mTrueList);
                        mTrueList.remove(0);
                        break;
                    case R.id.true_vote_iv://点击真名
                        if (CommUtils.getLoginState(getActivity())) {
                            if (mHomePageData.getState()== 1){
                                ViewUtils.showShortToast(R.string.also_answer_no);
                            }else if(mHomePageData.getState()==2){
                                ViewUtils.showShortToast(R.string.close_no);
                            }else {
                                // Tapping the true-side name votes the same way as the true-side
                                // image.
                                vote(mMostNewAdapter.getItem(position).getPostId(), "0");
                            }
                        }
                        break;
                    case R.id.fake_content_iv://点击假图
                        // Same one-element add, show and remove pattern as for the true image,
                        // using the second image path.
                        mFakeList.add(mHomePageData.getImagPath2());
                        CommUtils.imageBrower(getActivity(), 0, mFakeList);
                        mFakeList.remove(0);
                        break;
                    case R.id.fake_vote_iv://点击假名
                        if (CommUtils.getLoginState(getActivity())) {
                            if (mHomePageData.getState()==1){
                                ViewUtils.showShortToast(R.string.also_answer_no);
                            }else if(mHomePageData.getState()==2){
                                ViewUtils.showShortToast(R.string.close_no);
                            }else {
                                // Tapping the fake-side name sends the same "1" vote as the fake
                                // image.
                                vote(mMostNewAdapter.getItem(position).getPostId(), "1");
                            }
                        }
                        break;
                    case R.id.comment_ll://评论
                        if (CommUtils.getLoginState(getActivity())) {
                            if (mHomePageData.getState()==1){
                                ViewUtils.showShortToast(R.string.also_answer_no);
                            }else if(mHomePageData.getState()==2){
                                ViewUtils.showShortToast(R.string.close_no);
                            }else {
                                //评论activity
                                Intent intent = new Intent(getActivity(), CommentActivity.class);
                                // Only the post id is sent. Request code 0 tells onActivityResult
                                // to raise the comment count.
                                intent.putExtra("postId", mMostNewAdapter.getItem(position).getPostId());
                                //成功后，传值回重新设置该item的评论数
                                startActivityForResult(intent, 0);
                            }
                        }
                        break;
                    case R.id.praise_ll://赞一个
                        if (CommUtils.getLoginState(getActivity())) {
                            if (mHomePageData.getState()==1){
                                ViewUtils.showShortToast(R.string.also_answer_no);
                            }else if(mHomePageData.getState()==2){
                                ViewUtils.showShortToast(R.string.close_no);
                            }else {
                                // Praise follows the same login and state checks as voting before
                                // the request is sent.
                                praise(mMostNewAdapter.getItem(position).getPostId());
                            }
                        }
                        break;
                    case R.id.pic_one_iv://第一张图
                        // All picture paths are gathered so the browser can page through them, and
                        // it opens at index 0 for the first thumbnail. The list is cleared
                        // afterwards so the next tap does not repeat paths.
                        for (int i = 0; i < mHomePageData.getPostPictureList().size(); i++) {
                            mCommList.add(mHomePageData.getPostPictureList().get(i).getImgPath());
                        }
                        CommUtils.imageBrower(getActivity(), 0, mCommList);
                        mCommList.clear();
                        break;
                    case R.id.pic_two_iv://第二张图
                        for (int i = 0; i < mHomePageData.getPostPictureList().size(); i++) {
                            mCommList.add(mHomePageData.getPostPictureList().get(i).getImgPath());
                        }
                        // Same gathering as for the first picture, but the browser opens at index
                        // 1.
                        CommUtils.imageBrower(getActivity(), 1, mCommList);
                        mCommList.clear();
                        break;
                    case R.id.pic_three_iv://第三张图
                        for (int i = 0; i < mHomePageData.getPostPictureList().size(); i++) {
                            mCommList.add(mHomePageData.getPostPictureList().get(i).getImgPath());
                        }
                        // Opens at index 2 for the third thumbnail. The list is cleared again
                        // afterwards.
                        CommUtils.imageBrower(getActivity(), 2, mCommList);
                        mCommList.clear();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off so that it cannot raise pageNo during the one-second delay
        // before the page-1 request.
        mMostNewAdapter.setEnableLoadMore(false);
        // The Handler is built on the main thread here, so the delayed check runs on the UI thread
        // one second later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoginData   loginData=null;
                AccountData accountData = PersistentUtil.loadLoginData(getActivity());
                if (accountData != null) {
                    loginData = accountData.getDirectorInformation();
                }
                // The followed scope without a login shows the prompt as a toast and stops the
                // spinner without sending a request, so the rows already shown remain.
                if (loginData==null&&"2".equals(whereFrom)) {//我关注的英才提示
                    ViewUtils.showShortToast("您还没有登陆，登陆后才能看到数据哦");
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    // Resetting to page 1 sends the reply down the replace branch of onSuccess.
                    // The spinner stops as soon as the request is sent, not when the reply
                    // arrives.
                    pageNo = 1;
                    getHomeMessage(pageNo);
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is off while a page is loading so a refresh cannot reset pageNo in the
        // middle of an append. The page's reply or failure turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        // After a one-second delay the page number is raised before the request is sent, so the
        // reply sees pageNo above 1 and appends. For example, 1 becomes 2.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo++;
                getHomeMessage(pageNo);
            }
        }, 1000);
    }
}
