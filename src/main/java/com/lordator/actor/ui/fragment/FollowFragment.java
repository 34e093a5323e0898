/*
 * Shows a paged, pull-to-refresh list of follow entries, whose kind is picked by an integer
 * argument sent to the server as "fouceFlag" and passed to FollowAdapter. pageNo is shared by
 * every path: refresh resets it to 1, load-more raises it by one, and a failed later page lowers
 * it again. A page with fewer than 10 entries ends paging. Tapping a row opens OtherInforActivity
 * for a result, and tapping follow_image sends a follow request. A follow success and a cancelled
 * return from the profile both reload from page 1.
 */
package com.lordator.actor.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.plus.RequestParams;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lordator.actor.R;
import com.lordator.actor.common.constant.AppConfig;
import com.lordator.actor.common.utils.ViewUtils;
import com.lordator.actor.common.widget.RecycleViewDivider;
import com.lordator.actor.entity.FollowData;
import com.lordator.actor.entity.FollowListData;
import com.lordator.actor.model.ReqListener;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.activity.personal.OtherInforActivity;
import com.lordator.actor.ui.adapter.FollowAdapter;

import java.util.ArrayList;
import java.util.List;

public class FollowFragment extends Fragment implements ReqListener,
        View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * The value stored under this key must be an integer string, because onCreate parses it.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private int state;
    private FollowAdapter followAdapter;
    /**
     * The page numbers start at 1.
     */
    private int pageNo = 1;
    private View nodataView;
    /**
     * Holds only the last page received; onSuccess replaces it with each reply.
     */
    private List<FollowData> followDataList;

    /**
     * 获取Fragment的工厂方法
     */
    public static FollowFragment newInstance(String page) {
        Bundle args = new Bundle();
        args.putString(ARG_PAGE, page);
        FollowFragment fragment = new FollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was not built through newInstance, and
        // Integer.valueOf throws NumberFormatException on a non-numeric string.
        state = Integer.valueOf(getArguments().getString(ARG_PAGE));
    }

    /**
     * 创建关注列表视图
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow, null);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        // Inflated against the list's parent but not attached; it is kept to be set later as the
        // adapter's empty view.
        nodataView = getActivity().getLayoutInflater().inflate(R.layout.activity_no_data, (ViewGroup) mRecyclerView
                .getParent(), false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getContext()));
        // The adapter starts with no data; the first page arrives through setNewData.
        followAdapter = new FollowAdapter(getActivity(), null, state);
        followDataList = new ArrayList<>();
        // Binds load-more to the list, so scrolling to the end calls onLoadMoreRequested.
        followAdapter.setOnLoadMoreListener(this, mRecyclerView);
        followAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mRecyclerView.setAdapter(followAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        followAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), OtherInforActivity.class);
                intent.putExtra("id",followAdapter.getItem(position).getPersonId());
                // Request code 1 is the value onActivityResult checks.
                startActivityForResult(intent, 1);
            }
        });

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.follow_image:
                        // Tapping follow_image sends a follow request for that person. Its success
                        // arrives as POST_ADDFOLLOW_ID.
                        addFollow(followAdapter.getItem(position).getPersonId());
                        break;
                }
            }
        });

        initData();

        return view;
    }

    private void addFollow(String directorId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("coverDirectorId",directorId);
        SendManage.addFollow(requestParams,this);
    }

    void initData() {
        RequestParams params = new RequestParams();
        // Both values go to the server as strings, for example pageNo 2 and state 0 send "2" and
        // "0".
        params.put("pageNo", String.valueOf(pageNo));
        params.put("fouceFlag", String.valueOf(state));
        SendManage.getFollow(params, this);

    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Load-more stays off during a refresh, so both never change pageNo at once. After one
        // second, page 1 is requested, and the spinner stops as soon as the request is sent, not
        // when the reply arrives.
        followAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                initData();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is off while a load-more is pending, then turned back on once the
        // request has been sent.
        mSwipeRefreshLayout.setEnabled(false);
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Raised before the request, so a current page of 1 asks for page 2.
                pageNo++;
                initData();
                mSwipeRefreshLayout.setEnabled(true);
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onSuccess(Object result, int actionId) {
        switch (actionId) {
            // 关注列表
            case AppConfig.POST_FOLLOW_ID:
                FollowListData data = (FollowListData) result;
                followDataList = data.getFollowList();
                // On page 1 the list is replaced: 7 entries turn load-more off, 10 leave it on,
                // and null or no entries show nodataView.
                if (pageNo == 1) {
                    followAdapter.setNewData(followDataList);
                    if (followDataList != null && followDataList.size() > 0) {
                        if (followDataList.size() < 10) {
                            followAdapter.setEnableLoadMore(false);
                        }
                    } else {
                        followAdapter.setEmptyView(nodataView);
                    }
                    // Returns so the later-page steps below do not add the same entries a second
                    // time.
                    return;
                }
                // A short or empty later page ends loading; a full page keeps load-more enabled.
                if (followDataList == null || followDataList.size() < 10) {
                    followAdapter.loadMoreEnd(true);
                    followAdapter.setEnableLoadMore(false);
                } else {
                    followAdapter.loadMoreEnd(false);
                    followAdapter.setEnableLoadMore(true);
                    followAdapter.loadMoreComplete();
                }
                if (followDataList != null) {
                    // Later pages are appended to the entries already shown.
                    followAdapter.addData(followDataList);
                }
                mSwipeRefreshLayout.setEnabled(true);
                break;
            // 关注/取消关注
            case AppConfig.POST_ADDFOLLOW_ID:
                // After a follow succeeds, the list is reloaded from page 1 so it matches the
                // server.
                ViewUtils.showShortToast("操作成功");
                pageNo = 1;
                initData();
                break;
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, int actionId) {
        // Only list requests are handled here; a failed follow request shows no message.
        if (actionId == AppConfig.POST_FOLLOW_ID) {
            // A failed later page goes back to the page before, so the next load-more asks for it
            // again.
            if (pageNo > 1) {
                pageNo--;
                // Tells the adapter the load failed, so the user can retry from the list footer.
                followAdapter.loadMoreFail();
            }
            // Shown for a failed first page as well, where pageNo stays 1.
            ViewUtils.showShortToast(R.string.server_error);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the profile launch. Returning with RESULT_CANCELED reloads from
        // page 1, so the list shows the new state without repeating a page.
        if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED){
            pageNo = 1;
            initData();
        }

    }
}
