/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.listener): item
   taps go to onSimpleItemClick; child taps to onItemChildClick, which does nothing unless
   overridden. Added with RecyclerView.addOnItemTouchListener. */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener extends SimpleClickListener {

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemClick(adapter, view, position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
