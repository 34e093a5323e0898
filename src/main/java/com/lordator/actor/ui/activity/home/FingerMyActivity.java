/*
 * Shows a paged list of HomePageData entries from SendManage.postGetFingerMy, and opens
 * InvitationDetailActivity for a tapped entry. Startup binds the views, sets up the list and
 * adapter, then asks for page 1. Replies come back to onSuccess or onFailure through this
 * activity. The shared pageNo field decides whether a reply replaces the rows or is appended.
 * Pull-to-refresh and load-more each change pageNo after a one-second delay, and refresh is
 * disabled while a later page is loading.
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
import com.lordator.actor.ui.adapter.FingerMyAdapter;

import java.util.List;

public class FingerMyActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener,SwipeRefreshLayout.OnRefreshListener {
    private ImageView mBackIv;
    private TextView mTitleTv;
    private RecyclerView mRecyclerView;
    private FingerMyAdapter mAdapter;
    private int pageNo;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View nodataView;
    private List<HomePageData> mDataList;
    @Override
    protected int initLayout() {
        return R.layout.home_activity_finger_my;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Views must be bound before initView and initAdapter, which use mRecyclerView and
        // mSwipeRefreshLayout.
        boundId();
        setOnclickListener();
        initView();
        initAdapter();
        mTitleTv.setText(R.string.finger_my);
        pageNo = 1;
        // Unlike the other paged screens, no progress bar is shown here, so the list stays empty
        // until the first reply.
        getFingerMy(pageNo);
    }

    private void getFingerMy(int pageNo) {
        RequestParams params = new RequestParams();
        // Only the page number is sent; the request has no post id or other filter.
        params.put("pageNo",String.valueOf(pageNo));
        SendManage.postGetFingerMy(params,this);
    }

    @Override
    public void onSuccess(Object result, int actionId) {
        super.onSuccess(result, actionId);
        ListData data = (ListData) result;
        mDataList = data.getPostsmeList();
        // Page 1 replaces the adapter's rows, so the rows from earlier pages are dropped on
        // refresh.
        if(pageNo == 1){
            mAdapter.setNewData(mDataList);
            if(mDataList!= null && mDataList.size()>0){
                // Fewer than 10 entries mean there is no next page: 3 entries on page 1 turn
                // load-more off, while 10 leave it on.
                if(mDataList.size()<10){
                    mAdapter.setEnableLoadMore(false);
                }
            }else {
                // A null or empty first page shows the no-data view.
                mAdapter.setEmptyView(nodataView);
            }
        }else {
            // For page 2 and later, a null reply or fewer than 10 entries ends paging; a full page
            // of 10 completes the load so the next page can follow.
            if(mDataList == null || mDataList.size()<10){
                mAdapter.loadMoreEnd(true);
                mAdapter.setEnableLoadMore(false);
            }else {
                mAdapter.loadMoreEnd(false);
                mAdapter.setEnableLoadMore(true);
                mAdapter.loadMoreComplete();
            }
            // A null page adds nothing, but still runs the paging and refresh steps above.
            if(mDataList != null){
                mAdapter.addData(mDataList);
            }
            // Turns back on the refresh gesture that onLoadMoreRequested disabled.
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, int actionId) {
        super.onFailure(errorCode, errorMsg, actionId);
        // A failed later page is asked for again when the list reaches its end.
        if(pageNo > 1){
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
            default:
                break;
        }
    }

    private void initView() {
        // Inflated with the list's parent for layout params but not attached; onSuccess installs
        // it as the adapter's empty view.
        nodataView = getLayoutInflater().inflate(R.layout.activity_no_data, (ViewGroup) mRecyclerView.getParent(), false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped entry's post id and post type are passed on, so the detail screen
                // knows which post to load.
                Intent intent = new Intent(FingerMyActivity.this,InvitationDetailActivity.class);
                intent.putExtra("postId",mAdapter.getItem(position).getPostId());
                intent.putExtra("postType",mAdapter.getItem(position).getPostType());
                startActivity(intent);
            }
        });
    }

    private void initAdapter() {
        mAdapter = new FingerMyAdapter(this,null);
        // Binding to the RecyclerView makes the adapter call onLoadMoreRequested when the user
        // scrolls to the last row.
        mAdapter.setOnLoadMoreListener(FingerMyActivity.this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off first so that no later-page request starts during the one-second
        // wait.
        mAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page counter is reset inside the delayed task, just before the request that
                // uses it.
                pageNo = 1;
                getFingerMy(pageNo);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        // Refresh stays off until the page comes back, so it cannot reset pageNo mid-load.
        mSwipeRefreshLayout.setEnabled(false);
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Incremented here rather than in onSuccess, so pageNo already names the page in
                // flight when a reply or failure arrives.
                pageNo++;
                getFingerMy(pageNo);
            }
        }, 1000);
    }
}
