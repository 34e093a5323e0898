/*
 * Lists the user's collected posts one page at a time, opens a post when it is tapped, and deletes
 * an entry after a confirmation dialog. Two requests share onSuccess and are told apart by
 * actionId. A list reply (POST_COLLECT_ID) replaces the list on page 1 and is appended for later
 * pages. A delete reply (POST_DELETECOLLECT_ID) resets pageNo to 1 and reloads the list from the
 * start. pageNo is shared by initData, refresh, load-more and the rollback in onFailure, and it
 * decides whether a list reply replaces or extends the rows.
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lordator.actor.R;
import com.lordator.actor.common.constant.AppConfig;
import com.lordator.actor.common.utils.ViewUtils;
import com.lordator.actor.common.widget.RecycleViewDivider;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.CollectData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.BaseActivity;
import com.lordator.actor.ui.activity.home.InvitationDetailActivity;
import com.lordator.actor.ui.adapter.CollectAdapter;
import com.lordator.actor.ui.dialog.LoginOutDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */

public class MyCollectActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private TextView mTitleTv;
    private ImageView backImg;
    private CollectAdapter collectAdapter;
    private RecyclerView mRecyclerView;
    private List<CollectData> dataList;
    private View nodataView;
    /**
     * Page being asked for; starts at 1, is reset to 1 by refresh and by a finished delete, and is
     * raised by load-more.
     */
    private int pageNo = 1;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected int initLayout() {
        return R.layout.activity_mycollect;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        boundId();

        // Runs after boundId because it sets up the views that boundId finds.
        initView();
        // Inflated against the RecyclerView's parent but not attached, so the adapter can show it
        // as its empty view.
        nodataView = getLayoutInflater().inflate(R.layout.activity_no_data, (ViewGroup) mRecyclerView.getParent(), false);
        mTitleTv.setText(R.string.my_collect);
        // onSuccess replaces this with each list reply, so the empty list only holds until the
        // first reply.
        dataList = new ArrayList<>();
    }

    @Override
    protected void initData() {
        super.initData();
        RequestParams params = new RequestParams();
        params.put("pageNo", String.valueOf(pageNo));
        // Sends the list request for the current pageNo; the reply arrives with POST_COLLECT_ID.
        SendManage.getCollect(params, this);
    }

    @Override
    public void onSuccess(Object result, int actionId) {
        super.onSuccess(result, actionId);
        // Hides the progress bar shown for a delete; it runs for every reply, list replies
        // included.
        hideProgressBar();
        switch (actionId) {
            case AppConfig.POST_COLLECT_ID: // 收藏列表
                AccountData accountData = (AccountData) result;
                dataList = accountData.getCollectionList();
                // Page 1 replaces the rows: 0 or null items show the empty view, and 1 to 9 items
                // switch load-more off.
                if (pageNo == 1) {
                    collectAdapter.setNewData(dataList);
                    if (dataList == null || dataList.size() <= 0) {
                        collectAdapter.setEmptyView(nodataView);
                    } else if (dataList.size() < 10) {
                        //如果没有更多数据则禁用加载更多
                        collectAdapter.setEnableLoadMore(false);
                    }
                } else {
                    // A null or short page stops paging; a full page marks loading complete so the
                    // next scroll can ask for more.
                    if (dataList == null || dataList.size() < 10) {
                        collectAdapter.loadMoreEnd(true);
                        //如果没有更多数据则禁用加载更多
                        collectAdapter.setEnableLoadMore(false);
                    } else {
                        // A full page of 10 clears the end state and turns load-more back on.
                        collectAdapter.loadMoreEnd(false);
                        collectAdapter.setEnableLoadMore(true);
                        collectAdapter.loadMoreComplete();
                    }
                    if (dataList != null) {
                        collectAdapter.addData(dataList);
                    }
                    // Turns swipe refresh back on after a later page arrives.
                    mSwipeRefreshLayout.setEnabled(true);
                }
                break;
            case AppConfig.POST_DELETECOLLECT_ID: // 删除收藏
                // After a delete the list is reloaded from page 1, so the removed entry drops out
                // and paging starts over; the reload's reply comes back through the list case
                // above.
                pageNo = 1;
                initData();
                // The toast appears as soon as the reload is sent, without waiting for its reply.
                ViewUtils.showShortToast("删除成功");
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, int actionId) {
        super.onFailure(errorCode, errorMsg, actionId);
        // A failed later page is asked for again when the list reaches its end.
        if (actionId == AppConfig.POST_COLLECT_ID && pageNo > 1) {
            pageNo--;
            collectAdapter.loadMoreFail();
        }
    }


    @Override
    public void onRefresh() {
        collectAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reset before initData so the reply replaces the list instead of extending it.
                pageNo = 1;
                initData();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        // Off during the one-second wait so a refresh cannot reset pageNo while load-more is
        // pending.
        mSwipeRefreshLayout.setEnabled(false);
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo++;
                initData();
                // Swipe refresh comes back on right after the request is sent, before its reply.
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
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this));
        collectAdapter = new CollectAdapter(this, null);
        collectAdapter.setOnLoadMoreListener(this, mRecyclerView);
        collectAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mRecyclerView.setAdapter(collectAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        // Tapping a row opens InvitationDetailActivity with that item's postId and postType.
        collectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyCollectActivity.this, InvitationDetailActivity.class);
                intent.putExtra("postId", collectAdapter.getItem(position).getPostId());
                intent.putExtra("postType", collectAdapter.getItem(position).getPostType());
                startActivity(intent);
            }
        });

        // Child-view clicks are caught by this touch listener; its whole-row callback is left
        // empty because row taps go through setOnItemClickListener above.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    // The delete_collect view inside a row starts a delete of that row's entry.
                    case R.id.delete_collect:
                        final LoginOutDialog dialog = new LoginOutDialog(MyCollectActivity.this);
                        dialog.setMessageText("是否删除收藏？");
                        dialog.setTitleText("提示");
                        dialog.setPositiveText("确定");
                        dialog.setNegativeText("取消");
                        dialog.setOnDialogListener(new LoginOutDialog.OnDialogListener() {
                            @Override
                            public void onPositiveButton() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegativeButton() {
                                RequestParams requestParams = new RequestParams();
                                // The position captured when the child was clicked selects the
                                // item whose id is sent as "ids".
                                requestParams.put("ids", collectAdapter.getItem(position).getId());
                                SendManage.deleteCollect(requestParams, MyCollectActivity.this);
                                // The progress bar stays up until the delete reply reaches
                                // onSuccess, which hides it.
                                showProgressBar("", true, true);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        break;
                    default:
                        break;
                }
            }
        });
        backImg.setOnClickListener(this);
    }

    private void boundId() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        backImg = (ImageView) findViewById(R.id.back_iv);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
    }
}
