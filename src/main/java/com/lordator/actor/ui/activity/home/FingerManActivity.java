/*
 * Shows a paged list of FingerManData entries for the post whose id arrives in the "postId" intent
 * extra. Startup binds the views, builds the adapter and asks for page 1. Each request goes
 * through SendManage with this activity passed in, and the reply is handled in onSuccess or
 * onFailure. The shared pageNo field decides whether a reply replaces the list (page 1) or is
 * appended to it. Pull-to-refresh resets pageNo to 1 and scrolling to the end raises it by one,
 * each after a one-second delay.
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
import com.lordator.actor.entity.FingerManData;
import com.lordator.actor.entity.ListData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.BaseActivity;
import com.lordator.actor.ui.adapter.FingerManAdapter;

import java.util.List;

public class FingerManActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener,SwipeRefreshLayout.OnRefreshListener {
    private ImageView mBackIv;
    private TextView mTitleTv;
    private RecyclerView mRecyclerView;
    private FingerManAdapter mAdapter;
    private int pageNo;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View nodataView;
    private List<FingerManData> mDataList;
    /**
     * Read once in initView and sent with every page request; it is null if the starting intent
     * carries no "postId" extra.
     */
    private String postId;
    @Override
    protected int initLayout() {
        return R.layout.home_activity_finger_man;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // boundId must run first, because the helpers after it use the views it looks up.
        boundId();
        setOnclickListener();
        initView();
        initAdapter();
        mTitleTv.setText("指定人");
        postId = getIntent().getStringExtra("postId");
        pageNo = 1;
        getFingerMan(pageNo);
        // The spinner is shown after the first request is queued; onSuccess hides it when a reply
        // arrives.
        showProgressBar("",true,false);
    }

    private void getFingerMan(int pageNo) {
        RequestParams params = new RequestParams();
        // Page numbers start at 1: initView and onRefresh send 1, and onLoadMoreRequested adds one
        // before each call.
        params.put("pageNo",String.valueOf(pageNo));
        params.put("postId",postId);
        SendManage.postGetFingerMan(params,this);
    }

    @Override
    public void onSuccess(Object result, int actionId) {
        super.onSuccess(result, actionId);
        hideProgressBar();
        ListData data = (ListData) result;
        mDataList = data.getOrientationList();
        // Page 1 replaces the whole list, so a refresh drops the rows that earlier pages appended.
        if(pageNo == 1){
            mAdapter.setNewData(mDataList);
            if(mDataList!= null && mDataList.size()>0){
                // A page with fewer than 10 entries counts as the last one: 7 entries on page 1
                // turn load-more off, while exactly 10 leave it on.
                if(mDataList.size()<10){
                    mAdapter.setEnableLoadMore(false);
                }
            }else {
                // A null or empty first page shows the no-data view instead of rows.
                mAdapter.setEmptyView(nodataView);
            }
        }else {
            // Later pages use the same 10-entry test: page 3 with 4 entries ends paging, while
            // page 3 with 10 marks the load complete so page 4 can be asked for.
            if(mDataList == null || mDataList.size()<10){
                mAdapter.loadMoreEnd(true);
                mAdapter.setEnableLoadMore(false);
            }else {
                mAdapter.loadMoreEnd(false);
                mAdapter.setEnableLoadMore(true);
                mAdapter.loadMoreComplete();
            }
            if(mDataList != null){
                mAdapter.addData(mDataList);
            }
            // Turns back on the refresh gesture that onLoadMoreRequested switched off.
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
        // Inflated against the list's parent with attachToRoot false, so it takes that parent's
        // layout params without being added to it; onSuccess gives it to the adapter as the empty
        // view.
        nodataView = getLayoutInflater().inflate(R.layout.activity_no_data, (ViewGroup) mRecyclerView.getParent(), false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    private void initAdapter() {
        mAdapter = new FingerManAdapter(this,null);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        mAdapter.setOnLoadMoreListener(FingerManActivity.this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off so that a scroll during the one-second wait cannot send a
        // later-page request.
        mAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                getFingerMan(pageNo);
                // The refresh spinner stops as soon as the request is sent, not when the reply
                // arrives.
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
                // pageNo is raised inside the delayed task, so the decrement in onFailure undoes
                // the page that was actually requested.
                pageNo++;
                getFingerMan(pageNo);
            }
        }, 1000);
    }
}
