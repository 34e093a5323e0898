/*
 * Shows a paged list of answers fetched with SendManage.postGetAnswerMy and lets the user open one
 * in InvitationDetailActivity. initView wires the views and adapter, then requests page 1. Results
 * come back through the BaseActivity callbacks onSuccess and onFailure, because the activity
 * passes itself as the listener. The pageNo field is the shared state: pull-to-refresh resets it
 * to 1, load-more increments it, and onSuccess branches on it to either replace or append rows.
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lordator.actor.R;
import com.lordator.actor.entity.HomePageData;
import com.lordator.actor.entity.ListData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.BaseActivity;
import com.lordator.actor.ui.adapter.AnswerMyAdapter;

import java.util.List;

/**
 * 描述：我的回答
 */
public class AnswerMyActivity extends BaseActivity implements  View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,SwipeRefreshLayout.OnRefreshListener {
    private ImageView mBackIv;
    private TextView mTitleTv;
    private RecyclerView mRecyclerView;
    private AnswerMyAdapter mAdapter;
    /**
     * Holds only the most recently received page, not the whole list. The adapter keeps the
     * accumulated rows.
     */
    private List<HomePageData> mDataList;
    /**
     * Page number of the last request. onSuccess and onFailure read it to tell a first page from
     * an appended one, so it must be set before each request.
     */
    private int pageNo;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View nodataView;

    @Override
    protected int initLayout() {
        return R.layout.home_activity_answer_my;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        boundId();
        setOnclickListener();
        initView();
        initAdapter();
        mTitleTv.setText(R.string.answer_my);
        // Must be assigned before getAnswerMy, because onSuccess reads the field, not the
        // argument.
        pageNo = 1;
        getAnswerMy(pageNo);
    }

    /**
     * 获取我的回答
     */
    private void getAnswerMy(int pageNo) {
        RequestParams params = new RequestParams();
        params.put("pageNo", String.valueOf(pageNo));
        // The activity itself is the callback, so the reply lands in onSuccess or onFailure.
        SendManage.postGetAnswerMy(params, this);
    }

    @Override
    public void onSuccess(Object result, int actionId) {
        super.onSuccess(result, actionId);
        // The cast assumes every successful result is ListData, since this activity sends only
        // this one request type.
        ListData data = (ListData) result;
        mDataList = data.getListMeAnswer();
        if (pageNo == 1) {
            // Replaces all rows, so a refresh drops any pages appended earlier.
            mAdapter.setNewData(mDataList);
            if (mDataList != null && mDataList.size() > 0) {
                // A page of 10 rows counts as full. A first page of 7 rows, for example, means
                // there is nothing more, so load-more is switched off.
                if (mDataList.size() < 10) {
                    mAdapter.setEnableLoadMore(false);
                }
            } else {
                // A null or empty first page shows the inflated no-data view instead of rows.
                mAdapter.setEmptyView(nodataView);
            }
        } else {
            // On later pages, a null page or one shorter than 10 rows ends paging. A full page keeps
            // load-more on for the next page.
            if (mDataList == null || mDataList.size() < 10) {
                mAdapter.loadMoreEnd(true);
                mAdapter.setEnableLoadMore(false);
            } else {
                mAdapter.loadMoreEnd(false);
                mAdapter.setEnableLoadMore(true);
                mAdapter.loadMoreComplete();
            }
            if (mDataList != null) {
                // Appends below the rows already shown. A null page adds nothing.
                mAdapter.addData(mDataList);
            }
            mSwipeRefreshLayout.setEnabled(true);//恢复下拉刷新
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, int actionId) {
        // A failed first page changes neither pageNo nor the adapter.
        super.onFailure(errorCode, errorMsg, actionId);
        // A failed later page is asked for again when the list reaches its end.
        if (pageNo > 1) {
            // onLoadMoreRequested adds 1 before each request. A failed page 3 therefore sets
            // pageNo back to 2, and the next load-more asks for page 3 again.
            pageNo--;
            mAdapter.loadMoreFail();
            mSwipeRefreshLayout.setEnabled(true);//恢复下拉刷新
        }
    }

    private void boundId() {
        mBackIv = (ImageView) findViewById(R.id.back_iv);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
    }

    private void setOnclickListener() {
        mBackIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    private void initView() {
        // Inflated against the RecyclerView's parent only to get layout params, and not attached
        // (false). setEmptyView attaches it when needed.
        nodataView = getLayoutInflater().inflate(R.layout.activity_no_data, (ViewGroup) mRecyclerView.getParent(), false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent =new Intent(AnswerMyActivity.this,InvitationDetailActivity.class);
                // getItem(position) reads the row at the tapped position from the adapter's
                // current data. Its postId and postType go to the detail screen as extras.
                intent.putExtra("postId",mAdapter.getItem(position).getPostId());
                intent.putExtra("postType",mAdapter.getItem(position).getPostType());
                startActivity(intent);
            }
        });
    }

    private void initAdapter() {
        mAdapter = new AnswerMyAdapter(this, null);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
    }

    @Override
    public void onRefresh() {
        mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        // Waits 1000 ms before asking for page 1 again. The spinner is stopped as soon as the
        // request is sent, not when the reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                getAnswerMy(pageNo);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        // Blocks a refresh from resetting pageNo until the next page has come back.
        mSwipeRefreshLayout.setEnabled(false);
        // After 1000 ms the page number is advanced and requested. Swipe is enabled again in
        // onSuccess or onFailure, because pageNo is above 1 on that path.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = pageNo + 1;
                getAnswerMy(pageNo);
            }
        }, 1000);
    }
}
