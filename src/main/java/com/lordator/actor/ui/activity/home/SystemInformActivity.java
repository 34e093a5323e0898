/*
 * Shows the user's system notifications as a list that loads one page at a time, sending the page
 * number to the server as "pageNo". The setup in initView binds the views, builds the adapter and
 * then asks for page 1. Replies come back to onSuccess, which replaces the list for page 1 and
 * appends for later pages, or to onFailure, which steps pageNo back. Pull-to-refresh resets pageNo
 * to 1 and scrolling to the end raises it, each after a one-second delay. The shared pageNo field
 * decides whether a reply replaces or extends the list, and swipe refresh is off while a later
 * page is being fetched.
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
import com.lordator.actor.R;
import com.lordator.actor.entity.ListData;
import com.lordator.actor.entity.SystemInformData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.BaseActivity;
import com.lordator.actor.ui.adapter.SystemInformAdapter;

import java.util.List;

/**
 * 系统通知
 */

public class SystemInformActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private ImageView mBackIv;
    private TextView mTitleTv;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SystemInformAdapter mAdapter;
    private List<SystemInformData> mDataList;
    /**
     * Page being asked for: set to 1 on start and refresh, raised by load-more, lowered when a
     * later page fails; onSuccess reads it to choose between replacing and appending.
     */
    private int pageNo;
    /**
     * Inflated once in initView and handed to the adapter when the first page comes back empty.
     */
    private View nodataView;

    @Override
    protected int initLayout() {
        return R.layout.home_activity_system_inform;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Must run first, since every later step reads the view fields it fills.
        boundId();
        setOnclickListener();
        // The no-argument initView reads mRecyclerView's parent, so it has to follow boundId and
        // come before initAdapter uses the RecyclerView.
        initView();
        initAdapter();

        mTitleTv.setText(R.string.system_inform);
        pageNo = 1;
        getSystemInform(pageNo);
    }

    /**
     * 系统通知
     *
     * @param pageNo 页数
     */
    private void getSystemInform(int pageNo) {
        RequestParams params = new RequestParams();
        params.put("pageNo", String.valueOf(pageNo));
        // Passing this routes the reply to onSuccess or onFailure below.
        SendManage.postGetSystemInform(params, this);
    }

    @Override
    public void onSuccess(Object result, int actionId) {
        super.onSuccess(result, actionId);
        // The cast assumes the reply is ListData; actionId is not checked, as this is the only
        // request the screen sends.
        ListData data = (ListData) result;
        mDataList = data.getMessagelist();
        // Ten items count as a full page, so with 7 items on page 1 the list is filled and
        // load-more is switched off, and with null or 0 items the empty view is shown.
        if (pageNo == 1) {
            mAdapter.setNewData(mDataList);
            if (mDataList == null || mDataList.size() <= 0) {
                mAdapter.setEmptyView(nodataView);
            } else if (mDataList.size() < 10) {
                //如果没有更多数据则禁用加载更多
                mAdapter.setEnableLoadMore(false);
            }
        } else {
            // A null list or one shorter than 10 stops paging; loadMoreEnd(true) ends it without
            // showing the end footer.
            if (mDataList == null || mDataList.size() < 10) {
                mAdapter.loadMoreEnd(true);
                //如果没有更多数据则禁用加载更多
                mAdapter.setEnableLoadMore(false);
            } else {
                // A full page of 10 clears the end state and re-enables load-more so the next
                // scroll can ask for the next page.
                mAdapter.loadMoreEnd(false);
                mAdapter.setEnableLoadMore(true);
                mAdapter.loadMoreComplete();
            }
            if (mDataList != null) {
                mAdapter.addData(mDataList);
            }
            // Turns back on the swipe refresh that onLoadMoreRequested switched off.
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, int actionId) {
        super.onFailure(errorCode, errorMsg, actionId);
        // A failed later page is asked for again when the list reaches its end.
        if (pageNo > 1) {
            // If page 3 fails, pageNo returns to 2 and the next load-more raises it to 3 again; a
            // failure on page 1 leaves the list and pageNo untouched.
            pageNo--;
            mAdapter.loadMoreFail();
            mSwipeRefreshLayout.setEnabled(true);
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
            default:
                break;
        }
    }

    private void initView() {
        // Inflated against the RecyclerView's parent for layout params but not attached, so the
        // adapter can own it as its empty view.
        nodataView = getLayoutInflater().inflate(R.layout.activity_no_data, (ViewGroup) mRecyclerView.getParent(), false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initAdapter() {
        // Starts with no data; the first reply fills it through setNewData.
        mAdapter = new SystemInformAdapter(this, null);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
    }

    @Override
    public void onRefresh() {
        mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        // The Handler is created on the main thread, so the reset and request run there after 1000
        // ms; the spinner is stopped once the request is sent, before its reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;

                getSystemInform(pageNo);

                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        // Turned off until the page comes back, so a pull-to-refresh cannot reset pageNo while
        // this page is being fetched.
        mSwipeRefreshLayout.setEnabled(false);
        // pageNo is raised inside the delayed runnable, so the page number only changes at the
        // moment the request goes out.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo++;

                getSystemInform(pageNo);
            }
        }, 1000);
    }

}
