/*
 * Lists the user's own answers one page at a time and opens the related post when an answer is
 * tapped. initData sends the request for the current pageNo, and both refresh and load-more run it
 * again. onSuccess replaces the list on page 1 and appends for later pages, treating anything
 * under 10 items as the last page, while onFailure steps pageNo back. Swipe refresh is switched
 * off while load-more waits its one-second delay.
 */
package com.lordator.actor.ui.activity.personal;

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
import com.lordator.actor.R;
import com.lordator.actor.common.widget.RecycleViewDivider;
import com.lordator.actor.entity.AnswerMyData;
import com.lordator.actor.entity.QuestionListData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.BaseActivity;
import com.lordator.actor.ui.activity.home.InvitationDetailActivity;
import com.lordator.actor.ui.adapter.MyAnswerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的回答
 */

public class MyAnswerActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private TextView mTitleTv;
    private ImageView backImg;
    private MyAnswerAdapter answerAdapter;
    private RecyclerView mRecyclerView;
    private List<AnswerMyData> dataList;
    private View nodataView;
    /**
     * Page being asked for, shared by initData, the reply callbacks, refresh and load-more.
     */
    private int pageNo = 1;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected int initLayout() {
        return R.layout.activity_myanswer;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        boundId();
        // Runs after boundId because it uses the RecyclerView, refresh layout and back image that
        // boundId finds.
        initView();
        mTitleTv.setText(R.string.my_answer);

        nodataView = getLayoutInflater().inflate(R.layout.activity_no_data, (ViewGroup) mRecyclerView.getParent(), false);
        // onSuccess replaces this with each reply's list, so the empty list only holds until the
        // first reply.
        dataList = new ArrayList<>();
        answerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyAnswerActivity.this, InvitationDetailActivity.class);
                // The item is read at click time, and its postId and postType are passed to
                // InvitationDetailActivity as extras.
                intent.putExtra("postId", answerAdapter.getItem(position).getPostId());
                intent.putExtra("postType", answerAdapter.getItem(position).getPostType());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        RequestParams params = new RequestParams();
        params.put("pageNo", String.valueOf(pageNo));
        // Replies come back to this activity's onSuccess or onFailure.
        SendManage.getAnswer(params, this);
    }

    @Override
    public void onSuccess(Object result, int actionId) {
        super.onSuccess(result, actionId);
        // The cast assumes a QuestionListData reply; actionId is not checked.
        QuestionListData listData = (QuestionListData) result;
        dataList = listData.getAnswerListMe();
        // Page 1 replaces the adapter's data: 0 or null items show the empty view, and 1 to 9
        // items switch load-more off.
        if (pageNo == 1) {
            answerAdapter.setNewData(dataList);
            if (dataList == null || dataList.size() <= 0) {
                answerAdapter.setEmptyView(nodataView);
            } else if (dataList.size() < 10) {
                //如果没有更多数据则禁用加载更多
                answerAdapter.setEnableLoadMore(false);
            }
        } else {
            // A null or short page ends paging; otherwise the adapter is told this page finished
            // and more may follow.
            if (dataList == null || dataList.size() < 10) {
                answerAdapter.loadMoreEnd(true);
                //如果没有更多数据则禁用加载更多
                answerAdapter.setEnableLoadMore(false);
            } else {
                // A full page of 10 clears the end state and turns load-more back on for the next
                // scroll.
                answerAdapter.loadMoreEnd(false);
                answerAdapter.setEnableLoadMore(true);
                answerAdapter.loadMoreComplete();
            }
            if (dataList != null) {
                answerAdapter.addData(dataList);
            }
            // Turns swipe refresh back on after a later page arrives.
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, int actionId) {
        super.onFailure(errorCode, errorMsg, actionId);
        // A failed later page is asked for again when the list reaches its end.
        if (pageNo > 1) {
            // A failed page 2 returns pageNo to 1, so the next load-more asks for page 2 again.
            pageNo--;
            answerAdapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        answerAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reset before initData so the request asks for page 1 and onSuccess replaces the
                // list.
                pageNo = 1;
                initData();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        // Switched off for the one-second wait so a refresh cannot reset pageNo in between.
        mSwipeRefreshLayout.setEnabled(false);
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo++;
                initData();
                // Swipe refresh comes back on as soon as the request is sent, before its reply
                // arrives.
                mSwipeRefreshLayout.setEnabled(true);
            }
        }, 1000);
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
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws a divider between the answer rows.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this));
        answerAdapter = new MyAnswerAdapter(this, null);
        answerAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Items appear with a scale-in animation.
        answerAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mRecyclerView.setAdapter(answerAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        backImg.setOnClickListener(this);
    }

    private void boundId() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        backImg = (ImageView) findViewById(R.id.back_iv);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
    }
}
