/*
 * Shows the users who rewarded one post, whose id arrives as the postId extra, as a paged list
 * fetched through SendManage, treating any page under ten rows as the last. pageNo is shared by
 * three entry points: initView loads page 1, swipe-refresh resets it to 1, and load-more raises
 * it. Refresh and load-more fire after a one-second delay. onSuccess tells first and later pages
 * apart by pageNo, and onFailure rolls back a failed later page.
 */
package com.lordator.actor.ui.activity.home;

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
import com.lordator.actor.entity.ListData;
import com.lordator.actor.entity.RewardData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.BaseActivity;
import com.lordator.actor.ui.adapter.RewardAdapter;

import java.util.List;

/**
 * 打赏者
 */

public class RewardActivity extends BaseActivity implements View.OnClickListener
        , BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener{

    private ImageView mBackIv;
    private TextView mTitleTv;
    private RecyclerView mRecyclerView;
    private RewardAdapter mAdapter;
    private View nodataView;
    private String postId;
    /**
     * Page last requested. It is set before the request is sent, so each reply is read against it.
     */
    private int pageNo;
    private List<RewardData> mDataList;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected int initLayout() {
        return R.layout.home_activity_reward;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        boundId();
        setOnclickListener();
        initView();
        initAdapter();
        mTitleTv.setText("打赏者");
        postId = getIntent().getStringExtra("postId");
        pageNo = 1;
        getAdmire(pageNo);
        // Only this first load shows the progress bar.
        showProgressBar("", true, false);//显示进度条
    }

    private void getAdmire(int pageNo){
        RequestParams requestParams = new RequestParams();
        requestParams.put("pageNo",String.valueOf(pageNo));
        requestParams.put("postId",postId);
        SendManage.postGetAdmire(requestParams,this);
    }

    @Override
    public void onSuccess(Object result, int actionId) {
        super.onSuccess(result, actionId);
        hideProgressBar();//隐藏进度条
        ListData data = (ListData) result;
        // priceList may be null; on page 1 that leaves the adapter empty and shows the empty view.
        mDataList = data.getPriceList();
        if (pageNo == 1){
            mAdapter.setNewData(mDataList);
            if (mDataList != null && mDataList.size() > 0){
                // A first page under ten rows is the whole list, so load-more is turned off.
                if (mDataList.size() < 10){
                    mAdapter.setEnableLoadMore(false);
                }
            }else {
                mAdapter.setEmptyView(nodataView);
            }
        }else {
            // A null or short later page ends paging. A full one keeps load-more enabled for the
            // next page.
            if (mDataList == null || mDataList.size() < 10){
                mAdapter.loadMoreEnd(true);
                mAdapter.setEnableLoadMore(false);
            }else {
                mAdapter.loadMoreEnd(false);
                mAdapter.setEnableLoadMore(true);
                mAdapter.loadMoreComplete();
            }
            if (mDataList != null){
                mAdapter.addData(mDataList);
            }
            // Refresh is turned back on once a later page has answered, since onLoadMoreRequested
            // turned it off.
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, int actionId) {
        super.onFailure(errorCode, errorMsg, actionId);
        // A failed later page is asked for again when the list reaches its end.
        if (pageNo > 1){
            pageNo--;
            mAdapter.loadMoreFail();
            mSwipeRefreshLayout.setEnabled(true);
        }
    }


    private void boundId(){
        mBackIv = (ImageView) findViewById(R.id.back_iv);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
    }

    private void setOnclickListener(){
        mBackIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
        }
    }

    private void initView(){
        // The empty view is inflated against the RecyclerView's parent without being attached,
        // then handed to the adapter when page 1 is empty.
        nodataView = getLayoutInflater().inflate(R.layout.activity_no_data, (ViewGroup) mRecyclerView.getParent(), false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(final BaseQuickAdapter adapter, View view, final int position) {
            }
        });
    }

    private void initAdapter(){
        mAdapter = new RewardAdapter(this,null);
        // Load-more calls onLoadMoreRequested as the list reaches its end.
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
    }

    @Override
    public void onRefresh() {
        // Load-more is off during the delay so a page request cannot start alongside the refresh.
        // setRefreshing(false) runs as the request is sent, not when it answers.
        mAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                getAdmire(pageNo);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        },1000);
    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe-refresh is blocked until the page comes back, so a refresh cannot reset pageNo
        // mid-load.
        mSwipeRefreshLayout.setEnabled(false);
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // pageNo is raised only when the delay ends, just before the request.
                pageNo ++;
                getAdmire(pageNo);
            }
        },1000);
    }


}
