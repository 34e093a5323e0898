/*
 * Lists the user's questions page by page in a RecyclerView with pull-to-refresh and load-more.
 * pageNo is the shared state. onRefresh resets it to 1, onLoadMoreRequested increments it,
 * onFailure steps it back, and initData sends the request for whatever page it holds. onSuccess
 * replaces the list on page 1 and appends on later pages, and it treats fewer than 10 rows as the
 * last page. Tapping a row opens its post detail with that row's post id and type.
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
import com.lordator.actor.entity.QuestionData;
import com.lordator.actor.entity.QuestionListData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.BaseActivity;
import com.lordator.actor.ui.activity.home.InvitationDetailActivity;
import com.lordator.actor.ui.adapter.MyQuestionAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private TextView mTitleTv;
    private ImageView backImg;
    private RecyclerView mRecyclerView;
    private MyQuestionAdapter questionAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View nodataView;
    /**
     * Holds only the most recently received page, not every row on screen; the adapter keeps the
     * full list.
     */
    private List<QuestionData> dataList;
    private int pageNo = 1;//页数


    @Override
    protected int initLayout() {
        return R.layout.activity_myqueston;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        boundId();
        // The no-argument initView creates the adapter, so it has to run before the adapter's
        // click listener is set below.
        initView();
        mTitleTv.setText(R.string.my_question);
        dataList = new ArrayList<>();

        // Inflated with the RecyclerView's parent for layout params but not attached; it appears
        // only when page 1 comes back empty.
        nodataView = getLayoutInflater().inflate(R.layout.activity_no_data, (ViewGroup) mRecyclerView.getParent(), false);

        questionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyQuestionActivity.this, InvitationDetailActivity.class);
                // getItem reads the adapter's current data, so the position maps to the row as
                // displayed, including appended pages.
                intent.putExtra("postId", questionAdapter.getItem(position).getPostId());
                intent.putExtra("postType", questionAdapter.getItem(position).getPostType());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        RequestParams params = new RequestParams();
        params.put("pageNo", String.valueOf(pageNo));
        SendManage.getQuestion(params, this);
    }

    @Override
    public void onSuccess(Object obj, int actionType) {
        super.onSuccess(obj, actionType);

        QuestionListData data = (QuestionListData) obj;
        dataList = data.getQuestionsList();
        // Page 1 replaces everything. An empty or null first page shows the no-data view, and a
        // first page under 10 rows turns load-more off because nothing follows it.
        if (pageNo == 1) {
            questionAdapter.setNewData(dataList);
            if (dataList != null && dataList.size() > 0) {
                if (dataList.size() < 10) {
                    questionAdapter.setEnableLoadMore(false);
                }
            } else {
                questionAdapter.setEmptyView(nodataView);
            }

        } else {
            if (dataList == null || dataList.size() < 10) {
                // A null or short page ends load-more, so no further page is requested. A full
                // page keeps it enabled for the next scroll.
                questionAdapter.loadMoreEnd(true);
                questionAdapter.setEnableLoadMore(false);
            } else {
                questionAdapter.loadMoreEnd(false);
                questionAdapter.setEnableLoadMore(true);
                questionAdapter.loadMoreComplete();
            }
            if (dataList != null) {
                questionAdapter.addData(dataList);
            }
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, int actionId) {
        super.onFailure(errorCode, errorMsg, actionId);
        // A failed later page is asked for again when the list reaches its end.
        if (pageNo > 1) {
            // onLoadMoreRequested increments before sending, so without this step back the next
            // load-more would skip the failed page.
            pageNo--;
            questionAdapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is off during the one-second delay so a scroll cannot request a later page
        // while page 1 is reloading.
        questionAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                initData();
                // The spinner stops when the request is sent, not when its reply arrives.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        // Refresh is off during the delay so a pull cannot reset pageNo mid-load. It is turned
        // back on once the request is sent.
        mSwipeRefreshLayout.setEnabled(false);
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo++;
                initData();
                mSwipeRefreshLayout.setEnabled(true);
            }
        }, 1000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    private void initView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this));
        questionAdapter = new MyQuestionAdapter(this, null);
        questionAdapter.setOnLoadMoreListener(this, mRecyclerView);
        questionAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mRecyclerView.setAdapter(questionAdapter);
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
