/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): a RecyclerView
   adapter over a data list, with an empty view, item clicks and load-more at the last row. */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int SCALEIN = 0x00000002;

    /** View type of the empty-view row, apart from any item type. */
    protected static final int EMPTY_VIEW = 0x00000555;

    private static final int LOAD_MORE_IDLE = 0;
    private static final int LOAD_MORE_LOADING = 1;
    private static final int LOAD_MORE_END = 2;

    protected Context mContext;
    protected List<T> mData;

    private FrameLayout mEmptyLayout;
    private OnItemClickListener mOnItemClickListener;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mLoadMoreEnable;
    private int mLoadMoreStatus = LOAD_MORE_IDLE;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    /** Binds one data row; the holder's view type is the item's type. */
    protected abstract void convert(K helper, T item);

    /** The layout inflated for a row of this view type. */
    protected abstract int getLayoutId(int viewType);

    protected int getDefItemViewType(int position) {
        return 0;
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Replaces the data (null = none) and turns load-more back on. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (mRequestLoadMoreListener != null) {
            mLoadMoreEnable = true;
        }
        mLoadMoreStatus = LOAD_MORE_IDLE;
        notifyDataSetChanged();
    }

    /** Appends the rows; null throws a NullPointerException, as in the library. */
    public void addData(Collection<? extends T> newData) {
        if (newData.isEmpty()) {
            return;
        }
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    /** Shown as the only row while there is no data. */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mRequestLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        mLoadMoreEnable = true;
        mLoadMoreStatus = LOAD_MORE_IDLE;
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnable = enable;
    }

    /** The requested page has arrived; reaching the last row may ask for the next one. */
    public void loadMoreComplete() {
        mLoadMoreStatus = LOAD_MORE_IDLE;
    }

    /**
     * The requested page failed; reaching the last row again asks for it again (the library's
     * footer offers a retry tap, and none is drawn here).
     */
    public void loadMoreFail() {
        mLoadMoreStatus = LOAD_MORE_IDLE;
    }

    /** No more pages; gone only chooses whether an end footer shows, and none is drawn here. */
    public void loadMoreEnd(boolean gone) {
        mLoadMoreStatus = LOAD_MORE_END;
    }

    /** Rows appear without an animation here. */
    public void openLoadAnimation(int animationType) {
    }

    private boolean isEmptyRow() {
        return mData.isEmpty() && mEmptyLayout != null;
    }

    @Override
    public int getItemCount() {
        return isEmptyRow() ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isEmptyRow() ? EMPTY_VIEW : getDefItemViewType(position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            if (mEmptyLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            return (K) new BaseViewHolder(mEmptyLayout);
        }
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        final K holder = (K) new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == EMPTY_VIEW) {
            return;
        }
        convert(holder, mData.get(position));
        if (position == mData.size() - 1) {
            requestLoadMore();
        }
    }

    private void requestLoadMore() {
        if (!mLoadMoreEnable || mLoadMoreStatus != LOAD_MORE_IDLE || mRequestLoadMoreListener == null) {
            return;
        }
        mLoadMoreStatus = LOAD_MORE_LOADING;
        // Binding happens inside the RecyclerView's layout pass, so the request waits for it to end.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRequestLoadMoreListener.onLoadMoreRequested();
            }
        });
    }
}
