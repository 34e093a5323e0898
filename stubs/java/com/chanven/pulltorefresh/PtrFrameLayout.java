/* Stand-in for the chanven pull-to-refresh library (com.chanven.pulltorefresh): a FrameLayout around
   a list (its ListView child) that starts a refresh on a pull-down at the list's top and asks for
   more when a ListView content scrolls to its last item. */
package com.chanven.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.chanven.pulltorefresh.loadmore.OnLoadMoreListener;

public class PtrFrameLayout extends FrameLayout {

    /** Pull distance in dp, counted from where the content reached its top. */
    private static final int PULL_DISTANCE_DP = 64;

    private PtrHandler mPtrHandler;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mRefreshing;
    private boolean mLoadMoreEnable;
    private boolean mLoadingMore;
    private boolean mPulling;
    private float mPullStartY;

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
        watchList();
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
    }

    /** Ends the pull-down refresh. */
    public void refreshComplete() {
        mRefreshing = false;
    }

    /** Ends a load-more; with hasMore false, load-more stays off until setLoadMoreEnable(true). */
    public void loadMoreComplete(boolean hasMore) {
        mLoadingMore = false;
        if (!hasMore) {
            mLoadMoreEnable = false;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        watchList();
    }

    /** The list child, else the first child. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsListView) {
                return getChildAt(i);
            }
        }
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void watchList() {
        View content = getContent();
        if (!(content instanceof AbsListView)) {
            return;
        }
        ((AbsListView) content).setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
                if (visibleCount > 0 && firstVisible + visibleCount >= totalCount) {
                    requestLoadMore();
                }
            }
        });
    }

    private void requestLoadMore() {
        if (!mLoadMoreEnable || mLoadingMore || mOnLoadMoreListener == null) {
            return;
        }
        mLoadingMore = true;
        // The list reports scrolling from inside its layout pass, so the call waits for it to end.
        post(new Runnable() {
            @Override
            public void run() {
                mOnLoadMoreListener.loadMore();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPulling = true;
                mPullStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mPulling || mRefreshing || mPtrHandler == null) {
                    break;
                }
                if (!mPtrHandler.checkCanDoRefresh(this, getContent())) {
                    // Still scrolling the content back up: the pull counts from where it stops.
                    mPullStartY = ev.getY();
                } else if (ev.getY() - mPullStartY > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
                    mPulling = false;
                    mRefreshing = true;
                    mPtrHandler.onRefreshBegin(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPulling = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
