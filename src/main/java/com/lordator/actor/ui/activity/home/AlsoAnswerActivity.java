/*
 * Shows the paged list of review items for the post whose postId arrives in the intent, and lets
 * the user mark items as the right answer and submit the post. Each request goes through
 * SendManage with this activity as the callback. Replies come back in onSuccess or onFailure and
 * are told apart by actionId. pageNo is shared by the first load, pull-to-refresh and load-more,
 * so it decides whether a reply replaces the list or is appended. commitFlag blocks submission
 * while the first page is empty, and a successful state change returns RESULT_OK and closes the
 * screen.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.plus.RequestParams;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lordator.actor.R;
import com.lordator.actor.common.constant.AppConfig;
import com.lordator.actor.common.utils.ViewUtils;
import com.lordator.actor.entity.AlsoAnswerData;
import com.lordator.actor.entity.ListData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.BaseActivity;
import com.lordator.actor.ui.adapter.AlsoAnswerAdapter;
import com.lordator.actor.ui.dialog.LoginOutDialog;

import java.util.List;

public class AlsoAnswerActivity extends BaseActivity implements View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    private ImageView mBackIv;
    private TextView mTitleTv;
    private TextView mTitleRightTv;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private AlsoAnswerAdapter mAdapter;
    private List<AlsoAnswerData> mDataList;
    private View nodataView;
    /**
     * Page last requested. onSuccess compares it with 1 to pick replace or append, and onFailure
     * steps it back.
     */
    private int pageNo;
    private AlsoAnswerData alsoAnswerData;
    private String postId;
    /**
     * Flag of the tapped item read before its request is sent. onSuccess sets the item to the
     * opposite, 0 to 1, anything else to 0.
     */
    private int answerFlag;
    /**
     * Starts at 0, becomes 1 when the first page comes back empty, and onClick then refuses
     * submission.
     */
    private int commitFlag;

    @Override
    protected int initLayout() {
        return R.layout.home_activity_also_answer;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Must run first, because the listener, view and adapter setup below all use the views it
        // looks up.
        boundId();
        setOnclickListener();
        initView();
        initAdapter();
        mTitleTv.setText(R.string.also_answer);
        mTitleRightTv.setText("提交");
        postId = getIntent().getStringExtra("postId");
        pageNo = 1;
        // The progress bar shown next is hidden in onSuccess once this first page arrives.
        getAccept(pageNo);
        showProgressBar("", true, false);
    }

    /**
     * 获取他人回答列表
     */
    private void getAccept(int pageNo) {
        RequestParams params = new RequestParams();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("postId", postId);
        SendManage.postGetAccept(params, this);
    }

    /**
     * 采纳是or否正确答案
     */
    private void trueAnswer(String reviewId, int rightAnswerFlag) {
        showProgressBar("", true, false);
        RequestParams params = new RequestParams();
        params.put("reviewId", reviewId);
        params.put("rightAnswerFlag", String.valueOf(rightAnswerFlag));
        SendManage.postTrueAnswer(params, this);
    }

    /**
     * 改变帖子状态
     */
    private void changeState() {
        showProgressBar("", true, false);
        RequestParams params = new RequestParams();
        params.put("postId", postId);
        // The state sent is always "1". The reply lands in onSuccess under POST_CHANGE_STATE_ID.
        params.put("state", "1");
        SendManage.postChangeState(params, this);
    }

    @Override
    public void onSuccess(Object result, int actionId) {
        super.onSuccess(result, actionId);
        hideProgressBar();
        switch (actionId) {
            case AppConfig.POST_GET_ACCEPT_ID:
                ListData data = (ListData) result;
                mDataList = data.getReviewList();
                // Page 1, whether from the first load or a refresh, replaces the adapter data;
                // later pages append.
                if (pageNo == 1) {
                    mAdapter.setNewData(mDataList);
                    if (mDataList != null && mDataList.size() > 0) {
                        // Answers are in, so submission is allowed again after an empty load.
                        commitFlag = 0;
                        // A first page under 10 items counts as the only page. For example, 7
                        // items switches load-more off.
                        if (mDataList.size() < 10) {
                            mAdapter.setEnableLoadMore(false);
                        }

                    } else {
                        mAdapter.setEmptyView(nodataView);
                        commitFlag = 1;
                    }
                } else {
                    // A page with no review list is the last page too.
                    if (mDataList == null || mDataList.size() < 10) {
                        mAdapter.loadMoreEnd(true);
                        mAdapter.setEnableLoadMore(false);
                    } else {
                        // A full page of 10 or more keeps load-more on for the next page.
                        mAdapter.loadMoreEnd(false);
                        mAdapter.setEnableLoadMore(true);
                        mAdapter.loadMoreComplete();
                    }
                    if (mDataList != null) {
                        mAdapter.addData(mDataList);
                    }
                    // Turns refresh back on after onLoadMoreRequested turned it off.
                    mSwipeRefreshLayout.setEnabled(true);
                }
                break;
            case AppConfig.POST_TRUE_ANSWER_ID:
                if (answerFlag == 0) {
                    alsoAnswerData.setRightAnswerFlag(1);
                    ViewUtils.showShortToast(R.string.three_days);
                } else {
                    alsoAnswerData.setRightAnswerFlag(0);
                }
                // The item was changed in place, so the whole list is redrawn to show the new
                // flag.
                mAdapter.notifyDataSetChanged();
                break;
            case AppConfig.POST_CHANGE_STATE_ID:
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                ViewUtils.showShortToast("提交成功");
                finish();
                break;
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, int actionId) {
        super.onFailure(errorCode, errorMsg, actionId);
        // Only error code 119 gets its own toast here. Other codes are left to the base class.
        if (errorCode == 119) {
            ViewUtils.showShortToast("因未采纳任何答案，平台审核中");
        }
        // A failed later page is asked for again when the list reaches its end.
        if (actionId == AppConfig.POST_GET_ACCEPT_ID && pageNo > 1) {
            pageNo--;
            mAdapter.loadMoreFail();
        }
    }

    private void boundId() {
        mBackIv = (ImageView) findViewById(R.id.back_iv);
        mTitleTv = (TextView) findViewById(R.id.comment_tv);
        mTitleRightTv = (TextView) findViewById(R.id.issue_tv);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
    }

    private void setOnclickListener() {
        mBackIv.setOnClickListener(this);
        mTitleRightTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.issue_tv:
                if (commitFlag == 1) {
                    ViewUtils.showShortToast("还没有人回答，无法提交");
                } else {
                    final LoginOutDialog alertDialog = new LoginOutDialog(this);
                    alertDialog.setMessageText("提交后将会分配悬赏的财富！");
                    alertDialog.setPositiveText("确定");
                    alertDialog.setNegativeText("取消");
                    // The positive button only closes the dialog. The negative button sends
                    // changeState and then closes it.
                    alertDialog.setOnDialogListener(new LoginOutDialog.OnDialogListener() {
                        @Override
                        public void onPositiveButton() {
                            alertDialog.dismiss();
                        }

                        @Override
                        public void onNegativeButton() {
                            changeState();
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
                break;
        }
    }

    private void initView() {
        // Inflated against the list's parent without attaching it, so it can be handed to
        // setEmptyView when page 1 is empty.
        nodataView = getLayoutInflater().inflate(R.layout.activity_no_data, (ViewGroup) mRecyclerView.getParent(), false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored for POST_TRUE_ANSWER_ID, which updates this same item after the server replies.
                alsoAnswerData = mAdapter.getItem(position);
                answerFlag = alsoAnswerData.getRightAnswerFlag();
                // A flag of 0 asks the server to set it to 1. Any other value asks for 0.
                if (answerFlag == 0) {
                    trueAnswer(alsoAnswerData.getId(), 1);
                } else {
                    trueAnswer(alsoAnswerData.getId(), 0);
                }

            }
        });
    }

    private void initAdapter() {
        // Starts with no data. The first page fills it through setNewData.
        mAdapter = new AlsoAnswerAdapter(this, null);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
    }

    @Override
    public void onRefresh() {
        mAdapter.setEnableLoadMore(false);
        // After one second page 1 is requested, and the spinner stops when the request is sent,
        // not when the reply comes back.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                getAccept(pageNo);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        // Refresh is off during the delay so it cannot reset pageNo while the next page is being
        // fetched.
        mSwipeRefreshLayout.setEnabled(false);
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The increment happens before the request. A failed reply undoes it in onFailure.
                pageNo++;
                getAccept(pageNo);
                mSwipeRefreshLayout.setEnabled(true);
            }
        }, 1000);
    }

}
