/*
 * Runs a search screen: the typed text is sent as a title filter with the home-message request,
 * and results are paged into one of two list adapters chosen by the "whereFrom" intent extra ("0"
 * or "1"). initView binds views, then builds the click listeners and adapter for the matching
 * branch only, and every later branch checks whereFrom again to reach the adapter that was built.
 * Requests go through SendManage with this activity as the callback, and onSuccess and onFailure
 * switch on the action id. The search tap, pull-to-refresh and load-more share pageNo and title.
 * Row child clicks store the tapped item in mHomePageData, so vote, praise and returning screens
 * update that same item in place and then redraw the list.
 */
package com.lordator.actor.ui.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.lordator.actor.common.utils.StringUtils;
import com.lordator.actor.common.utils.ViewUtils;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.HomePageData;
import com.lordator.actor.entity.ListData;
import com.lordator.actor.entity.LoginData;
import com.lordator.actor.entity.VoteData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.BaseActivity;
import com.lordator.actor.ui.activity.personal.MyInforActivity;
import com.lordator.actor.ui.activity.personal.OtherInforActivity;
import com.lordator.actor.ui.adapter.HomePageAdapter;
import com.lordator.actor.ui.adapter.MostNewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private EditText mSearchEdt;
    private ImageView mSearchIv;
    private TextView mCancelTv;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Inflated in initHomeView or initDiscoverView and handed to the active adapter when a first
     * page comes back empty or null.
     */
    private View nodataView ;//空布局

    //搜索结果
    private List<HomePageData> mHomeList;
    //首页
    private HomePageAdapter mHomePageAdapter;
    //履历发现
    private MostNewAdapter mMostNewAdapter;

    /**
     * Item whose child view was tapped last. Vote and praise successes and onActivityResult write
     * counts into it, so it is the row that started the request only if no other row was tapped in
     * between.
     */
    private HomePageData mHomePageData;
    //页码
    private int pageNo ;
    /**
     * Scratch lists passed to CommUtils.imageBrower. Each is filled just before the call and
     * emptied right after, so every open sees only the tapped item's images.
     */
    private ArrayList<String> mTrueList;
    private ArrayList<String> mFakeList;
    private ArrayList<String> mCommList;
    //跳转来源
    private String whereFrom;

    /**
     * Captured only when the search icon is tapped. Refresh and load-more reuse it, so editing the
     * box without tapping search does not change later pages.
     */
    private String title;//搜索条件

    @Override
    protected int initLayout() {
        // Layout resource for this screen. Every id bound in boundId must exist in it.
        return R.layout.home_activity_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The base setup runs first, then boundId, because setOnclickListener and the init methods
        // below read the view fields it fills.
        super.initView(savedInstanceState);
        boundId();
        setOnclickListener();
        // The lists are created before any row can be clicked, since the child-click handlers add
        // to them straight away.
        mTrueList = new ArrayList<>();
        mFakeList = new ArrayList<>();
        mCommList = new ArrayList<>();
        CommUtils.showSoftKeyboard(mSearchIv);
        // Read once and checked again at each adapter call. Any value other than "0" or "1" builds
        // neither list.
        whereFrom = getIntent().getStringExtra("whereFrom");
        if("0".equals(whereFrom)){
            //首页
            initHomeView();
            initHomeAdapter();
        }else if("1".equals(whereFrom)){
            //履历发现
            initDiscoverView();
            initDiscoverAdapter();
        }
    }

    /**
     * 获取首页信息
     */
    private void getHomeMessage(int pageNo) {
        // Sends the page number as a string, a fixed flag of "0" and the title from the last
        // search tap. The reply is handled under POST_HOME_MESSAGE_ID in onSuccess and onFailure.
        RequestParams params = new RequestParams();
        params.put("pageNo",String.valueOf(pageNo));
        params.put("flag","0");
        params.put("title",title);
        SendManage.getHomeMessage(params, this);
    }

    /**
     * 投票
     */
    private void vote(String postId,String flag) {
        // The progress bar shown here is hidden at the start of onSuccess and onFailure, whichever
        // runs.
        showProgressBar("",true,false);
        RequestParams params = new RequestParams();
        params.put("postId",postId);
        // Rows pass "0" from their true buttons and "1" from their fake buttons.
        params.put("flag",flag);
        SendManage.postVote(params, this);
    }

    /**
     * 点赞
     */
    private void praise(String postId) {
        // Like vote, this shows progress and relies on the callbacks to hide it. The reply comes
        // back under POST_PRAISE_ID.
        showProgressBar("",true,false);
        RequestParams params = new RequestParams();
        params.put("postId",postId);
        SendManage.postPraise(params, this);
    }

    @Override
    public void onSuccess(Object result, int actionId) {
        super.onSuccess(result, actionId);
        // Hidden for every action id, including page loads from refresh or load-more that never
        // showed the bar.
        hideProgressBar();
        switch (actionId) {
            // POST_HOME_MESSAGE_ID carries a ListData whose first post list holds the found posts.
            case AppConfig.POST_HOME_MESSAGE_ID:
                ListData data = (ListData) result;
                mHomeList = data.getPostListOne();
                // Page 1 means a new search or a refresh, so the whole list is replaced. Any
                // higher page is appended below the rows already shown.
                if (pageNo == 1) {
                    //下拉刷新
                    if("0".equals(whereFrom)){
                        mHomePageAdapter.setNewData(mHomeList);
                    }else if("1".equals(whereFrom)){
                        mMostNewAdapter.setNewData(mHomeList);
                    }
                    //当list中数据小于10条时不出现加载更多
                    if (mHomeList != null && mHomeList.size() > 0) {
                        // Ten rows counts as a full page. For example, a first page of 7 rows
                        // turns load-more off, while 10 rows leaves it as it was, so reaching the
                        // end can request page 2.
                        if (mHomeList.size() < 10) {
                            if("0".equals(whereFrom)){
                                mHomePageAdapter.setEnableLoadMore(false);
                            }else if("1".equals(whereFrom)){
                                mMostNewAdapter.setEnableLoadMore(false);
                            }
                        }
                    } else {
                        //列表为空时
                        if("0".equals(whereFrom)){
                            // A null or empty first page shows nodataView in place of rows.
                            mHomePageAdapter.setEmptyView(nodataView);
                        }else if("1".equals(whereFrom)){
                            mMostNewAdapter.setEmptyView(nodataView);
                        }
                    }
                } else {
                    //上拉加载
                    if (mHomeList == null || mHomeList.size() < 10) {
                        //如果返回数据小于10条，就没有下一页了
                        if("0".equals(whereFrom)){
                            // A short later page marks the end and stops further loads. For
                            // example, if page 3 returns 4 rows, the end is marked and those 4
                            // rows are still appended below.
                            mHomePageAdapter.loadMoreEnd(true);
                            mHomePageAdapter.setEnableLoadMore(false);
                        }else if("1".equals(whereFrom)){
                            mMostNewAdapter.loadMoreEnd(true);
                            mMostNewAdapter.setEnableLoadMore(false);
                        }
                    }else{
                        if("0".equals(whereFrom)){
                            // A full page completes this load and keeps loading on, so the next
                            // scroll to the bottom asks for pageNo + 1.
                            mHomePageAdapter.loadMoreEnd(false);
                            mHomePageAdapter.setEnableLoadMore(true);
                            mHomePageAdapter.loadMoreComplete();
                        }else if("1".equals(whereFrom)){
                            mMostNewAdapter.loadMoreEnd(false);
                            mMostNewAdapter.setEnableLoadMore(true);
                            mMostNewAdapter.loadMoreComplete();
                        }
                    }
                    // Rows are appended after the load state is set, even when the page was short.
                    // Only a null list is skipped.
                    if (mHomeList != null) {
                        if("0".equals(whereFrom)){
                            mHomePageAdapter.addData(mHomeList);
                        }else if("1".equals(whereFrom)){
                            mMostNewAdapter.addData(mHomeList);
                        }
                    }
                    // Turns pull-to-refresh back on; onLoadMoreRequested turned it off while a
                    // page was pending.
                    mSwipeRefreshLayout.setEnabled(true);
                }
                break;
            case AppConfig.POST_PRAISE_ID://点赞
                // Praise is started only from the discover list's praise_ll, so only the discover
                // adapter is redrawn after the remembered item is marked.
                mHomePageData.setThumbsUp("1");
                mMostNewAdapter.notifyDataSetChanged();
                ViewUtils.showShortToast(R.string.praise_success);
                break;
            case AppConfig.POST_VOTE_ID://投票
                // The server's totals replace the item's true and false counts rather than adding
                // one locally.
                VoteData voteData = (VoteData) result;
                int trueNumber = voteData.getTruenumber();
                int falseNumber = voteData.getFalsenumber();
                mHomePageData.setTrueNumber(trueNumber);
                mHomePageData.setFalseNumber(falseNumber);
                if("0".equals(whereFrom)){
                    mHomePageAdapter.notifyDataSetChanged();
                }else if("1".equals(whereFrom)){
                    mMostNewAdapter.notifyDataSetChanged();
                }
                ViewUtils.showShortToast(R.string.vote_success);
                break;
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, int actionId) {
        super.onFailure(errorCode, errorMsg, actionId);
        hideProgressBar();
        switch (actionId) {
            case AppConfig.POST_HOME_MESSAGE_ID:
                // A failed later page is asked for again when the list reaches its end.
                if (pageNo > 1) {
                    pageNo--;
                    if("0".equals(whereFrom)){
                        mHomePageAdapter.loadMoreFail();
                    }else if("1".equals(whereFrom)){
                        mMostNewAdapter.loadMoreFail();
                    }
                }
                break;
            case AppConfig.POST_PRAISE_ID://点赞
                //50001--您已经点赞;115--您的帖子没有通过审核,请联系管理员
                if (errorCode == 50001) {
                    ViewUtils.showShortToast(R.string.you_also_praise);
                } else if (errorCode == AppErrorCode.AUDITOR) {
                    ViewUtils.showShortToast(R.string.no_audit);
                }
                break;
            case AppConfig.POST_VOTE_ID://投票
                //50001--您已经投票;115--您的帖子没有通过审核,请联系管理员
                if (errorCode == AppErrorCode.ALSO_VOTE) {
                    ViewUtils.showShortToast(R.string.you_also_vote);
                } else if (errorCode == AppErrorCode.AUDITOR) {
                    ViewUtils.showShortToast(R.string.no_audit);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts, so a cancelled screen leaves the counts unchanged. Request code 0
        // comes from CommentActivity and 1 from AnswerActivity, and both are opened only from
        // discover rows, which is why the discover adapter is redrawn.
        if(resultCode ==  RESULT_OK){
            if(requestCode == 0){
                // Adds one to the review count of the remembered item locally, without fetching
                // the post again.
                mHomePageData.setReviewNumber(mHomePageData.getReviewNumber()+1);
                mMostNewAdapter.notifyDataSetChanged();
            }else if(requestCode == 1){
                mHomePageData.setReviewAnswerNumber(mHomePageData.getReviewAnswerNumber()+1);
                mMostNewAdapter.notifyDataSetChanged();
            }
        }
    }

    private void boundId() {
        // Each id must exist in home_activity_search, or the casts here return null views.
        mSearchEdt = (EditText) findViewById(R.id.search_edt);
        mSearchIv = (ImageView) findViewById(R.id.search_iv);
        mCancelTv = (TextView) findViewById(R.id.cancel_tv);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
    }

    private void setOnclickListener() {
        // Only the search icon and the cancel text react to taps. No keyboard action starts a
        // search in this code.
        mSearchIv.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_iv://搜索
                // A new search restarts at page 1, so onSuccess replaces the list instead of
                // appending.
                pageNo = 1;
                // The title is stored even when blank. A blank title shows a toast and sends
                // nothing, and later refreshes and load-mores also toast until a real search is
                // made.
                title = mSearchEdt.getText().toString();
                if(!StringUtils.isBlank(title)){
                    showProgressBar("",true,false);
                    getHomeMessage(pageNo);
                }else{
                    ViewUtils.showShortToast(R.string.input_search_content);
                }
                break;
            case R.id.cancel_tv://取消
                // The keyboard is hidden before finishing, so it does not stay open over the
                // previous screen.
                CommUtils.hideSoftKeyboard(this);
                finish();
                break;
        }
    }

    //首页
    private void initHomeView() {
        // Inflated with the RecyclerView's parent for layout parameters but not attached, because
        // the adapter places it when it is needed.
        nodataView= getLayoutInflater().inflate(R.layout.activity_no_data, (ViewGroup) mRecyclerView.getParent(), false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
        // A tap on a whole row opens the post detail, passing the item's postId and postType.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SearchActivity.this, InvitationDetailActivity.class);
                intent.putExtra("postId", mHomePageAdapter.getItem(position).getPostId());
                intent.putExtra("postType", mHomePageAdapter.getItem(position).getPostType());
                startActivity(intent);
            }
        });
        // The tapped item is stored first, so the asynchronous vote callback and the profile and
        // image branches below all work on the same row.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mHomePageData = mHomePageAdapter.getItem(position);
                int fingerMan = mHomePageData.getOrientationType();
                Intent intent;
                switch (view.getId()) {
                    case R.id.head_fl://头像
                        // The branches gated by getLoginState do nothing here when it returns
                        // false.
                        if (CommUtils.getLoginState(SearchActivity.this)) {
                            // myId comes from the stored login data. Matching the post's author
                            // opens the user's own profile; any other author opens
                            // OtherInforActivity with the author's id.
                            String myId = null;
                            AccountData accountData = PersistentUtil.loadLoginData(SearchActivity.this);
                            if (accountData != null) {
                                LoginData loginData = accountData.getDirectorInformation();
                                if (loginData != null) {
                                    myId = loginData.getDirectorId();
                                }
                            }
                            String postManId = mHomePageData.getPostMan();
                            if (myId.equals(postManId)) {
                                intent = new Intent(SearchActivity.this, MyInforActivity.class);
                                startActivity(intent);
                            } else {
                                intent = new Intent(SearchActivity.this, OtherInforActivity.class);
                                intent.putExtra("id", postManId);
                                startActivity(intent);
                            }
                        }
                        break;
                    case R.id.finger_man_ll://专属指导者详情
                        if (fingerMan == 1) {//有指导者
                            intent = new Intent(SearchActivity.this, FingerManActivity.class);
                            intent.putExtra("postId", mHomePageData.getPostId());
                            startActivity(intent);
                        }
                        break;
                    case R.id.true_iv://真
                        if (CommUtils.getLoginState(SearchActivity.this)) {
                            // true_iv and true_vote_iv both vote "0", and fake_iv and fake_vote_iv
                            // both vote "1", so either button in a pair sends the same request.
                            vote(mHomePageData.getPostId(),"0");
                        }
                        break;
                    case R.id.fake_iv://假
                        if (CommUtils.getLoginState(SearchActivity.this)) {
                            vote(mHomePageData.getPostId(),"1");
                        }
                        break;
                    case R.id.true_content_iv://图片放大
                        // The single image is added, opened at index 0 and then removed, which
                        // returns the list to empty for the next tap.
                        mTrueList.add(mHomePageData.getImagPath1());
                        CommUtils.imageBrower(SearchActivity.this, 0, mTrueList);
                        mTrueList.remove(0);
                        break;
                    case R.id.true_vote_iv://真投票
                        if (CommUtils.getLoginState(SearchActivity.this)) {
                            vote(mHomePageData.getPostId(),"0");
                        }
                        break;
                    case R.id.fake_content_iv://图片放大
                        mFakeList.add(mHomePageData.getImagPath2());
                        CommUtils.imageBrower(SearchActivity.this, 0, mFakeList);
                        mFakeList.remove(0);
                        break;
                    case R.id.fake_vote_iv://假投票
                        if (CommUtils.getLoginState(SearchActivity.this)) {
                            vote(mHomePageData.getPostId(),"1");
                        }
                        break;
                    case R.id.pic_one_iv:
                        // Every picture path of the post is collected. The first, second and third
                        // thumbnails open the browser at index 0, 1 and 2 of that list, and the
                        // list is cleared afterwards.
                        for (int i = 0; i < mHomePageData.getPostPictureList().size(); i++) {
                            mCommList.add(mHomePageData.getPostPictureList().get(i).getImgPath());
                        }
                        CommUtils.imageBrower(SearchActivity.this, 0, mCommList);
                        mCommList.clear();
                        break;
                    case R.id.pic_two_iv:
                        for (int i = 0; i < mHomePageData.getPostPictureList().size(); i++) {
                            mCommList.add(mHomePageData.getPostPictureList().get(i).getImgPath());
                        }
                        CommUtils.imageBrower(SearchActivity.this, 1, mCommList);
                        mCommList.clear();
                        break;
                    case R.id.pic_three_iv:
                        for (int i = 0; i < mHomePageData.getPostPictureList().size(); i++) {
                            mCommList.add(mHomePageData.getPostPictureList().get(i).getImgPath());
                        }
                        CommUtils.imageBrower(SearchActivity.this, 2, mCommList);
                        mCommList.clear();
                        break;
                }
            }
        });
    }

    //履历搜索
    private void initDiscoverView() {
        // Same setup as initHomeView, but it reads from the discover adapter and handles extra
        // child views: answer, comment and praise.
        nodataView= getLayoutInflater().inflate(R.layout.activity_no_data, (ViewGroup) mRecyclerView.getParent(), false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SearchActivity.this, InvitationDetailActivity.class);
                intent.putExtra("postId", mMostNewAdapter.getItem(position).getPostId());
                intent.putExtra("postType", mMostNewAdapter.getItem(position).getPostType());
                startActivity(intent);
            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mHomePageData = mMostNewAdapter.getItem(position);
                int fingerMan = mHomePageData.getOrientationType();
                Intent intent;
                switch (view.getId()) {
                    // Discover rows use head_iv for the avatar, where home rows use head_fl.
                    case R.id.head_iv://头像
                        if (CommUtils.getLoginState(SearchActivity.this)) {
                            String myId = null;
                            AccountData accountData = PersistentUtil.loadLoginData(SearchActivity.this);
                            if (accountData != null) {
                                LoginData loginData = accountData.getDirectorInformation();
                                if (loginData != null) {
                                    myId = loginData.getDirectorId();
                                }
                            }
                            String postManId = mHomePageData.getPostMan();
                            if (myId.equals(postManId)) {
                                intent = new Intent(SearchActivity.this, MyInforActivity.class);
                                startActivity(intent);
                            } else {
                                intent = new Intent(SearchActivity.this, OtherInforActivity.class);
                                intent.putExtra("id", postManId);
                                startActivity(intent);
                            }
                        }
                        break;
                    case R.id.answer_ll://回答
                        if (CommUtils.getLoginState(SearchActivity.this)) {
                            // Passes the post's id, its title and its orientationType as the
                            // string extra "who". Request code 1 makes onActivityResult add one to
                            // the answer count.
                            intent = new Intent(SearchActivity.this, AnswerActivity.class);
                            intent.putExtra("postId", mHomePageData.getPostId());
                            intent.putExtra("title", mHomePageData.getTitle());
                            intent.putExtra("who", String.valueOf(mHomePageData.getOrientationType()));
                            startActivityForResult(intent, 1);
                        }
                        break;
                    case R.id.finger_man_ll://专属指导者详情
                        if (fingerMan == 1) {//有指导者
                            intent = new Intent(SearchActivity.this, FingerManActivity.class);
                            intent.putExtra("postId", mHomePageData.getPostId());
                            startActivity(intent);
                        }
                        break;
                    case R.id.true_iv://真
                        if (CommUtils.getLoginState(SearchActivity.this)) {
                            vote(mHomePageData.getPostId(),"0");
                        }
                        break;
                    case R.id.fake_iv://假
                        if (CommUtils.getLoginState(SearchActivity.this)) {
                            vote(mHomePageData.getPostId(),"1");
                        }
                        break;
                    case R.id.true_content_iv://图片放大
                        mTrueList.add(mHomePageData.getImagPath1());
                        CommUtils.imageBrower(SearchActivity.this, 0, mTrueList);
                        mTrueList.remove(0);
                        break;
                    case R.id.true_vote_iv://真投票
                        if (CommUtils.getLoginState(SearchActivity.this)) {
                            vote(mHomePageData.getPostId(),"0");
                        }
                        break;
                    case R.id.fake_content_iv://图片放大
                        mFakeList.add(mHomePageData.getImagPath2());
                        CommUtils.imageBrower(SearchActivity.this, 0, mFakeList);
                        mFakeList.remove(0);
                        break;
                    case R.id.fake_vote_iv://假投票
                        if (CommUtils.getLoginState(SearchActivity.this)) {
                            vote(mHomePageData.getPostId(),"1");
                        }
                        break;
                    case R.id.comment_ll://评论
                        if (CommUtils.getLoginState(SearchActivity.this)) {
                            // Request code 0 makes onActivityResult add one to the review count
                            // when the comment screen returns RESULT_OK.
                            intent = new Intent(SearchActivity.this, CommentActivity.class);
                            intent.putExtra("postId", mHomePageData.getPostId());
                            startActivityForResult(intent, 0);
                        }
                        break;
                    case R.id.praise_ll://点赞
                        if (CommUtils.getLoginState(SearchActivity.this)) {
                            praise(mHomePageData.getPostId());
                        }
                        break;
                    case R.id.pic_one_iv:
                        for (int i = 0; i < mHomePageData.getPostPictureList().size(); i++) {
                            mCommList.add(mHomePageData.getPostPictureList().get(i).getImgPath());
                        }
                        CommUtils.imageBrower(SearchActivity.this, 0, mCommList);
                        mCommList.clear();
                        break;
                    case R.id.pic_two_iv:
                        for (int i = 0; i < mHomePageData.getPostPictureList().size(); i++) {
                            mCommList.add(mHomePageData.getPostPictureList().get(i).getImgPath());
                        }
                        CommUtils.imageBrower(SearchActivity.this, 1, mCommList);
                        mCommList.clear();
                        break;
                    case R.id.pic_three_iv:
                        for (int i = 0; i < mHomePageData.getPostPictureList().size(); i++) {
                            mCommList.add(mHomePageData.getPostPictureList().get(i).getImgPath());
                        }
                        CommUtils.imageBrower(SearchActivity.this, 2, mCommList);
                        mCommList.clear();
                        break;
                }
            }
        });
    }

    /**
     * 配置适配器
     */
    //首页
    private void initHomeAdapter() {
        // Starts with no data; the first successful search fills it through setNewData. Load-more
        // is bound to the RecyclerView so reaching its end calls onLoadMoreRequested.
        mHomePageAdapter = new HomePageAdapter(SearchActivity.this, null);
        mHomePageAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mRecyclerView.setAdapter(mHomePageAdapter);
        //设置下拉刷新监听事件
        mSwipeRefreshLayout.setOnRefreshListener(this);
        //设置刷新小球的颜色
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
    }

    //履历发现
    private void initDiscoverAdapter() {
        // Same wiring as initHomeView's adapter but for discover rows. Only one of the two adapter
        // setups runs, chosen in initView.
        mMostNewAdapter = new MostNewAdapter(SearchActivity.this, null);
        mMostNewAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mRecyclerView.setAdapter(mMostNewAdapter);
        //设置下拉刷新监听事件
        mSwipeRefreshLayout.setOnRefreshListener(this);
        //设置刷新小球的颜色
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
    }

    @Override
    public void onRefresh() {
        // The else branch covers any whereFrom other than "0" and uses the discover adapter.
        if("0".equals(whereFrom)){
            mHomePageAdapter.setEnableLoadMore(false);
        }else {
            mMostNewAdapter.setEnableLoadMore(false);
        }
        // After a one-second delay the page resets to 1 and the request is sent. The spinner stops
        // right after sending, not when the reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                if(!StringUtils.isBlank(title)){
                    getHomeMessage(pageNo);
                }else{
                    ViewUtils.showShortToast(R.string.input_search_content);
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is disabled while a page is pending, so a refresh cannot reset pageNo in
        // the middle of a load.
        mSwipeRefreshLayout.setEnabled(false);
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // For example, after page 1 has loaded, the first load-more sends page 2. If that
                // request fails, onFailure lowers pageNo back to 1.
                pageNo++;
                if(!StringUtils.isBlank(title)){
                    getHomeMessage(pageNo);
                }else{
                    ViewUtils.showShortToast(R.string.input_search_content);
                }
                // Refresh is enabled again as soon as the request is sent; onSuccess enables it
                // once more when the page arrives.
                mSwipeRefreshLayout.setEnabled(true);
            }
        }, 1000);
    }
}
