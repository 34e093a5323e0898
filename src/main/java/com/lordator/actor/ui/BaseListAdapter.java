/*
 * Provides the row state shared by ListView adapters. One list backs getCount, getItem and
 * getItemId, every change method notifies the view afterwards, and subclasses write getView.
 */
package com.lordator.actor.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.lordator.actor.common.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the ListView adapters: holds the rows; subclasses write getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> mDatas = new ArrayList<>();
    protected Context mContext;

    public BaseListAdapter() {
        // The context comes from the AppContext singleton rather than from a screen.
        mContext = AppContext.getInstance().getContext();
    }

    protected LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    /**
     * Binds the list itself (null gives no rows).
     */
    public void setData(List<T> data) {
        // Later add and remove calls therefore change the caller's list as well.
        mDatas = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data != null) {
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        mDatas.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        // Removes only the first element equal to item; a missing item changes nothing but still
        // triggers a redraw.
        mDatas.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
